/*
 * Holds typed references to the views of the fragment_bonuses layout, whose root is a
 * ConstraintLayout. A caller gets an instance from inflate, which builds the view tree and passes
 * it to bind, or calls bind directly on a root that is already inflated. bind finds sixteen views
 * under the root by id and throws at the first one it cannot find, so every public field of a
 * returned binding is non-null. The constructor only stores what bind passes to it. All references
 * are final, so a binding stays tied to one view tree for its whole life.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesBurnInfoView;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCardView;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCharityCardView;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesDetailsView;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesUpgradeCardView;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

/**
 * Implements ViewBinding so that code written against that interface can reach the root through
 * getRoot without knowing this layout.
 */
public final class FragmentBonusesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the View given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group draws nothing itself; visibility set on it is applied to each view it references, so
   * one call shows or hides a whole set of siblings.
   */
  @NonNull
  public final Group bonusesActiveGroup;

  @NonNull
  public final TextView bonusesBlockReasonTextView;

  @NonNull
  public final BonusesBurnInfoView bonusesBurnInfoView;

  @NonNull
  public final TextView bonusesCardAdditionalInfoTextView;

  @NonNull
  public final TextView bonusesCardQrcodeErrorTextView;

  @NonNull
  public final HighlightedButton bonusesCardShowDetailsButton;

  @NonNull
  public final BonusesCardView bonusesCardView;

  @NonNull
  public final BonusesCharityCardView bonusesCharityCardView;

  /**
   * A second ConstraintLayout found beneath the root; it is a different object from rootView,
   * which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bonusesContentLayout;

  @NonNull
  public final MaterialCardView bonusesDetailsHistoryCardView;

  @NonNull
  public final ImageView bonusesDetailsHistoryCardViewIcon;

  @NonNull
  public final BonusesDetailsView bonusesDetailsView;

  /**
   * The scroll container is a child here, not the root, so getRoot returns the ConstraintLayout
   * that encloses it.
   */
  @NonNull
  public final NestedScrollView bonusesScrollView;

  @NonNull
  public final HighlightedButton bonusesSupportCallButton;

  /**
   * The only LoadingButton in this layout; the two HighlightedButton fields share a type but are
   * looked up under different ids.
   */
  @NonNull
  public final LoadingButton bonusesUnblockButton;

  @NonNull
  public final BonusesUpgradeCardView bonusesUpgradeCardView;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private FragmentBonusesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bonusesActiveGroup, @NonNull TextView bonusesBlockReasonTextView,
      @NonNull BonusesBurnInfoView bonusesBurnInfoView,
      @NonNull TextView bonusesCardAdditionalInfoTextView,
      @NonNull TextView bonusesCardQrcodeErrorTextView,
      @NonNull HighlightedButton bonusesCardShowDetailsButton,
      @NonNull BonusesCardView bonusesCardView,
      @NonNull BonusesCharityCardView bonusesCharityCardView,
      @NonNull ConstraintLayout bonusesContentLayout,
      @NonNull MaterialCardView bonusesDetailsHistoryCardView,
      @NonNull ImageView bonusesDetailsHistoryCardViewIcon,
      @NonNull BonusesDetailsView bonusesDetailsView, @NonNull NestedScrollView bonusesScrollView,
      @NonNull HighlightedButton bonusesSupportCallButton,
      @NonNull LoadingButton bonusesUnblockButton,
      @NonNull BonusesUpgradeCardView bonusesUpgradeCardView) {
    this.rootView = rootView;
    this.bonusesActiveGroup = bonusesActiveGroup;
    this.bonusesBlockReasonTextView = bonusesBlockReasonTextView;
    this.bonusesBurnInfoView = bonusesBurnInfoView;
    this.bonusesCardAdditionalInfoTextView = bonusesCardAdditionalInfoTextView;
    this.bonusesCardQrcodeErrorTextView = bonusesCardQrcodeErrorTextView;
    this.bonusesCardShowDetailsButton = bonusesCardShowDetailsButton;
    this.bonusesCardView = bonusesCardView;
    this.bonusesCharityCardView = bonusesCharityCardView;
    this.bonusesContentLayout = bonusesContentLayout;
    this.bonusesDetailsHistoryCardView = bonusesDetailsHistoryCardView;
    this.bonusesDetailsHistoryCardViewIcon = bonusesDetailsHistoryCardViewIcon;
    this.bonusesDetailsView = bonusesDetailsView;
    this.bonusesScrollView = bonusesScrollView;
    this.bonusesSupportCallButton = bonusesSupportCallButton;
    this.bonusesUnblockButton = bonusesUnblockButton;
    this.bonusesUpgradeCardView = bonusesUpgradeCardView;
  }

  /**
   * The return type is ConstraintLayout rather than View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes declared on the root are not turned into
   * LayoutParams.
   */
  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets LayoutParams of the parent's type;
   * false stops the inflater from attaching it.
   */
  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bonuses, parent, false);
    if (attachToParent) {
      // Attachment happens here instead, so calling with attachToParent true requires a non-null
      // parent.
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so a layout that lacks a required id fails here with the
    // exception from bind.
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order with ViewBindings.findChildViewById, which searches the
   * views beneath rootView and not rootView itself. Each failed lookup leaves its id in id and
   * breaks out of the labeled block. Only the first missing view is reported, even if several are
   * absent.
   */
  @NonNull
  public static FragmentBonusesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends in a return, so the code after it runs only after a break. The label and the
    // later local variable share a name, which Java allows because labels have their own
    // namespace.
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id of the view that was
      // not found.
      id = R.id.bonuses_active_group;
      Group bonusesActiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (bonusesActiveGroup == null) {
        break missingId;
      }

      id = R.id.bonuses_block_reason_textView;
      TextView bonusesBlockReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBlockReasonTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_info_view;
      BonusesBurnInfoView bonusesBurnInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnInfoView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_additional_info_textView;
      TextView bonusesCardAdditionalInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardAdditionalInfoTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_qrcode_error_textView;
      TextView bonusesCardQrcodeErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardQrcodeErrorTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_show_details_button;
      HighlightedButton bonusesCardShowDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardShowDetailsButton == null) {
        break missingId;
      }

      id = R.id.bonuses_card_view;
      BonusesCardView bonusesCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardView == null) {
        break missingId;
      }

      id = R.id.bonuses_charity_cardView;
      BonusesCharityCardView bonusesCharityCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCharityCardView == null) {
        break missingId;
      }

      id = R.id.bonuses_content_layout;
      ConstraintLayout bonusesContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesContentLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_details_history_cardView;
      MaterialCardView bonusesDetailsHistoryCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDetailsHistoryCardView == null) {
        break missingId;
      }

      id = R.id.bonuses_details_history_cardView_icon;
      ImageView bonusesDetailsHistoryCardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDetailsHistoryCardViewIcon == null) {
        break missingId;
      }

      id = R.id.bonuses_details_view;
      BonusesDetailsView bonusesDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesDetailsView == null) {
        break missingId;
      }

      id = R.id.bonuses_scrollView;
      NestedScrollView bonusesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesScrollView == null) {
        break missingId;
      }

      id = R.id.bonuses_support_call_button;
      HighlightedButton bonusesSupportCallButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesSupportCallButton == null) {
        break missingId;
      }

      id = R.id.bonuses_unblock_button;
      LoadingButton bonusesUnblockButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesUnblockButton == null) {
        break missingId;
      }

      id = R.id.bonuses_upgrade_card_view;
      BonusesUpgradeCardView bonusesUpgradeCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesUpgradeCardView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is given the root of a different layout.
      return new FragmentBonusesBinding((ConstraintLayout) rootView, bonusesActiveGroup,
          bonusesBlockReasonTextView, bonusesBurnInfoView, bonusesCardAdditionalInfoTextView,
          bonusesCardQrcodeErrorTextView, bonusesCardShowDetailsButton, bonusesCardView,
          bonusesCharityCardView, bonusesContentLayout, bonusesDetailsHistoryCardView,
          bonusesDetailsHistoryCardViewIcon, bonusesDetailsView, bonusesScrollView,
          bonusesSupportCallButton, bonusesUnblockButton, bonusesUpgradeCardView);
    }
    // getResourceName turns the numeric id into its package:type/entry form; if only the last
    // lookup fails, the name ends in id/bonuses_upgrade_card_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a half-filled binding, and
    // the message names the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
