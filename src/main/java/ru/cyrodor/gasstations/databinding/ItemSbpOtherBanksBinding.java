/*
 * Wraps the item_sbp_other_banks layout, whose root view is itself a MaterialButton, so callers
 * reach that button without any id lookup. Both inflate overloads build the view tree and hand it
 * to bind, which checks it and casts it.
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

public final class ItemSbpOtherBanksBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton fuelPaymentSbpBanksOtherBanksButton;

  private ItemSbpOtherBanksBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton fuelPaymentSbpBanksOtherBanksButton) {
    this.rootView = rootView;
    // This field and rootView hold the same button object, because bind passes the one cast root
    // for both arguments.
    this.fuelPaymentSbpBanksOtherBanksButton = fuelPaymentSbpBanksOtherBanksButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbpOtherBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbpOtherBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while leaving attachment to the step below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_sbp_other_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbpOtherBanksBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must itself be a MaterialButton; any other root type throws
    // ClassCastException here.
    MaterialButton fuelPaymentSbpBanksOtherBanksButton = (MaterialButton) rootView;

    return new ItemSbpOtherBanksBinding((MaterialButton) rootView,
        fuelPaymentSbpBanksOtherBanksButton);
  }
}
