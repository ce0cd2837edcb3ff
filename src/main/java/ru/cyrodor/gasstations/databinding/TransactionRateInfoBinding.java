/*
 * Binds the transaction_rate_info layout to one image view and four text views (currency, date,
 * time, total sum) under a ConstraintLayout root. inflate inflates the resource and passes the
 * tree to bind. bind looks up the five ids in order and throws with the first missing one's
 * resource name, so a returned holder has all five set. Because bind accepts any view tree, the
 * same layout can be wrapped after other code inflated it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class TransactionRateInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView transactionRateInfoActionImageView;

  @NonNull
  public final TextView transactionRateInfoCurrencyTextView;

  @NonNull
  public final TextView transactionRateInfoDateTextView;

  @NonNull
  public final TextView transactionRateInfoTimeTextView;

  @NonNull
  public final TextView transactionRateInfoTotalSumTextView;

  private TransactionRateInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView transactionRateInfoActionImageView,
      @NonNull TextView transactionRateInfoCurrencyTextView,
      @NonNull TextView transactionRateInfoDateTextView,
      @NonNull TextView transactionRateInfoTimeTextView,
      @NonNull TextView transactionRateInfoTotalSumTextView) {
    this.rootView = rootView;
    this.transactionRateInfoActionImageView = transactionRateInfoActionImageView;
    this.transactionRateInfoCurrencyTextView = transactionRateInfoCurrencyTextView;
    this.transactionRateInfoDateTextView = transactionRateInfoDateTextView;
    this.transactionRateInfoTimeTextView = transactionRateInfoTimeTextView;
    this.transactionRateInfoTotalSumTextView = transactionRateInfoTotalSumTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionRateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionRateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params. Attaching is done with addView
    // below, so this returns the layout's root rather than the parent, and that root is what bind
    // checks.
    View root = inflater.inflate(R.layout.transaction_rate_info, parent, false);
    if (attachToParent) {
      // This is reached only with attachToParent true, where parent must be non-null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRateInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This is checked first, so a layout lacking both this image view and the total sum text
      // view reports transaction_rate_info_action_imageView.
      id = R.id.transaction_rate_info_action_imageView;
      ImageView transactionRateInfoActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (transactionRateInfoActionImageView == null) {
        break missingId;
      }

      id = R.id.transaction_rate_info_currency_textView;
      TextView transactionRateInfoCurrencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionRateInfoCurrencyTextView == null) {
        break missingId;
      }

      id = R.id.transaction_rate_info_date_textView;
      TextView transactionRateInfoDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionRateInfoDateTextView == null) {
        break missingId;
      }

      id = R.id.transaction_rate_info_time_textView;
      TextView transactionRateInfoTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionRateInfoTimeTextView == null) {
        break missingId;
      }

      id = R.id.transaction_rate_info_total_sum_textView;
      TextView transactionRateInfoTotalSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionRateInfoTotalSumTextView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException even when all five children exist.
      return new TransactionRateInfoBinding((ConstraintLayout) rootView,
          transactionRateInfoActionImageView, transactionRateInfoCurrencyTextView,
          transactionRateInfoDateTextView, transactionRateInfoTimeTextView,
          transactionRateInfoTotalSumTextView);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message
    // names the view. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
