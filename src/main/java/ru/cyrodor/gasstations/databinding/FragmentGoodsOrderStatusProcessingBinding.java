/*
 * Wraps the goods order status processing layout, whose FrameLayout root exposes no child views to
 * code, so the binding holds only the root. inflate builds the view and hands it to bind, which
 * checks it for null and casts it.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

/**
 * A view binding for the {@code fragment_goods_order_status_processing.xml} layout resource.
 *
 * @see FragmentGoodsOrderStatusProcessingBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentGoodsOrderStatusProcessingBinding#bind(View)
 * @see FragmentGoodsOrderStatusProcessingBinding#getRoot()
 */
public final class FragmentGoodsOrderStatusProcessingBinding implements ViewBinding {
  /**
   * The only state; getRoot returns it as the FrameLayout produced by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  private FragmentGoodsOrderStatusProcessingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsOrderStatusProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsOrderStatusProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_goods_order_status_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsOrderStatusProcessingBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only guard: without it a null would pass the cast
    // and end up in a field marked NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of a class other than FrameLayout throws ClassCastException here.
    return new FragmentGoodsOrderStatusProcessingBinding((FrameLayout) rootView);
  }
}
