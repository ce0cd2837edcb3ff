/*
 * Connects one inflated screen layout to typed fields so callers can reach its views without
 * calling findViewById themselves. Either inflate overload inflates the layout and passes its root
 * to bind. Callers who already hold an inflated root can call bind directly. bind looks up every
 * required child by resource id, in a fixed order, and only builds the object once all of them are
 * found. The resulting instance holds its views in final fields and never changes them; it is safe
 * to use only while that view tree is alive.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

/**
 * Instances come only from bind, so every public field refers to a view that was actually present
 * in the tree passed to bind.
 */
public final class FragmentFuelPaymentBankSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding contract; bind fills
   * it by casting the view it receives, so the layout's outermost element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessAuthCodeTitle;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessAuthCodeValueTextView;

  @NonNull
  public final ImageView fragmentFuelPaymentSuccessBankLogo;

  @NonNull
  public final CardView fragmentFuelPaymentSuccessCardDivider;

  @NonNull
  public final ConstraintLayout fragmentFuelPaymentSuccessCardLayout;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessCardNumberTitle;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessCardNumberValueTextView;

  /**
   * Typed as a project view class; findChildViewById is generic, so if the layout declares a
   * different class under this id, the assignment in bind fails with ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final CircleImageButton fragmentFuelPaymentSuccessCloseButton;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessCommonTextView;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessOrderTitleTitle;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessOrderTitleValueTextView;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessSumTitle;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessSumValueTextView;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessTerminalIdTitle;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessTerminalIdValueTextView;

  @NonNull
  public final TextView fragmentFuelPaymentSuccessTitleTextView;

  /**
   * Like the close button, this uses a project view class and is bound by id alone; it relies on
   * the layout declaring this exact type.
   */
  @NonNull
  public final LoadingButton fragmentFuelPaymentSuccessToRefuelButton;

  @NonNull
  public final CardView fragmentFuelPaymentSuccessTopDivider;

  /**
   * A Barrier is a ConstraintLayout helper with its own id, so bind checks for it and requires it
   * like any drawn view.
   */
  @NonNull
  public final Barrier fragmentFuelPaymentSuccessTopDividerBarrier;

  @NonNull
  public final ViewPager2 fuelPaymentBannersViewpager;

  /**
   * Private so that the null checks in bind cannot be bypassed; the parameters follow the same
   * order as the call at the end of bind.
   */
  private FragmentFuelPaymentBankSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentFuelPaymentSuccessAuthCodeTitle,
      @NonNull TextView fragmentFuelPaymentSuccessAuthCodeValueTextView,
      @NonNull ImageView fragmentFuelPaymentSuccessBankLogo,
      @NonNull CardView fragmentFuelPaymentSuccessCardDivider,
      @NonNull ConstraintLayout fragmentFuelPaymentSuccessCardLayout,
      @NonNull TextView fragmentFuelPaymentSuccessCardNumberTitle,
      @NonNull TextView fragmentFuelPaymentSuccessCardNumberValueTextView,
      @NonNull CircleImageButton fragmentFuelPaymentSuccessCloseButton,
      @NonNull TextView fragmentFuelPaymentSuccessCommonTextView,
      @NonNull TextView fragmentFuelPaymentSuccessOrderTitleTitle,
      @NonNull TextView fragmentFuelPaymentSuccessOrderTitleValueTextView,
      @NonNull TextView fragmentFuelPaymentSuccessSumTitle,
      @NonNull TextView fragmentFuelPaymentSuccessSumValueTextView,
      @NonNull TextView fragmentFuelPaymentSuccessTerminalIdTitle,
      @NonNull TextView fragmentFuelPaymentSuccessTerminalIdValueTextView,
      @NonNull TextView fragmentFuelPaymentSuccessTitleTextView,
      @NonNull LoadingButton fragmentFuelPaymentSuccessToRefuelButton,
      @NonNull CardView fragmentFuelPaymentSuccessTopDivider,
      @NonNull Barrier fragmentFuelPaymentSuccessTopDividerBarrier,
      @NonNull ViewPager2 fuelPaymentBannersViewpager) {
    this.rootView = rootView;
    this.fragmentFuelPaymentSuccessAuthCodeTitle = fragmentFuelPaymentSuccessAuthCodeTitle;
    this.fragmentFuelPaymentSuccessAuthCodeValueTextView = fragmentFuelPaymentSuccessAuthCodeValueTextView;
    this.fragmentFuelPaymentSuccessBankLogo = fragmentFuelPaymentSuccessBankLogo;
    this.fragmentFuelPaymentSuccessCardDivider = fragmentFuelPaymentSuccessCardDivider;
    this.fragmentFuelPaymentSuccessCardLayout = fragmentFuelPaymentSuccessCardLayout;
    this.fragmentFuelPaymentSuccessCardNumberTitle = fragmentFuelPaymentSuccessCardNumberTitle;
    this.fragmentFuelPaymentSuccessCardNumberValueTextView = fragmentFuelPaymentSuccessCardNumberValueTextView;
    this.fragmentFuelPaymentSuccessCloseButton = fragmentFuelPaymentSuccessCloseButton;
    this.fragmentFuelPaymentSuccessCommonTextView = fragmentFuelPaymentSuccessCommonTextView;
    this.fragmentFuelPaymentSuccessOrderTitleTitle = fragmentFuelPaymentSuccessOrderTitleTitle;
    this.fragmentFuelPaymentSuccessOrderTitleValueTextView = fragmentFuelPaymentSuccessOrderTitleValueTextView;
    this.fragmentFuelPaymentSuccessSumTitle = fragmentFuelPaymentSuccessSumTitle;
    this.fragmentFuelPaymentSuccessSumValueTextView = fragmentFuelPaymentSuccessSumValueTextView;
    this.fragmentFuelPaymentSuccessTerminalIdTitle = fragmentFuelPaymentSuccessTerminalIdTitle;
    this.fragmentFuelPaymentSuccessTerminalIdValueTextView = fragmentFuelPaymentSuccessTerminalIdValueTextView;
    this.fragmentFuelPaymentSuccessTitleTextView = fragmentFuelPaymentSuccessTitleTextView;
    this.fragmentFuelPaymentSuccessToRefuelButton = fragmentFuelPaymentSuccessToRefuelButton;
    this.fragmentFuelPaymentSuccessTopDivider = fragmentFuelPaymentSuccessTopDivider;
    this.fragmentFuelPaymentSuccessTopDividerBarrier = fragmentFuelPaymentSuccessTopDividerBarrier;
    this.fuelPaymentBannersViewpager = fuelPaymentBannersViewpager;
  }

  /**
   * Returns the same object that was passed to bind, already cast, so callers can hand it to a
   * fragment or an activity as the content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element have no parent to
   * resolve against, and nothing is attached.
   */
  @NonNull
  public static FragmentFuelPaymentBankSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentBankSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent is passed only so the inflater can build
    // matching LayoutParams for the root, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_bank_success, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; it runs before bind, so the view is already in the parent even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated copy of this layout, for example a view a fragment received, and
   * either returns a complete binding or throws.
   */
  @NonNull
  public static FragmentFuelPaymentBankSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // The labeled block lets every failed lookup jump to a single error path after the block,
    // instead of each check needing its own throw.
    missingId: {
      id = R.id.fragment_fuel_payment_success_auth_code_title;
      TextView fragmentFuelPaymentSuccessAuthCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessAuthCodeTitle == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_auth_code_value_textView;
      TextView fragmentFuelPaymentSuccessAuthCodeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessAuthCodeValueTextView == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported: if both the bank logo and the
      // close button are missing, only the bank logo's id appears in the message, because it is
      // checked earlier.
      id = R.id.fragment_fuel_payment_success_bank_logo;
      ImageView fragmentFuelPaymentSuccessBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessBankLogo == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_card_divider;
      CardView fragmentFuelPaymentSuccessCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessCardDivider == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_card_layout;
      ConstraintLayout fragmentFuelPaymentSuccessCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessCardLayout == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_card_number_title;
      TextView fragmentFuelPaymentSuccessCardNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessCardNumberTitle == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_card_number_value_textView;
      TextView fragmentFuelPaymentSuccessCardNumberValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessCardNumberValueTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_close_button;
      CircleImageButton fragmentFuelPaymentSuccessCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_common_textView;
      TextView fragmentFuelPaymentSuccessCommonTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessCommonTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_order_title_title;
      TextView fragmentFuelPaymentSuccessOrderTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessOrderTitleTitle == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_order_title_value_textView;
      TextView fragmentFuelPaymentSuccessOrderTitleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessOrderTitleValueTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_sum_title;
      TextView fragmentFuelPaymentSuccessSumTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessSumTitle == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_sum_value_textView;
      TextView fragmentFuelPaymentSuccessSumValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessSumValueTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_terminal_id_title;
      TextView fragmentFuelPaymentSuccessTerminalIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessTerminalIdTitle == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_terminal_id_value_textView;
      TextView fragmentFuelPaymentSuccessTerminalIdValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessTerminalIdValueTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_title_textView;
      TextView fragmentFuelPaymentSuccessTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_to_refuel_button;
      LoadingButton fragmentFuelPaymentSuccessToRefuelButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessToRefuelButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_top_divider;
      CardView fragmentFuelPaymentSuccessTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessTopDivider == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_success_top_divider_barrier;
      Barrier fragmentFuelPaymentSuccessTopDividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentSuccessTopDividerBarrier == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means none of the earlier checks broke
      // out of the block.
      id = R.id.fuel_payment_banners_viewpager;
      ViewPager2 fuelPaymentBannersViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentBannersViewpager == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every child has been found, so
      // a root of the wrong type throws ClassCastException rather than the missing-view error.
      return new FragmentFuelPaymentBankSuccessBinding((ConstraintLayout) rootView,
          fragmentFuelPaymentSuccessAuthCodeTitle, fragmentFuelPaymentSuccessAuthCodeValueTextView,
          fragmentFuelPaymentSuccessBankLogo, fragmentFuelPaymentSuccessCardDivider,
          fragmentFuelPaymentSuccessCardLayout, fragmentFuelPaymentSuccessCardNumberTitle,
          fragmentFuelPaymentSuccessCardNumberValueTextView, fragmentFuelPaymentSuccessCloseButton,
          fragmentFuelPaymentSuccessCommonTextView, fragmentFuelPaymentSuccessOrderTitleTitle,
          fragmentFuelPaymentSuccessOrderTitleValueTextView, fragmentFuelPaymentSuccessSumTitle,
          fragmentFuelPaymentSuccessSumValueTextView, fragmentFuelPaymentSuccessTerminalIdTitle,
          fragmentFuelPaymentSuccessTerminalIdValueTextView, fragmentFuelPaymentSuccessTitleTextView,
          fragmentFuelPaymentSuccessToRefuelButton, fragmentFuelPaymentSuccessTopDivider,
          fragmentFuelPaymentSuccessTopDividerBarrier, fuelPaymentBannersViewpager);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id such as ...:id/fragment_fuel_payment_success_close_button rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
