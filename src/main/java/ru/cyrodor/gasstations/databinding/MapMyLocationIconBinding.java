/*
 * Gives typed access to the single ImageView inside the map_my_location_icon layout, whose root is
 * a ConstraintLayout. The inflate overloads build the tree and pass it to bind, which finds the
 * image view by ID or else throws a NullPointerException naming the missing resource.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class MapMyLocationIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mapMyLocationIconImageView;

  private MapMyLocationIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mapMyLocationIconImageView) {
    this.rootView = rootView;
    this.mapMyLocationIconImageView = mapMyLocationIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMyLocationIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMyLocationIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; it receives the view only
    // through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.map_my_location_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMyLocationIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_my_location_icon_imageView;
      ImageView mapMyLocationIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapMyLocationIconImageView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; another root type fails with
      // ClassCastException even when the image view is present.
      return new MapMyLocationIconBinding((ConstraintLayout) rootView, mapMyLocationIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
