/*
 * Gives typed access to the fuel_payment_method_add_bank_card_element layout: bind treats the
 * ConstraintLayout root itself as one field and requires a single child text view, while inflate
 * builds the tree and passes its root to bind.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FuelPaymentMethodAddBankCardElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root to both, without a lookup.
   */
  @NonNull
  public final ConstraintLayout fuelPaymentAddBackCardElement;

  @NonNull
  public final TextView textView;

  private FuelPaymentMethodAddBankCardElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fuelPaymentAddBackCardElement, @NonNull TextView textView) {
    this.rootView = rootView;
    this.fuelPaymentAddBackCardElement = fuelPaymentAddBackCardElement;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentMethodAddBankCardElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentMethodAddBankCardElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind; a true attachToParent then
    // needs a non-null parent below.
    View root = inflater.inflate(R.layout.fuel_payment_method_add_bank_card_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentMethodAddBankCardElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the cast can fail here, so the text view is the only ID this method can report as
      // missing.
      ConstraintLayout fuelPaymentAddBackCardElement = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root argument and the element argument come from the same view, so the layout root
      // must be a ConstraintLayout.
      return new FuelPaymentMethodAddBankCardElementBinding((ConstraintLayout) rootView,
          fuelPaymentAddBackCardElement, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
