/*
 * Follows the same pattern for the circle_image_view layout: inflate adds the layout's views to
 * parent and binds parent, so getRoot returns the caller's own container, not an inflated view.
 * The only required child is circle_image_view_imageView, and if it is missing, bind throws a
 * NullPointerException carrying its resource name.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class CircleImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circleImageViewImageView;

  private CircleImageViewBinding(@NonNull final View rootView,
      @NonNull final ImageView circleImageViewImageView) {
    this.rootView = rootView;
    this.circleImageViewImageView = circleImageViewImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleImageViewBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the content to parent; the returned
    // view is not used.
    inflater.inflate(R.layout.circle_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CircleImageViewBinding bind(@NonNull final View rootView) {
    // id is assigned before the lookup so the error path below can report it.
    int id;
    missingId: {
      id = R.id.circle_image_view_imageView;
      ImageView circleImageViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewImageView == null) {
        break missingId;
      }

      return new CircleImageViewBinding(rootView, circleImageViewImageView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
