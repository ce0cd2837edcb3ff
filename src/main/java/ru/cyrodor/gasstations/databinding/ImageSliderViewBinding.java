/*
 * Gives typed access to the TabLayout and ViewPager2 of the image_slider_view layout. inflate adds
 * the layout's views into the given parent and binds that parent, so getRoot() returns the parent
 * rather than a separate view. bind then requires both views to be present beneath it.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.cyrodor.gasstations.R;

public final class ImageSliderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout imageSliderTabLayout;

  @NonNull
  public final ViewPager2 imageSliderViewPager;

  private ImageSliderViewBinding(@NonNull View rootView,
      @NonNull TabLayout imageSliderTabLayout, @NonNull ViewPager2 imageSliderViewPager) {
    this.rootView = rootView;
    this.imageSliderTabLayout = imageSliderTabLayout;
    this.imageSliderViewPager = imageSliderViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the views, so bind finds them when
    // it searches parent.
    inflater.inflate(R.layout.image_slider_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageSliderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The tab layout is checked before the pager, so when both are missing the error names
    // image_slider_tabLayout.
    missingId: {
      id = R.id.image_slider_tabLayout;
      TabLayout imageSliderTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderTabLayout == null) {
        break missingId;
      }

      id = R.id.image_slider_viewPager;
      ViewPager2 imageSliderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderViewPager == null) {
        break missingId;
      }

      // No cast is applied to the root, so bind works on any View type.
      return new ImageSliderViewBinding(rootView, imageSliderTabLayout, imageSliderViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
