/*
 * Wraps the fuel_payment_sbp_banks_other_banks_element layout, whose root is a single
 * MaterialButton exposed both through getRoot and as the button field; bind needs no child
 * lookups, so its only failures are a null view or a root of another type.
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

public final class FuelPaymentSbpBanksOtherBanksElementBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same object as rootView; bind fills both fields from one cast.
   */
  @NonNull
  public final MaterialButton fuelPaymentSbpBanksOtherBanksButton;

  private FuelPaymentSbpBanksOtherBanksElementBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton fuelPaymentSbpBanksOtherBanksButton) {
    this.rootView = rootView;
    this.fuelPaymentSbpBanksOtherBanksButton = fuelPaymentSbpBanksOtherBanksButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentSbpBanksOtherBanksElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentSbpBanksOtherBanksElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fuel_payment_sbp_banks_other_banks_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentSbpBanksOtherBanksElementBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null view would produce a binding with
    // null fields; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the layout's root element to be a MaterialButton, else ClassCastException.
    MaterialButton fuelPaymentSbpBanksOtherBanksButton = (MaterialButton) rootView;
    return new FuelPaymentSbpBanksOtherBanksElementBinding((MaterialButton) rootView,
        fuelPaymentSbpBanksOtherBanksButton);
  }
}
