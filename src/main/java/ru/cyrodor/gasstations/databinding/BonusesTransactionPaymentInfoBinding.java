/*
 * Holds typed references to the views of the bonuses_transaction_payment_info layout, whose root
 * is a CardView that is also exposed as bonusesTransactionPaymentInfoCardView. The inflate methods
 * create the layout and pass its root to bind; bind casts that root first, then finds a date
 * background view and three text views by id in order. A complete holder is returned only if every
 * lookup succeeds; otherwise a NullPointerException names the first missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class BonusesTransactionPaymentInfoBinding implements ViewBinding {
  /**
   * Same object as bonusesTransactionPaymentInfoCardView; both come from the one rootView given to
   * bind.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return the
   * same card.
   */
  @NonNull
  public final CardView bonusesTransactionPaymentInfoCardView;

  @NonNull
  public final View bonusesTransactionPaymentInfoDateBgView;

  @NonNull
  public final TextView bonusesTransactionPaymentInfoDateTextView;

  @NonNull
  public final TextView bonusesTransactionPaymentInfoPaymentMethodTextView;

  @NonNull
  public final TextView bonusesTransactionPaymentInfoTotalSumTextView;

  private BonusesTransactionPaymentInfoBinding(@NonNull CardView rootView,
      @NonNull CardView bonusesTransactionPaymentInfoCardView,
      @NonNull View bonusesTransactionPaymentInfoDateBgView,
      @NonNull TextView bonusesTransactionPaymentInfoDateTextView,
      @NonNull TextView bonusesTransactionPaymentInfoPaymentMethodTextView,
      @NonNull TextView bonusesTransactionPaymentInfoTotalSumTextView) {
    this.rootView = rootView;
    this.bonusesTransactionPaymentInfoCardView = bonusesTransactionPaymentInfoCardView;
    this.bonusesTransactionPaymentInfoDateBgView = bonusesTransactionPaymentInfoDateBgView;
    this.bonusesTransactionPaymentInfoDateTextView = bonusesTransactionPaymentInfoDateTextView;
    this.bonusesTransactionPaymentInfoPaymentMethodTextView = bonusesTransactionPaymentInfoPaymentMethodTextView;
    this.bonusesTransactionPaymentInfoTotalSumTextView = bonusesTransactionPaymentInfoTotalSumTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesTransactionPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card unattached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesTransactionPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card, not parent; bind needs the card for its
    // cast.
    View root = inflater.inflate(R.layout.bonuses_transaction_payment_info, parent, false);
    if (attachToParent) {
      // Adds the card as parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesTransactionPaymentInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException at once; no id is set because this view needs no search.
      CardView bonusesTransactionPaymentInfoCardView = (CardView) rootView;

      id = R.id.bonuses_transaction_payment_info_date_bg_view;
      View bonusesTransactionPaymentInfoDateBgView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPaymentInfoDateBgView == null) {
        break missingId;
      }

      // Example: if the date background is found but no date text view is, id holds
      // R.id.bonuses_transaction_payment_info_date_textView at the break and the message names it.
      id = R.id.bonuses_transaction_payment_info_date_textView;
      TextView bonusesTransactionPaymentInfoDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPaymentInfoDateTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_payment_info_payment_method_textView;
      TextView bonusesTransactionPaymentInfoPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPaymentInfoPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_payment_info_total_sum_textView;
      TextView bonusesTransactionPaymentInfoTotalSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionPaymentInfoTotalSumTextView == null) {
        break missingId;
      }

      // The cast repeats the earlier one on the same object, so it cannot fail once that one has
      // passed.
      return new BonusesTransactionPaymentInfoBinding((CardView) rootView,
          bonusesTransactionPaymentInfoCardView, bonusesTransactionPaymentInfoDateBgView,
          bonusesTransactionPaymentInfoDateTextView, bonusesTransactionPaymentInfoPaymentMethodTextView,
          bonusesTransactionPaymentInfoTotalSumTextView);
    }
    // Every break follows an id assignment, so id is always set when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
