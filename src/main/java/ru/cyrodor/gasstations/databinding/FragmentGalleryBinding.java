/*
 * Binds the gallery layout, whose FrameLayout root holds a close Button, a ViewPager2 and an
 * ImageView. inflate produces the view and passes it to bind; bind requires all three ids and
 * otherwise throws, naming the first one it could not find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.gasstations.R;

/**
 * A view binding for the {@code fragment_gallery.xml} layout resource.
 *
 * @see FragmentGalleryBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentGalleryBinding#bind(View)
 * @see FragmentGalleryBinding#getRoot()
 */
public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final ViewPager2 gallery;

  @NonNull
  public final ImageView quantityIndicator;

  private FragmentGalleryBinding(@NonNull FrameLayout rootView, @NonNull Button close,
      @NonNull ViewPager2 gallery, @NonNull ImageView quantityIndicator) {
    this.rootView = rootView;
    this.close = close;
    this.gallery = gallery;
    this.quantityIndicator = quantityIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false so inflate returns the gallery root; addView then attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run close, gallery, quantity_indicator; if all three are absent, the first check
    // breaks out and close is the id reported.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gallery;
      ViewPager2 gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.quantity_indicator;
      ImageView quantityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (quantityIndicator == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException, after the child
      // lookups have passed.
      return new FragmentGalleryBinding((FrameLayout) rootView, close, gallery, quantityIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
