package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

/**
 * This class provides a binding implementation for the layout "R.layout.fuel_payment_final_element".
 * It contains references to the views in the layout and provides a convenient way to access them.
 */
public final class FuelPaymentFinalElementBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The arrow ImageView for the final element of the fuel payment.
   */
  @NonNull
  public final ImageView fuelPaymentFinalElementArrowImageView;

  /**
   * The divider CardView for the final element of the fuel payment.
   */
  @NonNull
  public final CardView fuelPaymentFinalElementDividerCardView;

  /**
   * The main layout for the final element of the fuel payment.
   */
  @NonNull
  public final ConstraintLayout fuelPaymentFinalElementLayout;

  /**
   * The point CardView for the final element of the fuel payment.
   */
  @NonNull
  public final CardView fuelPaymentFinalElementPointCardView;

  /**
   * The primary info TextView for the final element of the fuel payment.
   */
  @NonNull
  public final TextView fuelPaymentFinalElementPrimaryInfoTextView;

  /**
   * The secondary info TextView for the final element of the fuel payment.
   */
  @NonNull
  public final TextView fuelPaymentFinalElementSecondaryInfoTextView;

  /**
   * The title TextView for the final element of the fuel payment.
   */
  @NonNull
  public final TextView fuelPaymentFinalElementTitleTextView;

  /**
   * Constructs a new FuelPaymentFinalElementBinding instance.
   *
   * @param rootView The root view of the layout.
   * @param fuelPaymentFinalElementArrowImageView The arrow ImageView for the final element of the fuel payment.
   * @param fuelPaymentFinalElementDividerCardView The divider CardView for the final element of the fuel payment.
   * @param fuelPaymentFinalElementLayout The main layout for the final element of the fuel payment.
   * @param fuelPaymentFinalElementPointCardView The point CardView for the final element of the fuel payment.
   * @param fuelPaymentFinalElementPrimaryInfoTextView The primary info TextView for the final element of the fuel payment.
   * @param fuelPaymentFinalElementSecondaryInfoTextView The secondary info TextView for the final element of the fuel payment.
   * @param fuelPaymentFinalElementTitleTextView The title TextView for the final element of the fuel payment.
   */
  private FuelPaymentFinalElementBinding(@NonNull View rootView,
      @NonNull ImageView fuelPaymentFinalElementArrowImageView,
      @NonNull CardView fuelPaymentFinalElementDividerCardView,
      @NonNull ConstraintLayout fuelPaymentFinalElementLayout,
      @NonNull CardView fuelPaymentFinalElementPointCardView,
      @NonNull TextView fuelPaymentFinalElementPrimaryInfoTextView,
      @NonNull TextView fuelPaymentFinalElementSecondaryInfoTextView,
      @NonNull TextView fuelPaymentFinalElementTitleTextView) {
    // The fields are final and set once, so a fresh inflation needs a fresh binding instance.
    this.rootView = rootView;
    this.fuelPaymentFinalElementArrowImageView = fuelPaymentFinalElementArrowImageView;
    this.fuelPaymentFinalElementDividerCardView = fuelPaymentFinalElementDividerCardView;
    this.fuelPaymentFinalElementLayout = fuelPaymentFinalElementLayout;
    this.fuelPaymentFinalElementPointCardView = fuelPaymentFinalElementPointCardView;
    this.fuelPaymentFinalElementPrimaryInfoTextView = fuelPaymentFinalElementPrimaryInfoTextView;
    this.fuelPaymentFinalElementSecondaryInfoTextView = fuelPaymentFinalElementSecondaryInfoTextView;
    this.fuelPaymentFinalElementTitleTextView = fuelPaymentFinalElementTitleTextView;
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
  public static FuelPaymentFinalElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent fails here with its
    // name instead of deeper inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the inflated views directly to parent and creates
    // no root of its own.
    inflater.inflate(R.layout.fuel_payment_final_element, parent);
    // parent is bound as the root, so getRoot later returns the caller's container, and all seven
    // views must be found among its descendants.
    return bind(parent);
  }

  /**
   * Binds the given root view to the instance of FuelPaymentFinalElementBinding and returns the bound instance of FuelPaymentFinalElementBinding.
   *
   * @param rootView The root view to bind to the instance of FuelPaymentFinalElementBinding.
   * @return The bound instance of FuelPaymentFinalElementBinding.
   * @throws NullPointerException If any of the required views with the specified IDs are missing.
   */
  @NonNull
  public static FuelPaymentFinalElementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the constructor call to the throw after this block; only a
    // complete set of seven views builds a binding.
    missingId: {
      id = R.id.fuel_payment_final_element_arrow_imageView;
      // findChildViewById returns its result through an unchecked generic cast, so a view with
      // this id but a different type throws ClassCastException at this assignment, not the
      // missing-view error.
      ImageView fuelPaymentFinalElementArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalElementArrowImageView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_element_divider_cardView;
      CardView fuelPaymentFinalElementDividerCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalElementDividerCardView == null) {
        break missingId;
      }

      // The layout is looked up like any other child, so the view passed to bind must be an
      // ancestor of it, not the layout itself.
      id = R.id.fuel_payment_final_element_layout;
      ConstraintLayout fuelPaymentFinalElementLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalElementLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_element_point_cardView;
      CardView fuelPaymentFinalElementPointCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalElementPointCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_element_primary_info_textView;
      TextView fuelPaymentFinalElementPrimaryInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalElementPrimaryInfoTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_element_secondary_info_textView;
      TextView fuelPaymentFinalElementSecondaryInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalElementSecondaryInfoTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_element_title_textView;
      TextView fuelPaymentFinalElementTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalElementTitleTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the several CardView and
      // TextView parameters would still compile if swapped.
      return new FuelPaymentFinalElementBinding(rootView, fuelPaymentFinalElementArrowImageView,
          fuelPaymentFinalElementDividerCardView, fuelPaymentFinalElementLayout,
          fuelPaymentFinalElementPointCardView, fuelPaymentFinalElementPrimaryInfoTextView,
          fuelPaymentFinalElementSecondaryInfoTextView, fuelPaymentFinalElementTitleTextView);
    }
    // id holds the first id in lookup order whose view was missing, so the message names that
    // single view even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
