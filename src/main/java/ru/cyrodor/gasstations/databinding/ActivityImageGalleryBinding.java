/*
 * Binds the image gallery screen: a navbar with a back button and title, and a ViewPager2 for the
 * images, all held as final typed fields. Callers get an instance from inflate or bind. bind finds
 * the four children by id, stops at the first missing one and throws with its resource name, so a
 * returned binding always has all four.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class ActivityImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a CircleImageButton, or bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageButton imageGalleryNavbarBackButton;

  /**
   * The navbar container has its own field next to the back button and title, so the bar as a
   * whole is reachable, e.g. for visibility, without walking its children.
   */
  @NonNull
  public final LinearLayout imageGalleryNavbarLayout;

  @NonNull
  public final TextView imageGalleryNavbarTitleTextView;

  /**
   * bind only finds the pager; adapter and page state are left for the caller to set after
   * binding.
   */
  @NonNull
  public final ViewPager2 imageGalleryViewPager;

  private ActivityImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton imageGalleryNavbarBackButton,
      @NonNull LinearLayout imageGalleryNavbarLayout,
      @NonNull TextView imageGalleryNavbarTitleTextView, @NonNull ViewPager2 imageGalleryViewPager) {
    this.rootView = rootView;
    this.imageGalleryNavbarBackButton = imageGalleryNavbarBackButton;
    this.imageGalleryNavbarLayout = imageGalleryNavbarLayout;
    this.imageGalleryNavbarTitleTextView = imageGalleryNavbarTitleTextView;
    this.imageGalleryViewPager = imageGalleryViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the root itself, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    // parent is dereferenced here, so it must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGalleryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookup order is back button, navbar layout, title, pager; if several are missing, only the
    // first in this order is reported.
    missingId: {
      id = R.id.image_gallery_navbar_back_button;
      CircleImageButton imageGalleryNavbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryNavbarBackButton == null) {
        break missingId;
      }

      id = R.id.image_gallery_navbar_layout;
      LinearLayout imageGalleryNavbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryNavbarLayout == null) {
        break missingId;
      }

      id = R.id.image_gallery_navbar_title_textView;
      TextView imageGalleryNavbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryNavbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.image_gallery_viewPager;
      ViewPager2 imageGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryViewPager == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a ConstraintLayout.
      return new ActivityImageGalleryBinding((ConstraintLayout) rootView,
          imageGalleryNavbarBackButton, imageGalleryNavbarLayout, imageGalleryNavbarTitleTextView,
          imageGalleryViewPager);
    }
    // getResourceName gives the full name of the missing id for the message, e.g. the pager is
    // reported as image_gallery_viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
