package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFuelDiscountTextView;

/**
 * This class provides a binding implementation for the layout "R.layout.fuel_payment_fuel_element".
 * It holds references to all the views inside the layout.
 */
public final class FuelPaymentFuelElementBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate it is the caller's parent container, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The arrow ImageView for the fuel payment element.
   */
  @NonNull
  public final ImageView fuelPaymentFuelElementArrowImageView;

  /**
   * The discount price TextView for the fuel payment element.
   */
  @NonNull
  public final TextView fuelPaymentFuelElementDiscountPriceTextView;

  /**
   * The divider CardView for the fuel payment element.
   */
  @NonNull
  public final CardView fuelPaymentFuelElementDividerCardView;

  /**
   * The fuel type TextView for the fuel payment element.
   */
  @NonNull
  public final TextView fuelPaymentFuelElementFuelTypeTextView;

  /**
   * The layout for the fuel payment element.
   */
  @NonNull
  public final ConstraintLayout fuelPaymentFuelElementLayout;

  /**
   * The point CardView for the fuel payment element.
   */
  @NonNull
  public final CardView fuelPaymentFuelElementPointCardView;

  /**
   * The price TextView for the fuel payment element.
   */
  @NonNull
  public final GasStationFuelDiscountTextView fuelPaymentFuelElementPriceTextView;

  /**
   * The prices layout for the fuel payment element.
   */
  @NonNull
  public final LinearLayout fuelPaymentFuelElementPricesLayout;

  /**
   * The title TextView for the fuel payment element.
   */
  @NonNull
  public final TextView fuelPaymentFuelElementTitleTextView;

  /**
   * Constructs a new FuelPaymentFuelElementBinding object.
   *
   * @param rootView the root view of the layout
   * @param fuelPaymentFuelElementArrowImageView the arrow ImageView for the fuel payment element
   * @param fuelPaymentFuelElementDiscountPriceTextView the discount price TextView for the fuel payment element
   * @param fuelPaymentFuelElementDividerCardView the divider CardView for the fuel payment element
   * @param fuelPaymentFuelElementFuelTypeTextView the fuel type TextView for the fuel payment element
   * @param fuelPaymentFuelElementLayout the layout for the fuel payment element
   * @param fuelPaymentFuelElementPointCardView the point CardView for the fuel payment element
   * @param fuelPaymentFuelElementPriceTextView the price TextView for the fuel payment element
   * @param fuelPaymentFuelElementPricesLayout the prices layout for the fuel payment element
   * @param fuelPaymentFuelElementTitleTextView the title TextView for the fuel payment element
   */
  private FuelPaymentFuelElementBinding(@NonNull View rootView,
      @NonNull ImageView fuelPaymentFuelElementArrowImageView,
      @NonNull TextView fuelPaymentFuelElementDiscountPriceTextView,
      @NonNull CardView fuelPaymentFuelElementDividerCardView,
      @NonNull TextView fuelPaymentFuelElementFuelTypeTextView,
      @NonNull ConstraintLayout fuelPaymentFuelElementLayout,
      @NonNull CardView fuelPaymentFuelElementPointCardView,
      @NonNull GasStationFuelDiscountTextView fuelPaymentFuelElementPriceTextView,
      @NonNull LinearLayout fuelPaymentFuelElementPricesLayout,
      @NonNull TextView fuelPaymentFuelElementTitleTextView) {
    // Fields are final and set once; the binding only mirrors views that were all found at bind
    // time.
    this.rootView = rootView;
    this.fuelPaymentFuelElementArrowImageView = fuelPaymentFuelElementArrowImageView;
    this.fuelPaymentFuelElementDiscountPriceTextView = fuelPaymentFuelElementDiscountPriceTextView;
    this.fuelPaymentFuelElementDividerCardView = fuelPaymentFuelElementDividerCardView;
    this.fuelPaymentFuelElementFuelTypeTextView = fuelPaymentFuelElementFuelTypeTextView;
    this.fuelPaymentFuelElementLayout = fuelPaymentFuelElementLayout;
    this.fuelPaymentFuelElementPointCardView = fuelPaymentFuelElementPointCardView;
    this.fuelPaymentFuelElementPriceTextView = fuelPaymentFuelElementPriceTextView;
    this.fuelPaymentFuelElementPricesLayout = fuelPaymentFuelElementPricesLayout;
    this.fuelPaymentFuelElementTitleTextView = fuelPaymentFuelElementTitleTextView;
  }

  /**
   * Returns the root view of this binding class.
   *
   * @return the root view of this binding class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it to a binding class.
   *
   * @param inflater the LayoutInflater used to inflate the layout
   * @param parent the parent ViewGroup for the inflated layout
   * @return the binding class for the inflated layout
   */
  @NonNull
  public static FuelPaymentFuelElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with
    // its name before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the inflated views are added straight to parent; no separate root
    // view is created.
    inflater.inflate(R.layout.fuel_payment_fuel_element, parent);
    // parent is bound as the root, so all nine views must be reachable among its descendants. If
    // parent already holds views with these ids, the first match in child order wins.
    return bind(parent);
  }

  /**
   * Creates a binding instance for a given root view.
   *
   * @param rootView the root view to be bound
   * @return a binding instance for the given root view
   */
  @NonNull
  public static FuelPaymentFuelElementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out to the throw after this block; nine successful lookups in a row
    // are needed to build the binding.
    missingId: {
      id = R.id.fuel_payment_fuel_element_arrow_imageView;
      ImageView fuelPaymentFuelElementArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementArrowImageView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_element_discount_price_textView;
      TextView fuelPaymentFuelElementDiscountPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementDiscountPriceTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_element_divider_cardView;
      CardView fuelPaymentFuelElementDividerCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementDividerCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_element_fuel_type_textView;
      TextView fuelPaymentFuelElementFuelTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementFuelTypeTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_element_layout;
      ConstraintLayout fuelPaymentFuelElementLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_element_point_cardView;
      CardView fuelPaymentFuelElementPointCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementPointCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_element_price_textView;
      // The view found under this id must be a GasStationFuelDiscountTextView. A plain TextView
      // here throws ClassCastException at this assignment rather than the missing-view error.
      GasStationFuelDiscountTextView fuelPaymentFuelElementPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementPriceTextView == null) {
        break missingId;
      }

      // The prices layout must be a LinearLayout for the same reason; the generic lookup cannot
      // check the type before assigning.
      id = R.id.fuel_payment_fuel_element_prices_layout;
      LinearLayout fuelPaymentFuelElementPricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementPricesLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_element_title_textView;
      TextView fuelPaymentFuelElementTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelElementTitleTextView == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter order. Several parameters share
      // TextView or CardView types, so a swap would still compile.
      return new FuelPaymentFuelElementBinding(rootView, fuelPaymentFuelElementArrowImageView,
          fuelPaymentFuelElementDiscountPriceTextView, fuelPaymentFuelElementDividerCardView,
          fuelPaymentFuelElementFuelTypeTextView, fuelPaymentFuelElementLayout,
          fuelPaymentFuelElementPointCardView, fuelPaymentFuelElementPriceTextView,
          fuelPaymentFuelElementPricesLayout, fuelPaymentFuelElementTitleTextView);
    }
    // id holds the first id in lookup order whose view was missing, so only that view is named
    // even when later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
