/*
 * Binds the fuel-payment step 3 layout to typed references: a ViewPager2, a TextView, a
 * NestedScrollView, a FuelPaymentSumEditorView, a RecyclerView and a SegmentedControlView, all
 * under a ConstraintLayout root. Callers either use one of the inflate overloads, which both end
 * in bind, or pass an already inflated view straight to bind. bind resolves each id once and the
 * instance then only holds those references, so callers reach the views through the fields without
 * further lookups or casts. A layout lacking any of the six ids fails inside bind instead of
 * leaving a null field.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.SegmentedControlView;
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentSumEditorView;

public final class FragmentFuelPaymentStep3Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a layout whose root is
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 fuelPaymentStep3BannersViewpager;

  @NonNull
  public final TextView fuelPaymentStep3BonusesInfoTextView;

  @NonNull
  public final NestedScrollView fuelPaymentStep3ScrollView;

  @NonNull
  public final FuelPaymentSumEditorView fuelPaymentStep3SumEditor;

  @NonNull
  public final RecyclerView fuelPaymentStep3SumHelperRecyclerView;

  @NonNull
  public final SegmentedControlView fuelPaymentStep3Switcher;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentFuelPaymentStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 fuelPaymentStep3BannersViewpager,
      @NonNull TextView fuelPaymentStep3BonusesInfoTextView,
      @NonNull NestedScrollView fuelPaymentStep3ScrollView,
      @NonNull FuelPaymentSumEditorView fuelPaymentStep3SumEditor,
      @NonNull RecyclerView fuelPaymentStep3SumHelperRecyclerView,
      @NonNull SegmentedControlView fuelPaymentStep3Switcher) {
    this.rootView = rootView;
    this.fuelPaymentStep3BannersViewpager = fuelPaymentStep3BannersViewpager;
    this.fuelPaymentStep3BonusesInfoTextView = fuelPaymentStep3BonusesInfoTextView;
    this.fuelPaymentStep3ScrollView = fuelPaymentStep3ScrollView;
    this.fuelPaymentStep3SumEditor = fuelPaymentStep3SumEditor;
    this.fuelPaymentStep3SumHelperRecyclerView = fuelPaymentStep3SumHelperRecyclerView;
    this.fuelPaymentStep3Switcher = fuelPaymentStep3Switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; the parent, when given, still supplies the root's layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentStep3Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the exception with id still
    // holding the id just tried. Example: if both the banners pager and the sum editor are absent,
    // the first check breaks out, so only fuel_payment_step3_banners_viewpager is reported.
    missingId: {
      id = R.id.fuel_payment_step3_banners_viewpager;
      ViewPager2 fuelPaymentStep3BannersViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep3BannersViewpager == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step3_bonuses_info_textView;
      TextView fuelPaymentStep3BonusesInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep3BonusesInfoTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step3_scrollView;
      NestedScrollView fuelPaymentStep3ScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep3ScrollView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step3_sum_editor;
      FuelPaymentSumEditorView fuelPaymentStep3SumEditor = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep3SumEditor == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step3_sum_helper_recyclerView;
      RecyclerView fuelPaymentStep3SumHelperRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep3SumHelperRecyclerView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step3_switcher;
      SegmentedControlView fuelPaymentStep3Switcher = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep3Switcher == null) {
        break missingId;
      }

      return new FragmentFuelPaymentStep3Binding((ConstraintLayout) rootView,
          fuelPaymentStep3BannersViewpager, fuelPaymentStep3BonusesInfoTextView,
          fuelPaymentStep3ScrollView, fuelPaymentStep3SumEditor,
          fuelPaymentStep3SumHelperRecyclerView, fuelPaymentStep3Switcher);
    }
    // getResourceName turns the int into a name of the form package:id/entry, for example ending
    // in id/fuel_payment_step3_scrollView, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
