/*
 * Binds request_closed_layout, a LinearLayout with an ImageView and a title TextView. The inflate
 * overloads create the view, optionally attach it, and pass it to bind. bind resolves the two
 * children by ID, image first, and throws with the resource name of the first one that is absent.
 * Otherwise it stores the cast root and both views in final fields.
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

public final class RequestClosedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView requestClosedLayoutImage;

  @NonNull
  public final TextView requestClosedLayoutTitleTextView;

  /**
   * Takes views already validated by bind and does no checking of its own.
   */
  private RequestClosedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView requestClosedLayoutImage,
      @NonNull TextView requestClosedLayoutTitleTextView) {
    this.rootView = rootView;
    this.requestClosedLayoutImage = requestClosedLayoutImage;
    this.requestClosedLayoutTitleTextView = requestClosedLayoutTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestClosedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestClosedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. addView below attaches the view when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.request_closed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestClosedLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a failed lookup can be reported after the break.
    int id;
    missingId: {
      id = R.id.request_closed_layout_image;
      ImageView requestClosedLayoutImage = ViewBindings.findChildViewById(rootView, id);
      // Stops before the title lookup, so when both views are missing only the image's ID appears
      // in the message.
      if (requestClosedLayoutImage == null) {
        break missingId;
      }

      id = R.id.request_closed_layout_title_textView;
      TextView requestClosedLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestClosedLayoutTitleTextView == null) {
        break missingId;
      }

      // Cast after both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new RequestClosedLayoutBinding((LinearLayout) rootView, requestClosedLayoutImage,
          requestClosedLayoutTitleTextView);
    }
    // Reached only by a break. It converts the ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
