/*
 * Gives typed access to the fuel_payment_sbp_banks_bank_element layout, a ConstraintLayout holding
 * two images, a bank name text and a divider. inflate builds that tree, attaches it to a parent
 * only when asked, and passes the root to bind. bind looks up the four children in declaration
 * order and quits at the first missing one with a NullPointerException naming its ID. Otherwise it
 * hands them all to the private constructor, so every field of a built instance is non-null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FuelPaymentSbpBanksBankElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fuelPaymentSbpBankElementArrowImageView;

  @NonNull
  public final ImageView fuelPaymentSbpBankElementBankImageView;

  @NonNull
  public final TextView fuelPaymentSbpBankElementBankNameTextView;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this ID.
   */
  @NonNull
  public final View fuelPaymentSbpBankElementDivider;

  /**
   * Private: bind is the only way in, and it passes only references it has null-checked.
   */
  private FuelPaymentSbpBanksBankElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fuelPaymentSbpBankElementArrowImageView,
      @NonNull ImageView fuelPaymentSbpBankElementBankImageView,
      @NonNull TextView fuelPaymentSbpBankElementBankNameTextView,
      @NonNull View fuelPaymentSbpBankElementDivider) {
    this.rootView = rootView;
    this.fuelPaymentSbpBankElementArrowImageView = fuelPaymentSbpBankElementArrowImageView;
    this.fuelPaymentSbpBankElementBankImageView = fuelPaymentSbpBankElementBankImageView;
    this.fuelPaymentSbpBankElementBankNameTextView = fuelPaymentSbpBankElementBankNameTextView;
    this.fuelPaymentSbpBankElementDivider = fuelPaymentSbpBankElementDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentSbpBanksBankElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentSbpBanksBankElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fuel_payment_sbp_banks_bank_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentSbpBanksBankElementBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the code after the labeled block can report the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.fuel_payment_sbp_bank_element_arrow_imageView;
      ImageView fuelPaymentSbpBankElementArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSbpBankElementArrowImageView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_sbp_bank_element_bank_imageView;
      ImageView fuelPaymentSbpBankElementBankImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSbpBankElementBankImageView == null) {
        break missingId;
      }

      // The only TextView child; a view under this ID that is not a TextView fails the typed
      // lookup with ClassCastException.
      id = R.id.fuel_payment_sbp_bank_element_bank_name_textView;
      TextView fuelPaymentSbpBankElementBankNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSbpBankElementBankNameTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_sbp_bank_element_divider;
      View fuelPaymentSbpBankElementDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSbpBankElementDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FuelPaymentSbpBanksBankElementBinding((ConstraintLayout) rootView,
          fuelPaymentSbpBankElementArrowImageView, fuelPaymentSbpBankElementBankImageView,
          fuelPaymentSbpBankElementBankNameTextView, fuelPaymentSbpBankElementDivider);
    }
    // The message carries the full resource name, not the integer ID, e.g.
    // "ru.cyrodor.gasstations:id/fuel_payment_sbp_bank_element_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
