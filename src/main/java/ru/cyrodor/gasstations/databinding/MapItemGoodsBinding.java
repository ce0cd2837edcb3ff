/*
 * Binds map_item_goods, whose whole layout is a single MaterialButton, so there is nothing to look
 * up by id. bind casts the root to MaterialButton and stores it both as the root and as
 * mapItemBuyGoodsBtn.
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

public final class MapItemGoodsBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * The same instance as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final MaterialButton mapItemBuyGoodsBtn;

  private MapItemGoodsBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton mapItemBuyGoodsBtn) {
    this.rootView = rootView;
    this.mapItemBuyGoodsBtn = mapItemBuyGoodsBtn;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MapItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the button itself, which bind then casts.
    View root = inflater.inflate(R.layout.map_item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapItemGoodsBinding bind(@NonNull View rootView) {
    // No lookup follows that would fail on null, so null is rejected here. A non-null root of
    // another type fails on the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton mapItemBuyGoodsBtn = (MaterialButton) rootView;

    return new MapItemGoodsBinding((MaterialButton) rootView, mapItemBuyGoodsBtn);
  }
}
