/*
 * Holds typed references to the gas_station_fuel layout: a ConstraintLayout root containing eight
 * required children. Among them are a nested ConstraintLayout, a LinearLayout, a CardView, an
 * ImageView, three TextViews and one GasStationFuelDiscountTextView. Both inflate paths end in
 * bind, which checks the children one by one in a fixed order. bind either returns a binding with
 * every field set or throws, naming the first absent id. Callers reach the root through getRoot
 * and fill in the children through the public fields.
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

public final class GasStationFuelBinding implements ViewBinding {
  /**
   * This is the layout's own root, which bind casts to ConstraintLayout; it is a different view
   * from gasStationFuelContentLayout, a child of the same class that is looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gasStationFuelContentLayout;

  @NonNull
  public final TextView gasStationFuelDiscountPriceTextView;

  @NonNull
  public final TextView gasStationFuelDiscountTextTextView;

  @NonNull
  public final ImageView gasStationFuelIconImageView;

  /**
   * Declared with the GasStationFuelDiscountTextView type, so the view under this id must be of
   * that class, not a plain TextView.
   */
  @NonNull
  public final GasStationFuelDiscountTextView gasStationFuelInfoTextView;

  @NonNull
  public final CardView gasStationFuelLeadingView;

  @NonNull
  public final LinearLayout gasStationFuelLinearLayout;

  @NonNull
  public final TextView gasStationFuelTypeTextView;

  private GasStationFuelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gasStationFuelContentLayout,
      @NonNull TextView gasStationFuelDiscountPriceTextView,
      @NonNull TextView gasStationFuelDiscountTextTextView,
      @NonNull ImageView gasStationFuelIconImageView,
      @NonNull GasStationFuelDiscountTextView gasStationFuelInfoTextView,
      @NonNull CardView gasStationFuelLeadingView,
      @NonNull LinearLayout gasStationFuelLinearLayout,
      @NonNull TextView gasStationFuelTypeTextView) {
    this.rootView = rootView;
    this.gasStationFuelContentLayout = gasStationFuelContentLayout;
    this.gasStationFuelDiscountPriceTextView = gasStationFuelDiscountPriceTextView;
    this.gasStationFuelDiscountTextTextView = gasStationFuelDiscountTextTextView;
    this.gasStationFuelIconImageView = gasStationFuelIconImageView;
    this.gasStationFuelInfoTextView = gasStationFuelInfoTextView;
    this.gasStationFuelLeadingView = gasStationFuelLeadingView;
    this.gasStationFuelLinearLayout = gasStationFuelLinearLayout;
    this.gasStationFuelTypeTextView = gasStationFuelTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationFuelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the root, and it comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasStationFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout's own root, which is what bind needs,
    // whereas attach true would return parent. Attaching is done afterwards, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.gas_station_fuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasStationFuelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gas_station_fuel_content_layout;
      ConstraintLayout gasStationFuelContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelContentLayout == null) {
        break missingId;
      }

      id = R.id.gas_station_fuel_discount_price_textView;
      TextView gasStationFuelDiscountPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelDiscountPriceTextView == null) {
        break missingId;
      }

      id = R.id.gas_station_fuel_discount_text_textView;
      TextView gasStationFuelDiscountTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelDiscountTextTextView == null) {
        break missingId;
      }

      id = R.id.gas_station_fuel_icon_imageView;
      ImageView gasStationFuelIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelIconImageView == null) {
        break missingId;
      }

      id = R.id.gas_station_fuel_info_textView;
      // Assigning the generic lookup result to GasStationFuelDiscountTextView casts it, so a view
      // with this id but of another class throws ClassCastException instead of reaching the
      // missing-id path.
      GasStationFuelDiscountTextView gasStationFuelInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelInfoTextView == null) {
        break missingId;
      }

      id = R.id.gas_station_fuel_leading_view;
      CardView gasStationFuelLeadingView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelLeadingView == null) {
        break missingId;
      }

      id = R.id.gas_station_fuel_linear_layout;
      LinearLayout gasStationFuelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelLinearLayout == null) {
        break missingId;
      }

      id = R.id.gas_station_fuel_type_textView;
      TextView gasStationFuelTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelTypeTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast comes last, so a root that is
      // not a ConstraintLayout shows up as ClassCastException only after every child has been
      // found.
      return new GasStationFuelBinding((ConstraintLayout) rootView, gasStationFuelContentLayout,
          gasStationFuelDiscountPriceTextView, gasStationFuelDiscountTextTextView,
          gasStationFuelIconImageView, gasStationFuelInfoTextView, gasStationFuelLeadingView,
          gasStationFuelLinearLayout, gasStationFuelTypeTextView);
    }
    // For example, if the icon image view is absent, the first three lookups succeed and the
    // fourth returns null. id then stays R.id.gas_station_fuel_icon_imageView, its
    // package:id/entry name ends the exception message, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
