/*
 * Binds a second screen layout to typed fields, with the same flow as the other binding here:
 * inflate, then bind, then final view references. bind checks for each required child in a fixed
 * order and throws with that child's resource name if any is missing. The instance stores these
 * references and does not change them afterwards.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.user.views.FormattedEditText;

/**
 * Every field is guaranteed non-null, because the private constructor is only reached after all
 * lookups in bind have succeeded.
 */
public final class FragmentFuelPaymentBonusesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fuelPaymentBonusesAllButton;

  @NonNull
  public final CardView fuelPaymentBonusesAllCardView;

  /**
   * Typed as a project edit-text class; a different class declared under this id in the layout
   * would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FormattedEditText fuelPaymentBonusesAmountEditText;

  /**
   * This input layout and the edit text above are looked up separately by their own ids, so both
   * must be present in the tree.
   */
  @NonNull
  public final TextInputLayout fuelPaymentBonusesAmountInputLayout;

  @NonNull
  public final CircleImageButton fuelPaymentBonusesBackButton;

  @NonNull
  public final TextView fuelPaymentBonusesDoneButton;

  @NonNull
  public final CardView fuelPaymentBonusesDoneCardView;

  @NonNull
  public final NestedScrollView fuelPaymentBonusesScrollView;

  @NonNull
  public final CardView fuelPaymentBonusesTitleDivider;

  @NonNull
  public final TextView fuelPaymentBonusesTitleTextView;

  /**
   * Receives views that bind has already checked; there are no null checks here.
   */
  private FragmentFuelPaymentBonusesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fuelPaymentBonusesAllButton,
      @NonNull CardView fuelPaymentBonusesAllCardView,
      @NonNull FormattedEditText fuelPaymentBonusesAmountEditText,
      @NonNull TextInputLayout fuelPaymentBonusesAmountInputLayout,
      @NonNull CircleImageButton fuelPaymentBonusesBackButton,
      @NonNull TextView fuelPaymentBonusesDoneButton,
      @NonNull CardView fuelPaymentBonusesDoneCardView,
      @NonNull NestedScrollView fuelPaymentBonusesScrollView,
      @NonNull CardView fuelPaymentBonusesTitleDivider,
      @NonNull TextView fuelPaymentBonusesTitleTextView) {
    this.rootView = rootView;
    this.fuelPaymentBonusesAllButton = fuelPaymentBonusesAllButton;
    this.fuelPaymentBonusesAllCardView = fuelPaymentBonusesAllCardView;
    this.fuelPaymentBonusesAmountEditText = fuelPaymentBonusesAmountEditText;
    this.fuelPaymentBonusesAmountInputLayout = fuelPaymentBonusesAmountInputLayout;
    this.fuelPaymentBonusesBackButton = fuelPaymentBonusesBackButton;
    this.fuelPaymentBonusesDoneButton = fuelPaymentBonusesDoneButton;
    this.fuelPaymentBonusesDoneCardView = fuelPaymentBonusesDoneCardView;
    this.fuelPaymentBonusesScrollView = fuelPaymentBonusesScrollView;
    this.fuelPaymentBonusesTitleDivider = fuelPaymentBonusesTitleDivider;
    this.fuelPaymentBonusesTitleTextView = fuelPaymentBonusesTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, the inflater never attaches the view: the parent is used only for
    // LayoutParams, and attaching happens explicitly afterwards.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_bonuses, parent, false);
    // parent.addView is called directly, so attachToParent true with a null parent fails here,
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentBonusesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Example: if only fuel_payment_bonuses_amount_editText is missing, the first two lookups
    // succeed and the third breaks out with id set to that edit text's id. The two later steps
    // then report exactly that view.
    missingId: {
      id = R.id.fuel_payment_bonuses_all_button;
      TextView fuelPaymentBonusesAllButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesAllButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_all_cardView;
      CardView fuelPaymentBonusesAllCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesAllCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_amount_editText;
      FormattedEditText fuelPaymentBonusesAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesAmountEditText == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_amount_inputLayout;
      TextInputLayout fuelPaymentBonusesAmountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesAmountInputLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_back_button;
      CircleImageButton fuelPaymentBonusesBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesBackButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_done_button;
      TextView fuelPaymentBonusesDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesDoneButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_done_cardView;
      CardView fuelPaymentBonusesDoneCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesDoneCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_scrollView;
      NestedScrollView fuelPaymentBonusesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesScrollView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_title_divider;
      CardView fuelPaymentBonusesTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesTitleDivider == null) {
        break missingId;
      }

      id = R.id.fuel_payment_bonuses_title_textView;
      TextView fuelPaymentBonusesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBonusesTitleTextView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child was found.
      return new FragmentFuelPaymentBonusesBinding((ConstraintLayout) rootView,
          fuelPaymentBonusesAllButton, fuelPaymentBonusesAllCardView,
          fuelPaymentBonusesAmountEditText, fuelPaymentBonusesAmountInputLayout,
          fuelPaymentBonusesBackButton, fuelPaymentBonusesDoneButton, fuelPaymentBonusesDoneCardView,
          fuelPaymentBonusesScrollView, fuelPaymentBonusesTitleDivider,
          fuelPaymentBonusesTitleTextView);
    }
    // Reached only by a break out of the block, so id always holds the id of the first view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
