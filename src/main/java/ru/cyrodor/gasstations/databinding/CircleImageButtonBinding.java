/*
 * Fills a caller-supplied parent with the circle_image_button layout and exposes its single
 * ImageView. inflate attaches the layout content to parent and passes parent to bind, so the
 * binding's root is that parent. bind throws a NullPointerException naming the image view id if
 * that view is not found beneath the given view.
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

public final class CircleImageButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circleImageButtonImageView;

  private CircleImageButtonBinding(@NonNull final View rootView,
      @NonNull final ImageView circleImageButtonImageView) {
    this.rootView = rootView;
    this.circleImageButtonImageView = circleImageButtonImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleImageButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // A null parent is rejected by name before inflating, because the content must be attached to
    // it and is then searched from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.circle_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CircleImageButtonBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.circle_image_button_imageView;
      ImageView circleImageButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageButtonImageView == null) {
        break missingId;
      }

      // The root is kept as given, without a cast, so bind accepts any view that contains the
      // image view.
      return new CircleImageButtonBinding(rootView, circleImageButtonImageView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
