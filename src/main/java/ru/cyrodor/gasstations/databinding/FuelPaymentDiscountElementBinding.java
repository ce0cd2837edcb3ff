package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

/**
 * This class provides a binding implementation for the layout "R.layout.fuel_payment_discount_element".
 * It contains references to the views in the layout and provides a convenient way to access them.
 */
public final class FuelPaymentDiscountElementBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The TextView for the amount of the discount.
   */
  @NonNull
  public final TextView fuelPaymentDiscountElementAmountTextView;

  /**
   * The divider CardView of the discount element.
   */
  @NonNull
  public final CardView fuelPaymentDiscountElementDividerCardView;

  /**
   * The title TextView for the discount.
   */
  @NonNull
  public final TextView fuelPaymentDiscountElementTitleTextView;

  /**
   * Constructs a new FuelPaymentDiscountElementBinding instance.
   *
   * @param rootView The root view of the layout.
   * @param fuelPaymentDiscountElementAmountTextView The TextView for the amount of the discount.
   * @param fuelPaymentDiscountElementDividerCardView The divider CardView of the discount element.
   * @param fuelPaymentDiscountElementTitleTextView The title TextView for the discount.
   */
  private FuelPaymentDiscountElementBinding(@NonNull View rootView,
      @NonNull TextView fuelPaymentDiscountElementAmountTextView,
      @NonNull CardView fuelPaymentDiscountElementDividerCardView,
      @NonNull TextView fuelPaymentDiscountElementTitleTextView) {
    this.rootView = rootView;
    this.fuelPaymentDiscountElementAmountTextView = fuelPaymentDiscountElementAmountTextView;
    this.fuelPaymentDiscountElementDividerCardView = fuelPaymentDiscountElementDividerCardView;
    this.fuelPaymentDiscountElementTitleTextView = fuelPaymentDiscountElementTitleTextView;
  }

  /**
   * Returns the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns the binding instance for the layout.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup for the layout.
   * @return The binding instance for the layout.
   */
  @NonNull
  public static FuelPaymentDiscountElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with
    // the parameter name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent adds the inflated views straight to parent; no
    // separate root view is kept.
    inflater.inflate(R.layout.fuel_payment_discount_element, parent);
    // parent becomes the binding's root, so getRoot returns the container and the views are found
    // among its children. If parent already holds views with these ids, the first match in child
    // order is bound.
    return bind(parent);
  }

  /**
   * Binds the given layout to the instance of FuelPaymentDiscountElementBinding and returns it.
   *
   * @param rootView The root view of the layout to be bound.
   * @return The instance of FuelPaymentDiscountElementBinding bound to the given layout.
   * @throws NullPointerException if any view in the layout is missing.
   */
  @NonNull
  public static FuelPaymentDiscountElementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The amount view is checked first, so it is the one reported when it and later views are
      // all missing.
      id = R.id.fuel_payment_discount_element_amount_textView;
      TextView fuelPaymentDiscountElementAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentDiscountElementAmountTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_discount_element_divider_cardView;
      CardView fuelPaymentDiscountElementDividerCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentDiscountElementDividerCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_discount_element_title_textView;
      TextView fuelPaymentDiscountElementTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentDiscountElementTitleTextView == null) {
        break missingId;
      }

      // Every view is known non-null here, which is what lets the fields be declared @NonNull.
      return new FuelPaymentDiscountElementBinding(rootView, fuelPaymentDiscountElementAmountTextView,
          fuelPaymentDiscountElementDividerCardView, fuelPaymentDiscountElementTitleTextView);
    }
    // Reached only through a break; id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
