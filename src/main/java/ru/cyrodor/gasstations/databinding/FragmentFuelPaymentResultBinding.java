/*
 * Holds typed references to the views of the fragment_fuel_payment_result layout, so callers use
 * fields instead of repeated lookups. A caller gets an instance from inflate, which inflates the
 * layout and passes its root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up fourteen child views by ID in a fixed order. It either builds the binding from all
 * of them or throws on the first one it cannot find. Every field is final and set once in the
 * private constructor, so a binding keeps the views found at bind time.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentDiscountElement;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalElement;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout root
 * through getRoot; every other view is a public final field.
 */
public final class FragmentFuelPaymentResultBinding implements ViewBinding {
  /**
   * The root, cast to ConstraintLayout in bind, is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four fields share the FuelPaymentFinalElement type (bonuses, liters, refund and sum), so type
   * checks cannot tell them apart; each one is matched to its own layout ID in bind.
   */
  @NonNull
  public final FuelPaymentFinalElement fragmentFuelPaymentResultBonusesElement;

  @NonNull
  public final HighlightedButton fragmentFuelPaymentResultBottomButton;

  @NonNull
  public final CircleImageButton fragmentFuelPaymentResultCloseButton;

  @NonNull
  public final TextView fragmentFuelPaymentResultDescriptionTextView;

  @NonNull
  public final FuelPaymentDiscountElement fragmentFuelPaymentResultDiscountElement;

  @NonNull
  public final ImageView fragmentFuelPaymentResultImageView;

  @NonNull
  public final FuelPaymentFinalElement fragmentFuelPaymentResultLitersElement;

  @NonNull
  public final FuelPaymentFinalElement fragmentFuelPaymentResultRefundElement;

  @NonNull
  public final FuelPaymentFinalElement fragmentFuelPaymentResultSumElement;

  @NonNull
  public final TextView fragmentFuelPaymentResultTitleTextView;

  @NonNull
  public final View fragmentFuelPaymentResultTopDivider;

  /**
   * A ConstraintLayout Barrier is a helper that positions other views, yet bind still requires it
   * to exist like any other child.
   */
  @NonNull
  public final Barrier fragmentFuelPaymentResultTopDividerBarrier;

  @NonNull
  public final ViewPager2 fuelPaymentBannersViewpager;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the references are stored without further checks.
   */
  private FragmentFuelPaymentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FuelPaymentFinalElement fragmentFuelPaymentResultBonusesElement,
      @NonNull HighlightedButton fragmentFuelPaymentResultBottomButton,
      @NonNull CircleImageButton fragmentFuelPaymentResultCloseButton,
      @NonNull TextView fragmentFuelPaymentResultDescriptionTextView,
      @NonNull FuelPaymentDiscountElement fragmentFuelPaymentResultDiscountElement,
      @NonNull ImageView fragmentFuelPaymentResultImageView,
      @NonNull FuelPaymentFinalElement fragmentFuelPaymentResultLitersElement,
      @NonNull FuelPaymentFinalElement fragmentFuelPaymentResultRefundElement,
      @NonNull FuelPaymentFinalElement fragmentFuelPaymentResultSumElement,
      @NonNull TextView fragmentFuelPaymentResultTitleTextView,
      @NonNull View fragmentFuelPaymentResultTopDivider,
      @NonNull Barrier fragmentFuelPaymentResultTopDividerBarrier,
      @NonNull ViewPager2 fuelPaymentBannersViewpager, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.fragmentFuelPaymentResultBonusesElement = fragmentFuelPaymentResultBonusesElement;
    this.fragmentFuelPaymentResultBottomButton = fragmentFuelPaymentResultBottomButton;
    this.fragmentFuelPaymentResultCloseButton = fragmentFuelPaymentResultCloseButton;
    this.fragmentFuelPaymentResultDescriptionTextView = fragmentFuelPaymentResultDescriptionTextView;
    this.fragmentFuelPaymentResultDiscountElement = fragmentFuelPaymentResultDiscountElement;
    this.fragmentFuelPaymentResultImageView = fragmentFuelPaymentResultImageView;
    this.fragmentFuelPaymentResultLitersElement = fragmentFuelPaymentResultLitersElement;
    this.fragmentFuelPaymentResultRefundElement = fragmentFuelPaymentResultRefundElement;
    this.fragmentFuelPaymentResultSumElement = fragmentFuelPaymentResultSumElement;
    this.fragmentFuelPaymentResultTitleTextView = fragmentFuelPaymentResultTitleTextView;
    this.fragmentFuelPaymentResultTopDivider = fragmentFuelPaymentResultTopDivider;
    this.fragmentFuelPaymentResultTopDividerBarrier = fragmentFuelPaymentResultTopDividerBarrier;
    this.fuelPaymentBannersViewpager = fuelPaymentBannersViewpager;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and a
    // non-null parent still lets the root's layout params be built for that parent's type.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_result, parent, false);
    // Adding the view by hand keeps root as the value passed to bind; when attachToParent is true,
    // parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root that was inflated elsewhere, but rootView must be a ConstraintLayout, or
   * the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentFuelPaymentResultBinding bind(@NonNull View rootView) {
    // On the first missing child, 'id' holds its ID for the error message.
    int id;
    // The labeled block lets any failed lookup leave with break, which skips the return and falls
    // through to the error code after the block; reaching the return means all fourteen lookups
    // succeeded.
    missingId: {
      id = R.id.fragment_fuel_payment_result_bonuses_element;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID; that null result, not an exception, triggers the break.
      FuelPaymentFinalElement fragmentFuelPaymentResultBonusesElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultBonusesElement == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor arguments, so if several views are
      // absent, only the first one's ID is reported.
      id = R.id.fragment_fuel_payment_result_bottom_button;
      HighlightedButton fragmentFuelPaymentResultBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultBottomButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_close_button;
      CircleImageButton fragmentFuelPaymentResultCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_description_textView;
      TextView fragmentFuelPaymentResultDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_discount_element;
      FuelPaymentDiscountElement fragmentFuelPaymentResultDiscountElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultDiscountElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_imageView;
      ImageView fragmentFuelPaymentResultImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultImageView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_liters_element;
      FuelPaymentFinalElement fragmentFuelPaymentResultLitersElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultLitersElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_refund_element;
      FuelPaymentFinalElement fragmentFuelPaymentResultRefundElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultRefundElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_sum_element;
      FuelPaymentFinalElement fragmentFuelPaymentResultSumElement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultSumElement == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_title_textView;
      TextView fragmentFuelPaymentResultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_top_divider;
      View fragmentFuelPaymentResultTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultTopDivider == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_result_top_divider_barrier;
      Barrier fragmentFuelPaymentResultTopDividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentResultTopDividerBarrier == null) {
        break missingId;
      }

      id = R.id.fuel_payment_banners_viewpager;
      ViewPager2 fuelPaymentBannersViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBannersViewpager == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast is unchecked until run time and succeeds only when the root of the layout is a
      // ConstraintLayout.
      return new FragmentFuelPaymentResultBinding((ConstraintLayout) rootView,
          fragmentFuelPaymentResultBonusesElement, fragmentFuelPaymentResultBottomButton,
          fragmentFuelPaymentResultCloseButton, fragmentFuelPaymentResultDescriptionTextView,
          fragmentFuelPaymentResultDiscountElement, fragmentFuelPaymentResultImageView,
          fragmentFuelPaymentResultLitersElement, fragmentFuelPaymentResultRefundElement,
          fragmentFuelPaymentResultSumElement, fragmentFuelPaymentResultTitleTextView,
          fragmentFuelPaymentResultTopDivider, fragmentFuelPaymentResultTopDividerBarrier,
          fuelPaymentBannersViewpager, linearLayout);
    }
    // This is reached only through a break, so id still holds the ID that was not found;
    // getResourceName gives the package:type/entry form, for example a missing bottom button
    // yields ru.cyrodor.gasstations:id/fragment_fuel_payment_result_bottom_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so a layout that lacks any required view fails at bind
    // time instead of producing a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
