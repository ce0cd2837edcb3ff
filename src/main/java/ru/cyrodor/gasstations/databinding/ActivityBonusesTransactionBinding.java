/*
 * Wraps the bonuses transaction screen layout so callers get typed references to its header, back
 * button, station, payment, points and purchased-items views. Either inflate overload builds the
 * view tree and hands it to bind. Callers can also call bind directly on a tree they inflated
 * themselves. bind resolves every required child by id once and passes them all to the private
 * constructor. The object holds nothing but these final references, so it reflects only the view
 * tree it was built from, and a missing view surfaces at once as an exception from bind.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesTransactionGasStationInfoView;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesTransactionPaymentInfoView;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesTransactionPointsInfoView;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

/**
 * Every public field is final and non-null once an instance exists, because bind reaches the
 * constructor only after all eleven lookups succeed.
 */
public final class ActivityBonusesTransactionBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Accrued and redeemed bonuses share the BonusesTransactionPointsInfoView type and are told
   * apart only by the ids used to look them up in bind.
   */
  @NonNull
  public final BonusesTransactionPointsInfoView bonusesTransactionAccruedBonusesInfoView;

  @NonNull
  public final CircleImageButton bonusesTransactionBackButton;

  @NonNull
  public final BonusesTransactionGasStationInfoView bonusesTransactionGasStationInfoView;

  @NonNull
  public final TextView bonusesTransactionHeaderTitleTextView;

  /**
   * The binding shows or hides nothing itself; this card and the purchased-info layouts are all
   * simply looked up, and their visibility is left to the caller.
   */
  @NonNull
  public final CardView bonusesTransactionNoPurchasedItemsView;

  @NonNull
  public final BonusesTransactionPaymentInfoView bonusesTransactionPaymentInfoView;

  @NonNull
  public final LinearLayout bonusesTransactionPurchasedInfoItemLinearLayout;

  @NonNull
  public final LinearLayout bonusesTransactionPurchasedInfoLayout;

  /**
   * Typed as HighlightedButton; the generic lookup in bind yields whatever type this field
   * declares, so the layout element must be that class or a subclass or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final HighlightedButton bonusesTransactionPurchasedInfoReceiptsTextView;

  @NonNull
  public final TextView bonusesTransactionPurchasedInfoTitleTextView;

  @NonNull
  public final BonusesTransactionPointsInfoView bonusesTransactionRedeemedBonusesInfoView;

  /**
   * Private so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references.
   */
  private ActivityBonusesTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BonusesTransactionPointsInfoView bonusesTransactionAccruedBonusesInfoView,
      @NonNull CircleImageButton bonusesTransactionBackButton,
      @NonNull BonusesTransactionGasStationInfoView bonusesTransactionGasStationInfoView,
      @NonNull TextView bonusesTransactionHeaderTitleTextView,
      @NonNull CardView bonusesTransactionNoPurchasedItemsView,
      @NonNull BonusesTransactionPaymentInfoView bonusesTransactionPaymentInfoView,
      @NonNull LinearLayout bonusesTransactionPurchasedInfoItemLinearLayout,
      @NonNull LinearLayout bonusesTransactionPurchasedInfoLayout,
      @NonNull HighlightedButton bonusesTransactionPurchasedInfoReceiptsTextView,
      @NonNull TextView bonusesTransactionPurchasedInfoTitleTextView,
      @NonNull BonusesTransactionPointsInfoView bonusesTransactionRedeemedBonusesInfoView) {
    this.rootView = rootView;
    this.bonusesTransactionAccruedBonusesInfoView = bonusesTransactionAccruedBonusesInfoView;
    this.bonusesTransactionBackButton = bonusesTransactionBackButton;
    this.bonusesTransactionGasStationInfoView = bonusesTransactionGasStationInfoView;
    this.bonusesTransactionHeaderTitleTextView = bonusesTransactionHeaderTitleTextView;
    this.bonusesTransactionNoPurchasedItemsView = bonusesTransactionNoPurchasedItemsView;
    this.bonusesTransactionPaymentInfoView = bonusesTransactionPaymentInfoView;
    this.bonusesTransactionPurchasedInfoItemLinearLayout = bonusesTransactionPurchasedInfoItemLinearLayout;
    this.bonusesTransactionPurchasedInfoLayout = bonusesTransactionPurchasedInfoLayout;
    this.bonusesTransactionPurchasedInfoReceiptsTextView = bonusesTransactionPurchasedInfoReceiptsTextView;
    this.bonusesTransactionPurchasedInfoTitleTextView = bonusesTransactionPurchasedInfoTitleTextView;
    this.bonusesTransactionRedeemedBonusesInfoView = bonusesTransactionRedeemedBonusesInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBonusesTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's own layout parameters are not generated
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBonusesTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; a given parent is used only so the root's layout
    // parameters are generated for that parent type.
    View root = inflater.inflate(R.layout.activity_bonuses_transaction, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent fails with
    // NullPointerException at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBonusesTransactionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed.
    int id;
    // Any failed lookup breaks out to the error path after the block; the block cannot end
    // normally because its last statement returns.
    missingId: {
      id = R.id.bonuses_transaction_accrued_bonuses_info_view;
      BonusesTransactionPointsInfoView bonusesTransactionAccruedBonusesInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionAccruedBonusesInfoView == null) {
        break missingId;
      }

      // Lookups run in field order, so the first absent view is the one reported: if only the back
      // button is missing, the first lookup succeeds, this one breaks with id set to
      // R.id.bonuses_transaction_back_button, and that name goes into the exception.
      id = R.id.bonuses_transaction_back_button;
      CircleImageButton bonusesTransactionBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionBackButton == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_gas_station_info_view;
      BonusesTransactionGasStationInfoView bonusesTransactionGasStationInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionGasStationInfoView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_header_title_textView;
      TextView bonusesTransactionHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionHeaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_no_purchased_items_view;
      CardView bonusesTransactionNoPurchasedItemsView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionNoPurchasedItemsView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_payment_info_view;
      BonusesTransactionPaymentInfoView bonusesTransactionPaymentInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPaymentInfoView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_purchased_info_item_linearLayout;
      LinearLayout bonusesTransactionPurchasedInfoItemLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPurchasedInfoItemLinearLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_purchased_info_layout;
      LinearLayout bonusesTransactionPurchasedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPurchasedInfoLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_purchased_info_receipts_textView;
      HighlightedButton bonusesTransactionPurchasedInfoReceiptsTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPurchasedInfoReceiptsTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_purchased_info_title_textView;
      TextView bonusesTransactionPurchasedInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPurchasedInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_redeemed_bonuses_info_view;
      BonusesTransactionPointsInfoView bonusesTransactionRedeemedBonusesInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionRedeemedBonusesInfoView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivityBonusesTransactionBinding((ConstraintLayout) rootView,
          bonusesTransactionAccruedBonusesInfoView, bonusesTransactionBackButton,
          bonusesTransactionGasStationInfoView, bonusesTransactionHeaderTitleTextView,
          bonusesTransactionNoPurchasedItemsView, bonusesTransactionPaymentInfoView,
          bonusesTransactionPurchasedInfoItemLinearLayout, bonusesTransactionPurchasedInfoLayout,
          bonusesTransactionPurchasedInfoReceiptsTextView,
          bonusesTransactionPurchasedInfoTitleTextView,
          bonusesTransactionRedeemedBonusesInfoView);
    }
    // Turns the stored integer id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind never yields a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
