/*
 * Holds typed references to the views of bonuses_transaction_bonuses_info: an arrow image, a card
 * and two text views. Its only inflate method adds the layout's views straight into a required
 * parent and then binds against that parent, so the binding's root is the caller's container
 * rather than a view of its own. bind then finds the four children by id in order and either
 * builds the holder or throws a NullPointerException naming the first missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class BonusesTransactionBonusesInfoBinding implements ViewBinding {
  /**
   * Typed as plain View: through inflate it is the caller's parent, so no layout-specific root
   * type is assumed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bonusesTransactionBonusesInfoArrowImageView;

  @NonNull
  public final CardView bonusesTransactionBonusesInfoCardView;

  @NonNull
  public final TextView bonusesTransactionBonusesInfoPointsAmountTextView;

  @NonNull
  public final TextView bonusesTransactionBonusesInfoPointsTextView;

  private BonusesTransactionBonusesInfoBinding(@NonNull View rootView,
      @NonNull ImageView bonusesTransactionBonusesInfoArrowImageView,
      @NonNull CardView bonusesTransactionBonusesInfoCardView,
      @NonNull TextView bonusesTransactionBonusesInfoPointsAmountTextView,
      @NonNull TextView bonusesTransactionBonusesInfoPointsTextView) {
    this.rootView = rootView;
    this.bonusesTransactionBonusesInfoArrowImageView = bonusesTransactionBonusesInfoArrowImageView;
    this.bonusesTransactionBonusesInfoCardView = bonusesTransactionBonusesInfoCardView;
    this.bonusesTransactionBonusesInfoPointsAmountTextView = bonusesTransactionBonusesInfoPointsAmountTextView;
    this.bonusesTransactionBonusesInfoPointsTextView = bonusesTransactionBonusesInfoPointsTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent-less variant exists, because the views are placed directly into parent.
   */
  @NonNull
  public static BonusesTransactionBonusesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time; this check fails with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches to it, so the views join parent here
    // and the return value is not needed.
    inflater.inflate(R.layout.bonuses_transaction_bonuses_info, parent);
    // Binding parent means every lookup searches all of parent's descendants, not only the views
    // just added.
    return bind(parent);
  }

  @NonNull
  public static BonusesTransactionBonusesInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bonuses_transaction_bonuses_info_arrow_imageView;
      ImageView bonusesTransactionBonusesInfoArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionBonusesInfoArrowImageView == null) {
        break missingId;
      }

      // Example: with the arrow found but no card below rootView, id holds
      // R.id.bonuses_transaction_bonuses_info_cardView at the break and the message names it.
      id = R.id.bonuses_transaction_bonuses_info_cardView;
      CardView bonusesTransactionBonusesInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionBonusesInfoCardView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_bonuses_info_points_amount_textView;
      TextView bonusesTransactionBonusesInfoPointsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionBonusesInfoPointsAmountTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_bonuses_info_points_textView;
      TextView bonusesTransactionBonusesInfoPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionBonusesInfoPointsTextView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts any View as long as the four ids are
      // found beneath it.
      return new BonusesTransactionBonusesInfoBinding(rootView,
          bonusesTransactionBonusesInfoArrowImageView, bonusesTransactionBonusesInfoCardView,
          bonusesTransactionBonusesInfoPointsAmountTextView,
          bonusesTransactionBonusesInfoPointsTextView);
    }
    // id is always set here, since each break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
