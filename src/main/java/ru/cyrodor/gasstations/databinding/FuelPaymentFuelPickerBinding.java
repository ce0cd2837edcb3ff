/*
 * Keeps direct references to the views of the fuel_payment_fuel_picker layout so callers reach
 * each child through a field instead of repeated lookups. inflate builds the view tree from that
 * layout, attaches it to a parent only on request, and always passes the new root to bind. bind
 * resolves every required child by resource ID and calls the private constructor only after all of
 * them are found, so each public field of a built instance is non-null. A missing child ends bind
 * with a NullPointerException naming that ID, and instances keep no state beyond these references.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFuelDiscountTextView;

public final class FuelPaymentFuelPickerBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind fills it by casting the passed
   * view to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fuelPaymentFuelPickerDiscountPriceTextView;

  @NonNull
  public final ImageView fuelPaymentFuelPickerImageView;

  @NonNull
  public final ConstraintLayout fuelPaymentFuelPickerLayout;

  @NonNull
  public final CardView fuelPaymentFuelPickerPointCardView;

  /**
   * Project view type: bind's generic lookup casts to the declared type of its local, so a view of
   * another class under this ID fails there with ClassCastException.
   */
  @NonNull
  public final GasStationFuelDiscountTextView fuelPaymentFuelPickerPriceTextView;

  @NonNull
  public final LinearLayout fuelPaymentFuelPickerPricesLayout;

  @NonNull
  public final TextView fuelPaymentFuelPickerTitleTextView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FuelPaymentFuelPickerBinding(@NonNull CardView rootView,
      @NonNull TextView fuelPaymentFuelPickerDiscountPriceTextView,
      @NonNull ImageView fuelPaymentFuelPickerImageView,
      @NonNull ConstraintLayout fuelPaymentFuelPickerLayout,
      @NonNull CardView fuelPaymentFuelPickerPointCardView,
      @NonNull GasStationFuelDiscountTextView fuelPaymentFuelPickerPriceTextView,
      @NonNull LinearLayout fuelPaymentFuelPickerPricesLayout,
      @NonNull TextView fuelPaymentFuelPickerTitleTextView) {
    this.rootView = rootView;
    this.fuelPaymentFuelPickerDiscountPriceTextView = fuelPaymentFuelPickerDiscountPriceTextView;
    this.fuelPaymentFuelPickerImageView = fuelPaymentFuelPickerImageView;
    this.fuelPaymentFuelPickerLayout = fuelPaymentFuelPickerLayout;
    this.fuelPaymentFuelPickerPointCardView = fuelPaymentFuelPickerPointCardView;
    this.fuelPaymentFuelPickerPriceTextView = fuelPaymentFuelPickerPriceTextView;
    this.fuelPaymentFuelPickerPricesLayout = fuelPaymentFuelPickerPricesLayout;
    this.fuelPaymentFuelPickerTitleTextView = fuelPaymentFuelPickerTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentFuelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentFuelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: the parent then only supplies layout
    // params, and inflate returns the layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fuel_payment_fuel_picker, parent, false);
    // Attaching by hand here requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentFuelPickerBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so that, after a break from the block, the message below names
    // the view that was absent.
    int id;
    missingId: {
      id = R.id.fuel_payment_fuel_picker_discount_price_textView;
      TextView fuelPaymentFuelPickerDiscountPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelPickerDiscountPriceTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_picker_imageView;
      ImageView fuelPaymentFuelPickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelPickerImageView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_picker_layout;
      ConstraintLayout fuelPaymentFuelPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelPickerLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_picker_point_cardView;
      CardView fuelPaymentFuelPickerPointCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelPickerPointCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_picker_price_textView;
      GasStationFuelDiscountTextView fuelPaymentFuelPickerPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelPickerPriceTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_picker_prices_layout;
      LinearLayout fuelPaymentFuelPickerPricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelPickerPricesLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_fuel_picker_title_textView;
      TextView fuelPaymentFuelPickerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFuelPickerTitleTextView == null) {
        break missingId;
      }

      // The layout's root element must be a CardView for this cast to succeed.
      return new FuelPaymentFuelPickerBinding((CardView) rootView,
          fuelPaymentFuelPickerDiscountPriceTextView, fuelPaymentFuelPickerImageView,
          fuelPaymentFuelPickerLayout, fuelPaymentFuelPickerPointCardView,
          fuelPaymentFuelPickerPriceTextView, fuelPaymentFuelPickerPricesLayout,
          fuelPaymentFuelPickerTitleTextView);
    }
    // getResourceName yields the full "package:id/name" form, e.g.
    // "ru.cyrodor.gasstations:id/fuel_payment_fuel_picker_imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
