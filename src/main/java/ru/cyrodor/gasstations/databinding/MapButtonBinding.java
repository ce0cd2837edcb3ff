/*
 * Wraps the map_button layout, a ConstraintLayout root with one required image view, and exposes
 * that image through a typed field. inflate creates the tree, optionally adds it to a parent, and
 * hands the root to bind. bind throws with the resource name when the image is absent.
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

public final class MapButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null in a built holder, because bind returns only after this lookup succeeds.
   */
  @NonNull
  public final ImageView mapButtonImageView;

  private MapButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mapButtonImageView) {
    this.rootView = rootView;
    this.mapButtonImageView = mapButtonImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the button's own root; attaching,
    // when asked, is a separate addView.
    View root = inflater.inflate(R.layout.map_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapButtonBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block records id so the failure path after it can
    // name the view.
    missingId: {
      id = R.id.map_button_imageView;
      ImageView mapButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonImageView == null) {
        break missingId;
      }

      return new MapButtonBinding((ConstraintLayout) rootView, mapButtonImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when the image view is missing. The message carries its package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
