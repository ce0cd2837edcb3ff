/*
 * Binds the views of the electronic-receipt offer screen layout to typed fields, so callers reach
 * its buttons, texts and background views without their own lookups. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind resolves eight children by id, casts the root to
 * ConstraintLayout and stores everything in final fields. If any child is absent it throws before
 * a binding exists, so every field of a returned instance is non-null.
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

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class ActivityElectronicReceiptOfferToSwitchBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind casts it to ConstraintLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a LoadingButton, or the assignment in bind fails with a
   * ClassCastException; the deny button below only needs to be a MaterialButton.
   */
  @NonNull
  public final LoadingButton electronicReceiptOfferToSwitchAgreeButton;

  @NonNull
  public final View electronicReceiptOfferToSwitchBgView;

  @NonNull
  public final HighlightedImageView electronicReceiptOfferToSwitchCloseButton;

  @NonNull
  public final MaterialButton electronicReceiptOfferToSwitchDenyButton;

  @NonNull
  public final View electronicReceiptOfferToSwitchGradientBg;

  @NonNull
  public final TextView electronicReceiptOfferToSwitchInfoTextView;

  @NonNull
  public final HighlightedButton electronicReceiptOfferToSwitchRemindLaterButton;

  @NonNull
  public final TextView electronicReceiptOfferToSwitchTitleTextView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityElectronicReceiptOfferToSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton electronicReceiptOfferToSwitchAgreeButton,
      @NonNull View electronicReceiptOfferToSwitchBgView,
      @NonNull HighlightedImageView electronicReceiptOfferToSwitchCloseButton,
      @NonNull MaterialButton electronicReceiptOfferToSwitchDenyButton,
      @NonNull View electronicReceiptOfferToSwitchGradientBg,
      @NonNull TextView electronicReceiptOfferToSwitchInfoTextView,
      @NonNull HighlightedButton electronicReceiptOfferToSwitchRemindLaterButton,
      @NonNull TextView electronicReceiptOfferToSwitchTitleTextView) {
    this.rootView = rootView;
    this.electronicReceiptOfferToSwitchAgreeButton = electronicReceiptOfferToSwitchAgreeButton;
    this.electronicReceiptOfferToSwitchBgView = electronicReceiptOfferToSwitchBgView;
    this.electronicReceiptOfferToSwitchCloseButton = electronicReceiptOfferToSwitchCloseButton;
    this.electronicReceiptOfferToSwitchDenyButton = electronicReceiptOfferToSwitchDenyButton;
    this.electronicReceiptOfferToSwitchGradientBg = electronicReceiptOfferToSwitchGradientBg;
    this.electronicReceiptOfferToSwitchInfoTextView = electronicReceiptOfferToSwitchInfoTextView;
    this.electronicReceiptOfferToSwitchRemindLaterButton = electronicReceiptOfferToSwitchRemindLaterButton;
    this.electronicReceiptOfferToSwitchTitleTextView = electronicReceiptOfferToSwitchTitleTextView;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout to satisfy ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is attached nowhere and gets no layout params from a parent, so the
   * caller must place getRoot itself, for example as activity content.
   */
  @NonNull
  public static ActivityElectronicReceiptOfferToSwitchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectronicReceiptOfferToSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind needs; parent, if given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_electronic_receipt_offer_to_switch, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectronicReceiptOfferToSwitchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed, so
    // the code after the block knows which view was missing; reaching the end of the block returns
    // instead.
    missingId: {
      id = R.id.electronic_receipt_offer_to_switch_agree_button;
      LoadingButton electronicReceiptOfferToSwitchAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchAgreeButton == null) {
        break missingId;
      }

      id = R.id.electronic_receipt_offer_to_switch_bg_view;
      View electronicReceiptOfferToSwitchBgView = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchBgView == null) {
        break missingId;
      }

      id = R.id.electronic_receipt_offer_to_switch_close_button;
      HighlightedImageView electronicReceiptOfferToSwitchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchCloseButton == null) {
        break missingId;
      }

      id = R.id.electronic_receipt_offer_to_switch_deny_button;
      MaterialButton electronicReceiptOfferToSwitchDenyButton = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchDenyButton == null) {
        break missingId;
      }

      id = R.id.electronic_receipt_offer_to_switch_gradient_bg;
      View electronicReceiptOfferToSwitchGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchGradientBg == null) {
        break missingId;
      }

      id = R.id.electronic_receipt_offer_to_switch_info_textView;
      TextView electronicReceiptOfferToSwitchInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchInfoTextView == null) {
        break missingId;
      }

      id = R.id.electronic_receipt_offer_to_switch_remind_later_button;
      HighlightedButton electronicReceiptOfferToSwitchRemindLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchRemindLaterButton == null) {
        break missingId;
      }

      id = R.id.electronic_receipt_offer_to_switch_title_textView;
      TextView electronicReceiptOfferToSwitchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (electronicReceiptOfferToSwitchTitleTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityElectronicReceiptOfferToSwitchBinding((ConstraintLayout) rootView,
          electronicReceiptOfferToSwitchAgreeButton, electronicReceiptOfferToSwitchBgView,
          electronicReceiptOfferToSwitchCloseButton, electronicReceiptOfferToSwitchDenyButton,
          electronicReceiptOfferToSwitchGradientBg, electronicReceiptOfferToSwitchInfoTextView,
          electronicReceiptOfferToSwitchRemindLaterButton, electronicReceiptOfferToSwitchTitleTextView);
    }
    // getResourceName turns the int id into its resource name, so a missing deny button is
    // reported as electronic_receipt_offer_to_switch_deny_button rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout without a required view fail at bind
    // time, not later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
