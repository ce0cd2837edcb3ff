/*
 * Binds request_registered_layout, a ConstraintLayout with a description TextView, an ImageView
 * and a title TextView. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing view to bind. Either way, bind looks up the three children in order:
 * description, image, then title. It throws with the resource name of the first missing view, or
 * returns a binding whose final fields keep those views for the binding's lifetime.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class RequestRegisteredLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView requestRegisteredLayoutDescriptionTextView;

  @NonNull
  public final ImageView requestRegisteredLayoutImage;

  @NonNull
  public final TextView requestRegisteredLayoutTitleTextView;

  /**
   * Private, so every instance has passed bind's lookups. All three fields are non-null from the
   * start.
   */
  private RequestRegisteredLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView requestRegisteredLayoutDescriptionTextView,
      @NonNull ImageView requestRegisteredLayoutImage,
      @NonNull TextView requestRegisteredLayoutTitleTextView) {
    this.rootView = rootView;
    this.requestRegisteredLayoutDescriptionTextView = requestRegisteredLayoutDescriptionTextView;
    this.requestRegisteredLayoutImage = requestRegisteredLayoutImage;
    this.requestRegisteredLayoutTitleTextView = requestRegisteredLayoutTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestRegisteredLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant. The returned root has no parent and no LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestRegisteredLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used for LayoutParams. Attaching is done only through the addView
    // call below.
    View root = inflater.inflate(R.layout.request_registered_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same binding path serves both freshly inflated views and existing ones passed to bind
    // directly.
    return bind(root);
  }

  @NonNull
  public static RequestRegisteredLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so it is the one reported when a break leaves the block.
    int id;
    missingId: {
      // The description is checked first. If it is missing, the image and title are never looked
      // up and the message names only request_registered_layout_description_textView.
      id = R.id.request_registered_layout_description_textView;
      TextView requestRegisteredLayoutDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestRegisteredLayoutDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.request_registered_layout_image;
      ImageView requestRegisteredLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (requestRegisteredLayoutImage == null) {
        break missingId;
      }

      id = R.id.request_registered_layout_title_textView;
      TextView requestRegisteredLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestRegisteredLayoutTitleTextView == null) {
        break missingId;
      }

      // The cast runs only after all three views are found and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new RequestRegisteredLayoutBinding((ConstraintLayout) rootView,
          requestRegisteredLayoutDescriptionTextView, requestRegisteredLayoutImage,
          requestRegisteredLayoutTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the missing view's name, so a layout that does not
    // match this binding fails when binding instead of later in a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
