/*
 * Wraps the map_order_item_view layout: a CardView holding a FuelFillingCircularProgressView, a
 * progress label and a title label. The inflate overloads create the card, optionally add it to a
 * parent and hand it to bind. bind resolves the three children by ID and throws a
 * NullPointerException naming the first one that is absent.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.fuelPayment.filling.views.FuelFillingCircularProgressView;

public final class MapOrderItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FuelFillingCircularProgressView mapOrderItemProgress;

  @NonNull
  public final TextView mapOrderItemProgressTextView;

  @NonNull
  public final TextView mapOrderItemTitleTextView;

  private MapOrderItemViewBinding(@NonNull CardView rootView,
      @NonNull FuelFillingCircularProgressView mapOrderItemProgress,
      @NonNull TextView mapOrderItemProgressTextView, @NonNull TextView mapOrderItemTitleTextView) {
    this.rootView = rootView;
    this.mapOrderItemProgress = mapOrderItemProgress;
    this.mapOrderItemProgressTextView = mapOrderItemProgressTextView;
    this.mapOrderItemTitleTextView = mapOrderItemTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapOrderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapOrderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout parameters for it; attaching happens
    // separately below. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.map_order_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapOrderItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so leaving the block reports the exact child that is missing.
    // For instance, a layout lacking the title text reports map_order_item_title_textView after
    // the first two lookups succeed.
    missingId: {
      id = R.id.map_order_item_progress;
      FuelFillingCircularProgressView mapOrderItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (mapOrderItemProgress == null) {
        break missingId;
      }

      id = R.id.map_order_item_progress_textView;
      TextView mapOrderItemProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapOrderItemProgressTextView == null) {
        break missingId;
      }

      id = R.id.map_order_item_title_textView;
      TextView mapOrderItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapOrderItemTitleTextView == null) {
        break missingId;
      }

      // The root must be a CardView; calling bind on any other root type throws ClassCastException
      // here, after all children have been found.
      return new MapOrderItemViewBinding((CardView) rootView, mapOrderItemProgress,
          mapOrderItemProgressTextView, mapOrderItemTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
