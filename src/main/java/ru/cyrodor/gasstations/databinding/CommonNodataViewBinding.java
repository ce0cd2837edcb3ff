/*
 * Binds the common_nodata_view layout: a LinearLayout root holding an image view and a text view,
 * exposed as typed fields. Both inflate overloads lead into bind. bind requires both children to
 * be present, then casts the root to LinearLayout. Otherwise it throws a NullPointerException with
 * the missing view's resource name.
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

public final class CommonNodataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonNoDataImageView;

  @NonNull
  public final TextView commonNoDataTextView;

  private CommonNodataViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonNoDataImageView, @NonNull TextView commonNoDataTextView) {
    this.rootView = rootView;
    this.commonNoDataImageView = commonNoDataImageView;
    this.commonNoDataTextView = commonNoDataTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNodataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNodataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attaching is requested, it is done with addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.common_nodata_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNodataViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The image view is checked before the text view, so when both are missing only the image
    // view's ID is reported.
    missingId: {
      id = R.id.common_noData_imageView;
      ImageView commonNoDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (commonNoDataImageView == null) {
        break missingId;
      }

      id = R.id.common_noData_textView;
      TextView commonNoDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonNoDataTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout, even when
      // both children were found.
      return new CommonNodataViewBinding((LinearLayout) rootView, commonNoDataImageView,
          commonNoDataTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
