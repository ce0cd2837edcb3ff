/*
 * Binds the fuel payment top bar onto a container the caller supplies: inflate adds the contents
 * of fuel_payment_top_bar_view into parent, and bind searches that parent for eleven required
 * children. These include three FuelPaymentTopBarCardView instances, a CircleImageButton, three
 * TextViews and several CardView parts. getRoot returns the same container, so the binding has no
 * separate root of its own. bind either returns a binding with every field set or throws, naming
 * the first id it could not find, so no partly filled binding exists.
 */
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
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentTopBarCardView;

public final class FuelPaymentTopBarViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent container, so its type is View
   * rather than the class of the layout's own root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView fuelPaymentTopBarAddressCardView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View fuelPaymentTopBarAddressDivider;

  @NonNull
  public final TextView fuelPaymentTopBarAddressTextView;

  /**
   * This field, the column field and the fuel field share the FuelPaymentTopBarCardView type, so
   * only their ids tell them apart.
   */
  @NonNull
  public final FuelPaymentTopBarCardView fuelPaymentTopBarAmountView;

  @NonNull
  public final CircleImageButton fuelPaymentTopBarCloseButton;

  @NonNull
  public final FuelPaymentTopBarCardView fuelPaymentTopBarColumnView;

  @NonNull
  public final CardView fuelPaymentTopBarDividerView;

  @NonNull
  public final FuelPaymentTopBarCardView fuelPaymentTopBarFuelView;

  @NonNull
  public final TextView fuelPaymentTopBarGasStationNumberTextView;

  @NonNull
  public final CardView fuelPaymentTopBarSelectedView;

  @NonNull
  public final TextView fuelPaymentTopBarTitleTextView;

  private FuelPaymentTopBarViewBinding(@NonNull View rootView,
      @NonNull CardView fuelPaymentTopBarAddressCardView,
      @NonNull View fuelPaymentTopBarAddressDivider,
      @NonNull TextView fuelPaymentTopBarAddressTextView,
      @NonNull FuelPaymentTopBarCardView fuelPaymentTopBarAmountView,
      @NonNull CircleImageButton fuelPaymentTopBarCloseButton,
      @NonNull FuelPaymentTopBarCardView fuelPaymentTopBarColumnView,
      @NonNull CardView fuelPaymentTopBarDividerView,
      @NonNull FuelPaymentTopBarCardView fuelPaymentTopBarFuelView,
      @NonNull TextView fuelPaymentTopBarGasStationNumberTextView,
      @NonNull CardView fuelPaymentTopBarSelectedView,
      @NonNull TextView fuelPaymentTopBarTitleTextView) {
    this.rootView = rootView;
    this.fuelPaymentTopBarAddressCardView = fuelPaymentTopBarAddressCardView;
    this.fuelPaymentTopBarAddressDivider = fuelPaymentTopBarAddressDivider;
    this.fuelPaymentTopBarAddressTextView = fuelPaymentTopBarAddressTextView;
    this.fuelPaymentTopBarAmountView = fuelPaymentTopBarAmountView;
    this.fuelPaymentTopBarCloseButton = fuelPaymentTopBarCloseButton;
    this.fuelPaymentTopBarColumnView = fuelPaymentTopBarColumnView;
    this.fuelPaymentTopBarDividerView = fuelPaymentTopBarDividerView;
    this.fuelPaymentTopBarFuelView = fuelPaymentTopBarFuelView;
    this.fuelPaymentTopBarGasStationNumberTextView = fuelPaymentTopBarGasStationNumberTextView;
    this.fuelPaymentTopBarSelectedView = fuelPaymentTopBarSelectedView;
    this.fuelPaymentTopBarTitleTextView = fuelPaymentTopBarTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentTopBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at once with the message parent, because the layout is inflated into
    // parent and bind then searches it; there is no separate root to fall back on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the inflated views, so the return
    // value is not needed and parent becomes the search root.
    inflater.inflate(R.layout.fuel_payment_top_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FuelPaymentTopBarViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fuel_payment_top_bar_address_cardView;
      CardView fuelPaymentTopBarAddressCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarAddressCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_address_divider;
      View fuelPaymentTopBarAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarAddressDivider == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_address_textView;
      TextView fuelPaymentTopBarAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarAddressTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_amount_view;
      // findChildViewById is generic, so assigning its result to FuelPaymentTopBarCardView casts
      // it: a view with this id but of another class throws ClassCastException here instead of
      // taking the missing-id path.
      FuelPaymentTopBarCardView fuelPaymentTopBarAmountView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarAmountView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_close_button;
      // The same cast rule holds for CircleImageButton; only a null result, meaning no view with
      // this id was found, leads to the labelled break.
      CircleImageButton fuelPaymentTopBarCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarCloseButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_column_view;
      FuelPaymentTopBarCardView fuelPaymentTopBarColumnView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarColumnView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_divider_view;
      CardView fuelPaymentTopBarDividerView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarDividerView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_fuel_view;
      FuelPaymentTopBarCardView fuelPaymentTopBarFuelView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarFuelView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_gas_station_number_textView;
      TextView fuelPaymentTopBarGasStationNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarGasStationNumberTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_selected_view;
      CardView fuelPaymentTopBarSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarSelectedView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_title_textView;
      TextView fuelPaymentTopBarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarTitleTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, so every final field is set and
      // callers can use the fields without null checks.
      return new FuelPaymentTopBarViewBinding(rootView, fuelPaymentTopBarAddressCardView,
          fuelPaymentTopBarAddressDivider, fuelPaymentTopBarAddressTextView,
          fuelPaymentTopBarAmountView, fuelPaymentTopBarCloseButton, fuelPaymentTopBarColumnView,
          fuelPaymentTopBarDividerView, fuelPaymentTopBarFuelView,
          fuelPaymentTopBarGasStationNumberTextView, fuelPaymentTopBarSelectedView,
          fuelPaymentTopBarTitleTextView);
    }
    // For example, if only the title text view is absent, the ten earlier lookups pass and id
    // holds R.id.fuel_payment_top_bar_title_textView. getResourceName then turns that id into a
    // package:id/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
