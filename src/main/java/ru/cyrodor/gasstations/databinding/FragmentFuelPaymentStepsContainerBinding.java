/*
 * Binds the fuel-payment steps container layout: a FragmentContainerView, a CardView, an
 * ImageView, a CircleImageButton and a FuelPaymentTopBarView, all under a ConstraintLayout root.
 * Both inflate overloads inflate fragment_fuel_payment_steps_container and hand the result to
 * bind, which is also the entry point for a view inflated elsewhere. bind checks the five ids in a
 * fixed order and throws on the first that is absent, so a constructed instance has all five
 * fields set.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentTopBarView;

public final class FragmentFuelPaymentStepsContainerBinding implements ViewBinding {
  /**
   * getRoot returns this; its ConstraintLayout type comes from the cast in bind, which throws
   * ClassCastException for any other root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fuelPaymentStepsContainerNavHostFragment;

  @NonNull
  public final CardView fuelPaymentStepsContainerNextButton;

  @NonNull
  public final ImageView fuelPaymentStepsContainerNextButtonArrow;

  @NonNull
  public final CircleImageButton fuelPaymentStepsContainerPrevButton;

  @NonNull
  public final FuelPaymentTopBarView fuelPaymentStepsContainerTopBar;

  /**
   * Private and only called from bind, after each view has passed its null check.
   */
  private FragmentFuelPaymentStepsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fuelPaymentStepsContainerNavHostFragment,
      @NonNull CardView fuelPaymentStepsContainerNextButton,
      @NonNull ImageView fuelPaymentStepsContainerNextButtonArrow,
      @NonNull CircleImageButton fuelPaymentStepsContainerPrevButton,
      @NonNull FuelPaymentTopBarView fuelPaymentStepsContainerTopBar) {
    this.rootView = rootView;
    this.fuelPaymentStepsContainerNavHostFragment = fuelPaymentStepsContainerNavHostFragment;
    this.fuelPaymentStepsContainerNextButton = fuelPaymentStepsContainerNextButton;
    this.fuelPaymentStepsContainerNextButtonArrow = fuelPaymentStepsContainerNextButtonArrow;
    this.fuelPaymentStepsContainerPrevButton = fuelPaymentStepsContainerPrevButton;
    this.fuelPaymentStepsContainerTopBar = fuelPaymentStepsContainerTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentStepsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentStepsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; the parent is used only for
    // layout params, and the optional attach follows as a separate addView.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_steps_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentStepsContainerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that failed.
    // Example: with the nav host and next button present but next_button_arrow absent, the third
    // check breaks and the arrow's id is reported even if the top bar is missing too.
    missingId: {
      id = R.id.fuel_payment_steps_container_nav_host_fragment;
      // findChildViewById searches the views below rootView, so a match on the root's own id does
      // not count.
      FragmentContainerView fuelPaymentStepsContainerNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStepsContainerNavHostFragment == null) {
        break missingId;
      }

      id = R.id.fuel_payment_steps_container_next_button;
      CardView fuelPaymentStepsContainerNextButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStepsContainerNextButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_steps_container_next_button_arrow;
      ImageView fuelPaymentStepsContainerNextButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStepsContainerNextButtonArrow == null) {
        break missingId;
      }

      id = R.id.fuel_payment_steps_container_prev_button;
      CircleImageButton fuelPaymentStepsContainerPrevButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStepsContainerPrevButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_steps_container_topBar;
      FuelPaymentTopBarView fuelPaymentStepsContainerTopBar = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStepsContainerTopBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all five lookups succeeded.
      return new FragmentFuelPaymentStepsContainerBinding((ConstraintLayout) rootView,
          fuelPaymentStepsContainerNavHostFragment, fuelPaymentStepsContainerNextButton,
          fuelPaymentStepsContainerNextButtonArrow, fuelPaymentStepsContainerPrevButton,
          fuelPaymentStepsContainerTopBar);
    }
    // Converts the stored int to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
