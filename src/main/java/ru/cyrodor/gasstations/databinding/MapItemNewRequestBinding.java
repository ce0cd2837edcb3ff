/*
 * Binds map_item_new_request, whose whole layout is one MaterialButton, without any id lookup.
 * bind casts the root and stores that one reference both as the root and as
 * mapItemNewRequestNewRequestButton. Both inflate overloads end in this cast.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;

public final class MapItemNewRequestBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * The same instance as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final MaterialButton mapItemNewRequestNewRequestButton;

  private MapItemNewRequestBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton mapItemNewRequestNewRequestButton) {
    this.rootView = rootView;
    this.mapItemNewRequestNewRequestButton = mapItemNewRequestNewRequestButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MapItemNewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapItemNewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the button itself rather than parent, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.map_item_new_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapItemNewRequestBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly, because no lookup follows that would fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a MaterialButton. The same
    // reference then fills both constructor arguments.
    MaterialButton mapItemNewRequestNewRequestButton = (MaterialButton) rootView;

    return new MapItemNewRequestBinding((MaterialButton) rootView,
        mapItemNewRequestNewRequestButton);
  }
}
