/*
 * Binds the postpaid fuel order confirmation layout: seven child views, among them a
 * HighlightedButton, a LoadingButton, a CircleImageButton, two fuel-payment element views, a
 * TextView and a plain View, under a ConstraintLayout root. Inflation always goes through bind,
 * which checks the seven ids in turn and constructs the binding only when every one was found, so
 * no field of a built instance is null.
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
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalElement;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFuelElement;

public final class FragmentFuelPostpaidOrderConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedButton cancelGoBack;

  @NonNull
  public final CircleImageButton close;

  @NonNull
  public final LoadingButton confirmOrder;

  @NonNull
  public final FuelPaymentFuelElement fuel;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FuelPaymentFinalElement volume;

  /**
   * Takes the views in the same order bind looks them up; only bind calls it.
   */
  private FragmentFuelPostpaidOrderConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedButton cancelGoBack, @NonNull CircleImageButton close,
      @NonNull LoadingButton confirmOrder, @NonNull FuelPaymentFuelElement fuel,
      @NonNull TextView title, @NonNull View topDivider,
      @NonNull FuelPaymentFinalElement volume) {
    this.rootView = rootView;
    this.cancelGoBack = cancelGoBack;
    this.close = close;
    this.confirmOrder = confirmOrder;
    this.fuel = fuel;
    this.title = title;
    this.topDivider = topDivider;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPostpaidOrderConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPostpaidOrderConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root; attaching, when asked for, is the separate
    // addView step below.
    View root = inflater.inflate(R.layout.fragment_fuel_postpaid_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPostpaidOrderConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The order of the checks decides which id is reported. Example: if title and volume are both
    // absent, the first five lookups pass, id is left at R.id.title, and the break skips the
    // volume check.
    missingId: {
      id = R.id.cancel_go_back;
      HighlightedButton cancelGoBack = ViewBindings.findChildViewById(rootView, id);
      if (cancelGoBack == null) {
        break missingId;
      }

      id = R.id.close;
      CircleImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_order;
      LoadingButton confirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrder == null) {
        break missingId;
      }

      id = R.id.fuel;
      FuelPaymentFuelElement fuel = ViewBindings.findChildViewById(rootView, id);
      if (fuel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Typed as a plain View, so a view of any class with this id satisfies the lookup.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.volume;
      FuelPaymentFinalElement volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentFuelPostpaidOrderConfirmationBinding((ConstraintLayout) rootView,
          cancelGoBack, close, confirmOrder, fuel, title, topDivider, volume);
    }
    // The message carries the resource name of the id that failed rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
