/*
 * Holds typed references to gas_station_feature, a LinearLayout root with one ImageView and one
 * TextView. inflate builds the layout, optionally adds it to a parent, and passes the root to
 * bind. bind looks up both children by id and either returns a binding or throws, naming whichever
 * id was absent first.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class GasStationFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gasStationFeatureImageView;

  @NonNull
  public final TextView gasStationFeatureTextView;

  private GasStationFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gasStationFeatureImageView,
      @NonNull TextView gasStationFeatureTextView) {
    this.rootView = rootView;
    this.gasStationFeatureImageView = gasStationFeatureImageView;
    this.gasStationFeatureTextView = gasStationFeatureTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasStationFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; adding the view is left to the attachToParent
    // branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gas_station_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasStationFeatureBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gas_station_feature_imageView;
      ImageView gasStationFeatureImageView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFeatureImageView == null) {
        break missingId;
      }

      id = R.id.gas_station_feature_textView;
      TextView gasStationFeatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFeatureTextView == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups succeed, so a root of another class
      // throws ClassCastException, not the missing-id error.
      return new GasStationFeatureBinding((LinearLayout) rootView, gasStationFeatureImageView,
          gasStationFeatureTextView);
    }
    // For example, a root that has the image view but no text view leaves id at
    // R.id.gas_station_feature_textView, and that id's resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
