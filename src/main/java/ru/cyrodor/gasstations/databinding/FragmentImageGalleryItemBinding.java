/*
 * Gives typed access to the two views of the fragment_image_gallery_item layout, an ImageView and
 * a ProgressBar under a ConstraintLayout root. The inflate overloads build the tree and pass its
 * root to bind. bind looks up both children and builds the holder only if both exist; otherwise it
 * throws a NullPointerException naming the missing id.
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

public final class FragmentImageGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageGalleryItemImageView;

  @NonNull
  public final ProgressBar imageGalleryItemProgressBar;

  private FragmentImageGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageGalleryItemImageView,
      @NonNull ProgressBar imageGalleryItemProgressBar) {
    this.rootView = rootView;
    this.imageGalleryItemImageView = imageGalleryItemImageView;
    this.imageGalleryItemProgressBar = imageGalleryItemProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root view itself is returned and bound; attaching, when
    // requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageGalleryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The image is checked before the progress bar, so if both are absent the image view's id is
    // the one reported.
    missingId: {
      id = R.id.image_gallery_item_imageView;
      ImageView imageGalleryItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryItemImageView == null) {
        break missingId;
      }

      id = R.id.image_gallery_item_progressBar;
      ProgressBar imageGalleryItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryItemProgressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root class throws ClassCastException
      // rather than the missing-view error.
      return new FragmentImageGalleryItemBinding((ConstraintLayout) rootView,
          imageGalleryItemImageView, imageGalleryItemProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
