/*
 * Gives typed access to the fuel_payment_method_element layout, a ConstraintLayout whose root
 * doubles as the element field and whose children are a check box view, an icon, primary and
 * secondary info text, and a divider. inflate creates the tree and passes its root to bind. bind
 * fetches the children in a fixed order and stops at the first one that is absent, reporting its
 * ID. Otherwise it builds a binding whose fields are all non-null.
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

public final class FuelPaymentMethodElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so through this field only the View API is available without a cast.
   */
  @NonNull
  public final View fuelPaymentMethodCheckBox;

  /**
   * Same object as rootView; bind assigns the root here rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout fuelPaymentMethodElement;

  @NonNull
  public final ImageView fuelPaymentMethodElementIcon;

  @NonNull
  public final TextView fuelPaymentMethodElementPrimaryInfoTextView;

  @NonNull
  public final TextView fuelPaymentMethodElementSecondaryInfoTextView;

  @NonNull
  public final View fuelPaymentMethodItemDivider;

  /**
   * Private, so only bind creates instances, after every child has been found.
   */
  private FuelPaymentMethodElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fuelPaymentMethodCheckBox,
      @NonNull ConstraintLayout fuelPaymentMethodElement,
      @NonNull ImageView fuelPaymentMethodElementIcon,
      @NonNull TextView fuelPaymentMethodElementPrimaryInfoTextView,
      @NonNull TextView fuelPaymentMethodElementSecondaryInfoTextView,
      @NonNull View fuelPaymentMethodItemDivider) {
    this.rootView = rootView;
    this.fuelPaymentMethodCheckBox = fuelPaymentMethodCheckBox;
    this.fuelPaymentMethodElement = fuelPaymentMethodElement;
    this.fuelPaymentMethodElementIcon = fuelPaymentMethodElementIcon;
    this.fuelPaymentMethodElementPrimaryInfoTextView = fuelPaymentMethodElementPrimaryInfoTextView;
    this.fuelPaymentMethodElementSecondaryInfoTextView = fuelPaymentMethodElementSecondaryInfoTextView;
    this.fuelPaymentMethodItemDivider = fuelPaymentMethodItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentMethodElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentMethodElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so inflate returns the layout root, which bind needs;
    // attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fuel_payment_method_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentMethodElementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and leave the block at the first null, so id then names
    // exactly that view.
    missingId: {
      id = R.id.fuel_payment_method_check_box;
      View fuelPaymentMethodCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodCheckBox == null) {
        break missingId;
      }

      // Taken from the root between lookups; it never breaks out, so it does not shift which ID is
      // reported.
      ConstraintLayout fuelPaymentMethodElement = (ConstraintLayout) rootView;

      id = R.id.fuel_payment_method_element_icon;
      ImageView fuelPaymentMethodElementIcon = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodElementIcon == null) {
        break missingId;
      }

      id = R.id.fuel_payment_method_element_primary_info_textView;
      TextView fuelPaymentMethodElementPrimaryInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodElementPrimaryInfoTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_method_element_secondary_info_textView;
      TextView fuelPaymentMethodElementSecondaryInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodElementSecondaryInfoTextView == null) {
        break missingId;
      }

      // Typed as View, so a view of any class under this ID passes the lookup.
      id = R.id.fuel_payment_method_item_divider;
      View fuelPaymentMethodItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodItemDivider == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout, because it is cast for both
      // the root and the element field.
      return new FuelPaymentMethodElementBinding((ConstraintLayout) rootView,
          fuelPaymentMethodCheckBox, fuelPaymentMethodElement, fuelPaymentMethodElementIcon,
          fuelPaymentMethodElementPrimaryInfoTextView,
          fuelPaymentMethodElementSecondaryInfoTextView, fuelPaymentMethodItemDivider);
    }
    // Reports the first absent view in lookup order, e.g.
    // "ru.cyrodor.gasstations:id/fuel_payment_method_item_divider" when only the divider is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
