/*
 * Wraps the fuel payment final step layout so that each of its eighteen id-bearing child views can
 * be reached through a typed public field. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up every child by id in a fixed order, then either builds the
 * instance through the private constructor or throws on the first id it cannot find. Because that
 * constructor is private and runs only after every lookup succeeds, each field of a returned
 * instance is non-null, and the object holds no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.common.ProgressLayout;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalElement;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalTotalElement;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFuelElement;

/**
 * Instances are immutable holders, and a new one is built on each inflate or bind call. Two
 * bindings made from the same view tree therefore hold the same view objects, so state set through
 * one is visible through the other.
 */
public final class FragmentFuelPaymentFinalStepBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows the View of
   * ViewBinding to ConstraintLayout so callers can use the constraint layout API without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton fuelPaymentFinalBackButton;

  @NonNull
  public final FuelPaymentFinalElement fuelPaymentFinalBonusesElement;

  @NonNull
  public final FuelPaymentFinalElement fuelPaymentFinalColumnElement;

  @NonNull
  public final FuelPaymentFuelElement fuelPaymentFinalFuelElement;

  @NonNull
  public final FuelPaymentFinalElement fuelPaymentFinalGasStationElement;

  @NonNull
  public final FuelPaymentFinalElement fuelPaymentFinalLitersElement;

  @NonNull
  public final TextView fuelPaymentFinalPartialWarningTextView;

  @NonNull
  public final LoadingButton fuelPaymentFinalPayCardButton;

  @NonNull
  public final CardView fuelPaymentFinalPaySbpCardView;

  @NonNull
  public final FrameLayout fuelPaymentFinalPaySbpClickableLayout;

  @NonNull
  public final FuelPaymentFinalElement fuelPaymentFinalPaymentMethodElement;

  @NonNull
  public final FuelPaymentFinalTotalElement fuelPaymentFinalPaymentTotalElement;

  @NonNull
  public final ProgressLayout fuelPaymentFinalProgressBarLayout;

  @NonNull
  public final NestedScrollView fuelPaymentFinalScrollView;

  @NonNull
  public final FuelPaymentFinalElement fuelPaymentFinalSumElement;

  @NonNull
  public final TextView fuelPaymentFinalTitleTextView;

  @NonNull
  public final CardView fuelPaymentFinalTopDivider;

  @NonNull
  public final TextView fuelPaymentFinalWarningTextView;

  /**
   * Private, so the only way to get an instance is bind, which passes a non-null view for every
   * parameter. The parameters follow the same alphabetical order as the fields.
   */
  private FragmentFuelPaymentFinalStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton fuelPaymentFinalBackButton,
      @NonNull FuelPaymentFinalElement fuelPaymentFinalBonusesElement,
      @NonNull FuelPaymentFinalElement fuelPaymentFinalColumnElement,
      @NonNull FuelPaymentFuelElement fuelPaymentFinalFuelElement,
      @NonNull FuelPaymentFinalElement fuelPaymentFinalGasStationElement,
      @NonNull FuelPaymentFinalElement fuelPaymentFinalLitersElement,
      @NonNull TextView fuelPaymentFinalPartialWarningTextView,
      @NonNull LoadingButton fuelPaymentFinalPayCardButton,
      @NonNull CardView fuelPaymentFinalPaySbpCardView,
      @NonNull FrameLayout fuelPaymentFinalPaySbpClickableLayout,
      @NonNull FuelPaymentFinalElement fuelPaymentFinalPaymentMethodElement,
      @NonNull FuelPaymentFinalTotalElement fuelPaymentFinalPaymentTotalElement,
      @NonNull ProgressLayout fuelPaymentFinalProgressBarLayout,
      @NonNull NestedScrollView fuelPaymentFinalScrollView,
      @NonNull FuelPaymentFinalElement fuelPaymentFinalSumElement,
      @NonNull TextView fuelPaymentFinalTitleTextView,
      @NonNull CardView fuelPaymentFinalTopDivider, @NonNull TextView fuelPaymentFinalWarningTextView) {
    this.rootView = rootView;
    this.fuelPaymentFinalBackButton = fuelPaymentFinalBackButton;
    this.fuelPaymentFinalBonusesElement = fuelPaymentFinalBonusesElement;
    this.fuelPaymentFinalColumnElement = fuelPaymentFinalColumnElement;
    this.fuelPaymentFinalFuelElement = fuelPaymentFinalFuelElement;
    this.fuelPaymentFinalGasStationElement = fuelPaymentFinalGasStationElement;
    this.fuelPaymentFinalLitersElement = fuelPaymentFinalLitersElement;
    this.fuelPaymentFinalPartialWarningTextView = fuelPaymentFinalPartialWarningTextView;
    this.fuelPaymentFinalPayCardButton = fuelPaymentFinalPayCardButton;
    this.fuelPaymentFinalPaySbpCardView = fuelPaymentFinalPaySbpCardView;
    this.fuelPaymentFinalPaySbpClickableLayout = fuelPaymentFinalPaySbpClickableLayout;
    this.fuelPaymentFinalPaymentMethodElement = fuelPaymentFinalPaymentMethodElement;
    this.fuelPaymentFinalPaymentTotalElement = fuelPaymentFinalPaymentTotalElement;
    this.fuelPaymentFinalProgressBarLayout = fuelPaymentFinalProgressBarLayout;
    this.fuelPaymentFinalScrollView = fuelPaymentFinalScrollView;
    this.fuelPaymentFinalSumElement = fuelPaymentFinalSumElement;
    this.fuelPaymentFinalTitleTextView = fuelPaymentFinalTitleTextView;
    this.fuelPaymentFinalTopDivider = fuelPaymentFinalTopDivider;
    this.fuelPaymentFinalWarningTextView = fuelPaymentFinalWarningTextView;
  }

  /**
   * Returns the same object that bind received as rootView, already cast, so it is the top of the
   * inflated layout rather than one of the children held in the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentFinalStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentFinalStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so it can build layout
    // params for the root. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_final_step, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent makes this line throw
      // NullPointerException.
      parent.addView(root);
    }
    // The binding is always built from the inflated root, not from parent, so lookups search only
    // the new layout's children even when the root has been attached.
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout. Lookups search only below it,
   * and the cast before the constructor call throws ClassCastException if it is some other view
   * type.
   */
  @NonNull
  public static FragmentFuelPaymentFinalStepBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // A break leaves this labeled block early. Because the block's normal end is the return,
    // control only falls past the block on a break, and it reaches the throw with id still holding
    // the id of the missing view.
    missingId: {
      // Lookups run in alphabetical order of field name, which decides which id is reported when
      // several views are missing. For example, if the liters element is absent, the first five
      // lookups succeed, id becomes fuel_payment_final_liters_element, and the break skips the
      // remaining twelve lookups.
      id = R.id.fuel_payment_final_back_button;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The assignment casts the found view to the field type, so an id placed on a
      // different widget class throws ClassCastException here rather than yielding null and a
      // break.
      CircleImageButton fuelPaymentFinalBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalBackButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_bonuses_element;
      FuelPaymentFinalElement fuelPaymentFinalBonusesElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalBonusesElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_column_element;
      FuelPaymentFinalElement fuelPaymentFinalColumnElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalColumnElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_fuel_element;
      FuelPaymentFuelElement fuelPaymentFinalFuelElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalFuelElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_gas_station_element;
      FuelPaymentFinalElement fuelPaymentFinalGasStationElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalGasStationElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_liters_element;
      FuelPaymentFinalElement fuelPaymentFinalLitersElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalLitersElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_partial_warning_textView;
      TextView fuelPaymentFinalPartialWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalPartialWarningTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_pay_card_button;
      LoadingButton fuelPaymentFinalPayCardButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalPayCardButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_pay_sbp_cardView;
      CardView fuelPaymentFinalPaySbpCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalPaySbpCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_pay_sbp_clickable_layout;
      FrameLayout fuelPaymentFinalPaySbpClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalPaySbpClickableLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_payment_method_element;
      FuelPaymentFinalElement fuelPaymentFinalPaymentMethodElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalPaymentMethodElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_payment_total_element;
      FuelPaymentFinalTotalElement fuelPaymentFinalPaymentTotalElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalPaymentTotalElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_progressBar_layout;
      ProgressLayout fuelPaymentFinalProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_scrollView;
      NestedScrollView fuelPaymentFinalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalScrollView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_sum_element;
      FuelPaymentFinalElement fuelPaymentFinalSumElement = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalSumElement == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_title_textView;
      TextView fuelPaymentFinalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalTitleTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_top_divider;
      CardView fuelPaymentFinalTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalTopDivider == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_warning_textView;
      TextView fuelPaymentFinalWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalWarningTextView == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded by this point, so every argument is non-null. The cast
      // relies on the layout's root element being a ConstraintLayout.
      return new FragmentFuelPaymentFinalStepBinding((ConstraintLayout) rootView,
          fuelPaymentFinalBackButton, fuelPaymentFinalBonusesElement, fuelPaymentFinalColumnElement,
          fuelPaymentFinalFuelElement, fuelPaymentFinalGasStationElement,
          fuelPaymentFinalLitersElement, fuelPaymentFinalPartialWarningTextView,
          fuelPaymentFinalPayCardButton, fuelPaymentFinalPaySbpCardView,
          fuelPaymentFinalPaySbpClickableLayout, fuelPaymentFinalPaymentMethodElement,
          fuelPaymentFinalPaymentTotalElement, fuelPaymentFinalProgressBarLayout,
          fuelPaymentFinalScrollView, fuelPaymentFinalSumElement, fuelPaymentFinalTitleTextView,
          fuelPaymentFinalTopDivider, fuelPaymentFinalWarningTextView);
    }
    // getResourceName yields "package:type/entry", so the message ends with something like
    // "ru.cyrodor.gasstations:id/fuel_payment_final_back_button". The exception is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
