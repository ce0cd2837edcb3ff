/*
 * Wraps the map_item_photos layout, whose root is a LinearLayout, and holds typed references to
 * its bottom view, its clickable view and its image view, so callers need no repeated lookups.
 * Either inflate overload creates the view tree and hands it to bind. bind resolves the three
 * children by ID and builds the instance. bind can also be called on its own for a view tree
 * inflated elsewhere. All fields are final and are set once in the private constructor.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class MapItemPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View mapItemPhotosBottomView;

  @NonNull
  public final View mapItemPhotosClickableView;

  @NonNull
  public final ImageView mapItemPhotosImageView;

  private MapItemPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull View mapItemPhotosBottomView, @NonNull View mapItemPhotosClickableView,
      @NonNull ImageView mapItemPhotosImageView) {
    this.rootView = rootView;
    this.mapItemPhotosBottomView = mapItemPhotosBottomView;
    this.mapItemPhotosClickableView = mapItemPhotosClickableView;
    this.mapItemPhotosImageView = mapItemPhotosImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapItemPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapItemPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters. The view
    // is added below only when asked, and passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.map_item_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapItemPhotosBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first missing child, and the message below reports that resource name.
    missingId: {
      id = R.id.map_item_photos_bottom_view;
      View mapItemPhotosBottomView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemPhotosBottomView == null) {
        break missingId;
      }

      id = R.id.map_item_photos_clickable_view;
      View mapItemPhotosClickableView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemPhotosClickableView == null) {
        break missingId;
      }

      id = R.id.map_item_photos_imageView;
      ImageView mapItemPhotosImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemPhotosImageView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here, even when all three children were found.
      return new MapItemPhotosBinding((LinearLayout) rootView, mapItemPhotosBottomView,
          mapItemPhotosClickableView, mapItemPhotosImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
