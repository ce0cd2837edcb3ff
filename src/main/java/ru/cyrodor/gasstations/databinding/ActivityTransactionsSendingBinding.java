/*
 * Binds the view tree of R.layout.activity_transactions_sending: a root ConstraintLayout with a
 * HighlightedButton, three TextViews and a LoadingButton, each found by id. inflate creates the
 * tree, optionally adds it to a parent, and passes it to bind. bind performs the five lookups in a
 * fixed order and constructs the binding only if all succeed, otherwise it throws with the name of
 * the first missing id. The resulting fields are final and non-null, so callers can use them
 * directly.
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

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class ActivityTransactionsSendingBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind after a cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedButton transactionsSendingCancelButton;

  @NonNull
  public final TextView transactionsSendingConfirmationTextView;

  @NonNull
  public final TextView transactionsSendingEmailTextView;

  @NonNull
  public final TextView transactionsSendingLastThreeMonthTextView;

  /**
   * Declared as the custom LoadingButton; the element with this id must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoadingButton transactionsSendingSendButton;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate methods that
   * call it.
   */
  private ActivityTransactionsSendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedButton transactionsSendingCancelButton,
      @NonNull TextView transactionsSendingConfirmationTextView,
      @NonNull TextView transactionsSendingEmailTextView,
      @NonNull TextView transactionsSendingLastThreeMonthTextView,
      @NonNull LoadingButton transactionsSendingSendButton) {
    this.rootView = rootView;
    this.transactionsSendingCancelButton = transactionsSendingCancelButton;
    this.transactionsSendingConfirmationTextView = transactionsSendingConfirmationTextView;
    this.transactionsSendingEmailTextView = transactionsSendingEmailTextView;
    this.transactionsSendingLastThreeMonthTextView = transactionsSendingLastThreeMonthTextView;
    this.transactionsSendingSendButton = transactionsSendingSendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsSendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no layout params come from a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView that follows does it only when
    // asked.
    View root = inflater.inflate(R.layout.activity_transactions_sending, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called without a
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsSendingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out with id still set to that view's id; later lookups are
    // skipped.
    missingId: {
      id = R.id.transactions_sending_cancel_button;
      HighlightedButton transactionsSendingCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (transactionsSendingCancelButton == null) {
        break missingId;
      }

      id = R.id.transactions_sending_confirmation_textView;
      TextView transactionsSendingConfirmationTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsSendingConfirmationTextView == null) {
        break missingId;
      }

      id = R.id.transactions_sending_email_textView;
      TextView transactionsSendingEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsSendingEmailTextView == null) {
        break missingId;
      }

      id = R.id.transactions_sending_last_three_month_textView;
      TextView transactionsSendingLastThreeMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsSendingLastThreeMonthTextView == null) {
        break missingId;
      }

      id = R.id.transactions_sending_send_button;
      LoadingButton transactionsSendingSendButton = ViewBindings.findChildViewById(rootView, id);
      if (transactionsSendingSendButton == null) {
        break missingId;
      }

      // All five lookups succeeded, so the constructor receives only non-null views.
      return new ActivityTransactionsSendingBinding((ConstraintLayout) rootView,
          transactionsSendingCancelButton, transactionsSendingConfirmationTextView,
          transactionsSendingEmailTextView, transactionsSendingLastThreeMonthTextView,
          transactionsSendingSendButton);
    }
    // For example, if the cancel button and the confirmation text are found but
    // transactions_sending_email_textView is not, the name of that id ends up in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
