/*
 * Binds the image_slider_view_pager_item layout, a ConstraintLayout root holding an ImageView and
 * a ProgressBar beneath it. The inflate overloads create the layout, optionally attach it to a
 * parent, and hand the layout's own root to bind. bind looks up both children by id and then casts
 * the root, so the result is either a fully populated binding or an exception.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class ImageSliderViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSliderViewPagerItemImageView;

  @NonNull
  public final ProgressBar imageSliderViewPagerItemProgressBar;

  private ImageSliderViewPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSliderViewPagerItemImageView,
      @NonNull ProgressBar imageSliderViewPagerItemProgressBar) {
    this.rootView = rootView;
    this.imageSliderViewPagerItemImageView = imageSliderViewPagerItemImageView;
    this.imageSliderViewPagerItemProgressBar = imageSliderViewPagerItemProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than parent, which is
    // the view bind expects. attachToParent may only be true when parent is non-null.
    View root = inflater.inflate(R.layout.image_slider_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderViewPagerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_slider_view_pager_item_imageView;
      ImageView imageSliderViewPagerItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderViewPagerItemImageView == null) {
        break missingId;
      }

      id = R.id.image_slider_view_pager_item_progressBar;
      ProgressBar imageSliderViewPagerItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderViewPagerItemProgressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new ImageSliderViewPagerItemBinding((ConstraintLayout) rootView,
          imageSliderViewPagerItemImageView, imageSliderViewPagerItemProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
