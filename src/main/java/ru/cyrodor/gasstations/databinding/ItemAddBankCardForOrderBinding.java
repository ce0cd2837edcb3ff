/*
 * Wraps the item_add_bank_card_for_order layout, which exposes only its FrameLayout root and no
 * child views. Both inflate overloads pass the layout's root to bind, which only checks it for
 * null and casts it.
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

public final class ItemAddBankCardForOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemAddBankCardForOrderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddBankCardForOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddBankCardForOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_bank_card_for_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddBankCardForOrderBinding bind(@NonNull View rootView) {
    // With no child lookup to fail on, this check is what stops a null root from producing a
    // binding with a null root field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemAddBankCardForOrderBinding((FrameLayout) rootView);
  }
}
