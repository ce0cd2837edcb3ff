/*
 * Binds the last_transaction_rate_notification layout. Its MaterialCardView root doubles as the
 * card field, and the remaining children are looked up by id. inflate creates the view tree and
 * calls bind. bind throws on the first missing id, so every field of a returned binding is set.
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

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.bonuses.views.TransactionRateInfoView;

public final class LastTransactionRateNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final MaterialCardView lastTransactionRateNotificationCardView;

  @NonNull
  public final ConstraintLayout lastTransactionRateNotificationContentLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View lastTransactionRateNotificationDividerView;

  @NonNull
  public final TextView lastTransactionRateNotificationHintTextView;

  /**
   * The lookup result is assigned to this project type, so a view of another type at that id
   * throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TransactionRateInfoView lastTransactionRateNotificationInfoView;

  private LastTransactionRateNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView lastTransactionRateNotificationCardView,
      @NonNull ConstraintLayout lastTransactionRateNotificationContentLayout,
      @NonNull View lastTransactionRateNotificationDividerView,
      @NonNull TextView lastTransactionRateNotificationHintTextView,
      @NonNull TransactionRateInfoView lastTransactionRateNotificationInfoView) {
    this.rootView = rootView;
    this.lastTransactionRateNotificationCardView = lastTransactionRateNotificationCardView;
    this.lastTransactionRateNotificationContentLayout = lastTransactionRateNotificationContentLayout;
    this.lastTransactionRateNotificationDividerView = lastTransactionRateNotificationDividerView;
    this.lastTransactionRateNotificationHintTextView = lastTransactionRateNotificationHintTextView;
    this.lastTransactionRateNotificationInfoView = lastTransactionRateNotificationInfoView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LastTransactionRateNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastTransactionRateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.last_transaction_rate_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastTransactionRateNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The card comes from the root before any lookup, so a root that is not a MaterialCardView
      // throws ClassCastException rather than the missing-view exception.
      MaterialCardView lastTransactionRateNotificationCardView = (MaterialCardView) rootView;

      id = R.id.last_transaction_rate_notification_content_layout;
      // The order of these four lookups decides which id is reported: with both the content layout
      // and the info view absent, only the content layout is named.
      ConstraintLayout lastTransactionRateNotificationContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastTransactionRateNotificationContentLayout == null) {
        break missingId;
      }

      id = R.id.last_transaction_rate_notification_divider_view;
      View lastTransactionRateNotificationDividerView = ViewBindings.findChildViewById(rootView, id);
      if (lastTransactionRateNotificationDividerView == null) {
        break missingId;
      }

      id = R.id.last_transaction_rate_notification_hint_textView;
      TextView lastTransactionRateNotificationHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastTransactionRateNotificationHintTextView == null) {
        break missingId;
      }

      id = R.id.last_transaction_rate_notification_info_view;
      TransactionRateInfoView lastTransactionRateNotificationInfoView = ViewBindings.findChildViewById(rootView, id);
      if (lastTransactionRateNotificationInfoView == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root is cast again for the rootView
      // argument.
      return new LastTransactionRateNotificationBinding((MaterialCardView) rootView,
          lastTransactionRateNotificationCardView, lastTransactionRateNotificationContentLayout,
          lastTransactionRateNotificationDividerView, lastTransactionRateNotificationHintTextView,
          lastTransactionRateNotificationInfoView);
    }
    // Produces a name such as
    // ru.cyrodor.gasstations:id/last_transaction_rate_notification_divider_view, so the exception
    // tells which required child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
