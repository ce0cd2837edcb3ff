/*
 * Holds typed references to the views of the fuel_payment_sum_helper layout, whose root must be a
 * CardView containing a FrameLayout and a TextView with the two ids looked up below. Both inflate
 * methods inflate the layout and hand its root to bind. bind finds each child by id and either
 * builds the binding or throws, naming the first id it could not find. Callers place the card
 * through getRoot and reach the two children through the public fields.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FuelPaymentSumHelperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout fuelPaymentSumHelperLayout;

  @NonNull
  public final TextView fuelPaymentSumHelperText;

  private FuelPaymentSumHelperBinding(@NonNull CardView rootView,
      @NonNull FrameLayout fuelPaymentSumHelperLayout,
      @NonNull TextView fuelPaymentSumHelperText) {
    this.rootView = rootView;
    this.fuelPaymentSumHelperLayout = fuelPaymentSumHelperLayout;
    this.fuelPaymentSumHelperText = fuelPaymentSumHelperText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentSumHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentSumHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view, and the result is always the layout's own root. Attaching is a separate
    // step below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fuel_payment_sum_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentSumHelperBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fuel_payment_sum_helper_layout;
      FrameLayout fuelPaymentSumHelperLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSumHelperLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_sum_helper_text;
      TextView fuelPaymentSumHelperText = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSumHelperText == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root that is not a CardView fails
      // with ClassCastException rather than the missing-id message.
      return new FuelPaymentSumHelperBinding((CardView) rootView, fuelPaymentSumHelperLayout,
          fuelPaymentSumHelperText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
