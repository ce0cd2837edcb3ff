/*
 * Binds the fragment_fuel_filling layout to typed final fields, so callers can reach its views
 * without repeated lookups. Either inflate overload builds the view tree from the layout resource
 * and passes its root to bind. bind looks up each required child by id in a fixed order and stops
 * at the first one it cannot find; otherwise it hands all of them to the private constructor. A
 * binding keeps only the references taken from the tree it was built from, so a new tree needs a
 * new bind call. The top view must be a MotionLayout, because bind casts it and getRoot returns
 * that type.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.fuelPayment.filling.views.FuelFillingProgressView;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentDiscountElement;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalElement;

/**
 * Implements ViewBinding so that code knowing only the interface can still get the root through
 * getRoot.
 */
public final class FragmentFuelFillingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to MotionLayout; getRoot returns it, and fragmentFuelFillingRoot
   * refers to the same object.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialCardView addCoffeeBtn;

  @NonNull
  public final FrameLayout addCoffeeBtnContainer;

  @NonNull
  public final Barrier coffeeButtonsBarrier;

  @NonNull
  public final MaterialCardView coffeePayed;

  @NonNull
  public final FrameLayout coffeePayedContainer;

  @NonNull
  public final Barrier fragmentFuelFillingBarrier;

  @NonNull
  public final CircleImageButton fragmentFuelFillingCloseButton;

  @NonNull
  public final FuelPaymentFinalElement fragmentFuelFillingColumnElement;

  @NonNull
  public final ConstraintLayout fragmentFuelFillingDetailsLayout;

  @NonNull
  public final FuelPaymentDiscountElement fragmentFuelFillingDiscountElement;

  @NonNull
  public final FuelPaymentFinalElement fragmentFuelFillingFuelElement;

  @NonNull
  public final CardView fragmentFuelFillingHiddenDivider;

  @NonNull
  public final ConstraintLayout fragmentFuelFillingHiddenLayout;

  @NonNull
  public final TextView fragmentFuelFillingHiddenTitle;

  @NonNull
  public final CircleImageButton fragmentFuelFillingHiddenUpButton;

  @NonNull
  public final FuelPaymentFinalElement fragmentFuelFillingLitersElement;

  @NonNull
  public final ProgressBar fragmentFuelFillingProgressBar;

  @NonNull
  public final LinearLayout fragmentFuelFillingProgressLayout;

  @NonNull
  public final FuelFillingProgressView fragmentFuelFillingProgressView;

  /**
   * Not found by id: bind assigns it the root view itself, so it is the same MotionLayout instance
   * as rootView.
   */
  @NonNull
  public final MotionLayout fragmentFuelFillingRoot;

  @NonNull
  public final FuelPaymentFinalElement fragmentFuelFillingSumElement;

  @NonNull
  public final TextView fragmentFuelFillingTitleTextView;

  @NonNull
  public final CardView fragmentFuelFillingTopDivider;

  @NonNull
  public final Barrier fragmentFuelFillingTopDividerBarrier;

  /**
   * Private so that instances come only from bind, which has already checked every lookup for
   * null; the constructor itself only stores references and checks nothing.
   */
  private FragmentFuelFillingBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialCardView addCoffeeBtn, @NonNull FrameLayout addCoffeeBtnContainer,
      @NonNull Barrier coffeeButtonsBarrier, @NonNull MaterialCardView coffeePayed,
      @NonNull FrameLayout coffeePayedContainer, @NonNull Barrier fragmentFuelFillingBarrier,
      @NonNull CircleImageButton fragmentFuelFillingCloseButton,
      @NonNull FuelPaymentFinalElement fragmentFuelFillingColumnElement,
      @NonNull ConstraintLayout fragmentFuelFillingDetailsLayout,
      @NonNull FuelPaymentDiscountElement fragmentFuelFillingDiscountElement,
      @NonNull FuelPaymentFinalElement fragmentFuelFillingFuelElement,
      @NonNull CardView fragmentFuelFillingHiddenDivider,
      @NonNull ConstraintLayout fragmentFuelFillingHiddenLayout,
      @NonNull TextView fragmentFuelFillingHiddenTitle,
      @NonNull CircleImageButton fragmentFuelFillingHiddenUpButton,
      @NonNull FuelPaymentFinalElement fragmentFuelFillingLitersElement,
      @NonNull ProgressBar fragmentFuelFillingProgressBar,
      @NonNull LinearLayout fragmentFuelFillingProgressLayout,
      @NonNull FuelFillingProgressView fragmentFuelFillingProgressView,
      @NonNull MotionLayout fragmentFuelFillingRoot,
      @NonNull FuelPaymentFinalElement fragmentFuelFillingSumElement,
      @NonNull TextView fragmentFuelFillingTitleTextView,
      @NonNull CardView fragmentFuelFillingTopDivider,
      @NonNull Barrier fragmentFuelFillingTopDividerBarrier) {
    this.rootView = rootView;
    this.addCoffeeBtn = addCoffeeBtn;
    this.addCoffeeBtnContainer = addCoffeeBtnContainer;
    this.coffeeButtonsBarrier = coffeeButtonsBarrier;
    this.coffeePayed = coffeePayed;
    this.coffeePayedContainer = coffeePayedContainer;
    this.fragmentFuelFillingBarrier = fragmentFuelFillingBarrier;
    this.fragmentFuelFillingCloseButton = fragmentFuelFillingCloseButton;
    this.fragmentFuelFillingColumnElement = fragmentFuelFillingColumnElement;
    this.fragmentFuelFillingDetailsLayout = fragmentFuelFillingDetailsLayout;
    this.fragmentFuelFillingDiscountElement = fragmentFuelFillingDiscountElement;
    this.fragmentFuelFillingFuelElement = fragmentFuelFillingFuelElement;
    this.fragmentFuelFillingHiddenDivider = fragmentFuelFillingHiddenDivider;
    this.fragmentFuelFillingHiddenLayout = fragmentFuelFillingHiddenLayout;
    this.fragmentFuelFillingHiddenTitle = fragmentFuelFillingHiddenTitle;
    this.fragmentFuelFillingHiddenUpButton = fragmentFuelFillingHiddenUpButton;
    this.fragmentFuelFillingLitersElement = fragmentFuelFillingLitersElement;
    this.fragmentFuelFillingProgressBar = fragmentFuelFillingProgressBar;
    this.fragmentFuelFillingProgressLayout = fragmentFuelFillingProgressLayout;
    this.fragmentFuelFillingProgressView = fragmentFuelFillingProgressView;
    this.fragmentFuelFillingRoot = fragmentFuelFillingRoot;
    this.fragmentFuelFillingSumElement = fragmentFuelFillingSumElement;
    this.fragmentFuelFillingTitleTextView = fragmentFuelFillingTitleTextView;
    this.fragmentFuelFillingTopDivider = fragmentFuelFillingTopDivider;
    this.fragmentFuelFillingTopDividerBarrier = fragmentFuelFillingTopDividerBarrier;
  }

  /**
   * Returns the same view that bind received, typed as MotionLayout rather than View so callers
   * can use its transition methods without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the inflated root gets no layout params derived from a
   * parent and is left detached.
   */
  @NonNull
  public static FragmentFuelFillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so a non-null parent only supplies
   * layout params during inflation, and attaching is done separately by addView. Passing true for
   * attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static FragmentFuelFillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fuel_filling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a view fails with an exception only after
    // its root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFuelFillingBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the id of the first missing view, which
    // the error message reports.
    int id;
    // Labeled block: any failed lookup breaks to the error path after the block, so the return
    // inside it is reached only when every required view was found.
    missingId: {
      id = R.id.add_coffee_btn;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // rather than throwing when the id is absent.
      MaterialCardView addCoffeeBtn = ViewBindings.findChildViewById(rootView, id);
      // A null result covers both an id absent from the tree and a root that is not a ViewGroup
      // and so has no children to search.
      if (addCoffeeBtn == null) {
        break missingId;
      }

      id = R.id.add_coffee_btn_container;
      FrameLayout addCoffeeBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (addCoffeeBtnContainer == null) {
        break missingId;
      }

      id = R.id.coffee_buttons_barrier;
      Barrier coffeeButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (coffeeButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.coffee_payed;
      MaterialCardView coffeePayed = ViewBindings.findChildViewById(rootView, id);
      if (coffeePayed == null) {
        break missingId;
      }

      id = R.id.coffee_payed_container;
      FrameLayout coffeePayedContainer = ViewBindings.findChildViewById(rootView, id);
      if (coffeePayedContainer == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_barrier;
      Barrier fragmentFuelFillingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingBarrier == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_close_button;
      CircleImageButton fragmentFuelFillingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_column_element;
      FuelPaymentFinalElement fragmentFuelFillingColumnElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingColumnElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_details_layout;
      ConstraintLayout fragmentFuelFillingDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingDetailsLayout == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_discount_element;
      FuelPaymentDiscountElement fragmentFuelFillingDiscountElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingDiscountElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_fuel_element;
      FuelPaymentFinalElement fragmentFuelFillingFuelElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingFuelElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_hidden_divider;
      CardView fragmentFuelFillingHiddenDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingHiddenDivider == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_hidden_layout;
      ConstraintLayout fragmentFuelFillingHiddenLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingHiddenLayout == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_hidden_title;
      TextView fragmentFuelFillingHiddenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingHiddenTitle == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_hidden_up_button;
      CircleImageButton fragmentFuelFillingHiddenUpButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingHiddenUpButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_liters_element;
      FuelPaymentFinalElement fragmentFuelFillingLitersElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingLitersElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_progressBar;
      ProgressBar fragmentFuelFillingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_progress_layout;
      LinearLayout fragmentFuelFillingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingProgressLayout == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_progress_view;
      FuelFillingProgressView fragmentFuelFillingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingProgressView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the child search never returns the root
      // itself. If the layout's top view is not a MotionLayout, this cast throws
      // ClassCastException before the remaining lookups run.
      MotionLayout fragmentFuelFillingRoot = (MotionLayout) rootView;

      id = R.id.fragment_fuel_filling_sum_element;
      FuelPaymentFinalElement fragmentFuelFillingSumElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingSumElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_title_textView;
      TextView fragmentFuelFillingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_top_divider;
      CardView fragmentFuelFillingTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingTopDivider == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_filling_top_divider_barrier;
      Barrier fragmentFuelFillingTopDividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelFillingTopDividerBarrier == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so rootView and fragmentFuelFillingRoot end
      // up as one object.
      return new FragmentFuelFillingBinding((MotionLayout) rootView, addCoffeeBtn,
          addCoffeeBtnContainer, coffeeButtonsBarrier, coffeePayed, coffeePayedContainer,
          fragmentFuelFillingBarrier, fragmentFuelFillingCloseButton,
          fragmentFuelFillingColumnElement, fragmentFuelFillingDetailsLayout,
          fragmentFuelFillingDiscountElement, fragmentFuelFillingFuelElement,
          fragmentFuelFillingHiddenDivider, fragmentFuelFillingHiddenLayout,
          fragmentFuelFillingHiddenTitle, fragmentFuelFillingHiddenUpButton,
          fragmentFuelFillingLitersElement, fragmentFuelFillingProgressBar,
          fragmentFuelFillingProgressLayout, fragmentFuelFillingProgressView,
          fragmentFuelFillingRoot, fragmentFuelFillingSumElement, fragmentFuelFillingTitleTextView,
          fragmentFuelFillingTopDivider, fragmentFuelFillingTopDividerBarrier);
    }
    // Example: if coffee_payed is absent, the first three lookups succeed and the fourth breaks
    // out with id still equal to R.id.coffee_payed. getResourceName then turns that id into its
    // package:id/coffee_payed form for the message. Only the first missing view is reported, even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown so that callers never receive a binding with a null field; the message names the
    // layout id that could not be resolved.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
