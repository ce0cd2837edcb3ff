/*
 * Holds typed references into the view tree of R.layout.activity_transaction_rate: a root
 * ConstraintLayout and eight child views. Among them are a RatingBar, a plain View, and the custom
 * TransactionRateInfoView, HighlightedButton and LoadingButton. Both inflate overloads funnel into
 * bind, which resolves the eight ids one after another inside a labeled block and builds the
 * object only if none is missing. A missing id ends the search and raises an exception naming it.
 * The fields are final, so the references stay fixed for the binding's lifetime.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.bonuses.views.TransactionRateInfoView;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class ActivityTransactionRateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTransactionRateAddressTextView;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View activityTransactionRateDividerView;

  @NonNull
  public final TextView activityTransactionRateHint;

  /**
   * Declared with the custom TransactionRateInfoView type; bind casts the found view to it, so the
   * layout element with this id must be of that class.
   */
  @NonNull
  public final TransactionRateInfoView activityTransactionRateInfoView;

  @NonNull
  public final HighlightedButton activityTransactionRateNextTimeHighlightedButton;

  @NonNull
  public final RatingBar activityTransactionRateRatingBar;

  @NonNull
  public final LoadingButton activityTransactionRateSendLoadingButton;

  @NonNull
  public final TextView activityTransactionRateTitleTextView;

  private ActivityTransactionRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTransactionRateAddressTextView,
      @NonNull View activityTransactionRateDividerView,
      @NonNull TextView activityTransactionRateHint,
      @NonNull TransactionRateInfoView activityTransactionRateInfoView,
      @NonNull HighlightedButton activityTransactionRateNextTimeHighlightedButton,
      @NonNull RatingBar activityTransactionRateRatingBar,
      @NonNull LoadingButton activityTransactionRateSendLoadingButton,
      @NonNull TextView activityTransactionRateTitleTextView) {
    this.rootView = rootView;
    this.activityTransactionRateAddressTextView = activityTransactionRateAddressTextView;
    this.activityTransactionRateDividerView = activityTransactionRateDividerView;
    this.activityTransactionRateHint = activityTransactionRateHint;
    this.activityTransactionRateInfoView = activityTransactionRateInfoView;
    this.activityTransactionRateNextTimeHighlightedButton = activityTransactionRateNextTimeHighlightedButton;
    this.activityTransactionRateRatingBar = activityTransactionRateRatingBar;
    this.activityTransactionRateSendLoadingButton = activityTransactionRateSendLoadingButton;
    this.activityTransactionRateTitleTextView = activityTransactionRateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must put getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater derives layout params from it, while false prevents automatic
    // attaching; attachment is handled just below.
    View root = inflater.inflate(R.layout.activity_transaction_rate, parent, false);
    // attachToParent true with a null parent fails at addView, so the parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the most recent id tried, so on a break it identifies exactly the view that
    // was not found.
    missingId: {
      id = R.id.activity_transaction_rate_address_textView;
      TextView activityTransactionRateAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateAddressTextView == null) {
        break missingId;
      }

      id = R.id.activity_transaction_rate_divider_view;
      View activityTransactionRateDividerView = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateDividerView == null) {
        break missingId;
      }

      id = R.id.activity_transaction_rate_hint;
      TextView activityTransactionRateHint = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateHint == null) {
        break missingId;
      }

      id = R.id.activity_transaction_rate_info_view;
      // The generic lookup result is cast to the declared type on assignment; a view of another
      // class under this id raises ClassCastException here rather than a missing-view error.
      TransactionRateInfoView activityTransactionRateInfoView = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateInfoView == null) {
        break missingId;
      }

      id = R.id.activity_transaction_rate_next_time_highlightedButton;
      HighlightedButton activityTransactionRateNextTimeHighlightedButton = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateNextTimeHighlightedButton == null) {
        break missingId;
      }

      id = R.id.activity_transaction_rate_ratingBar;
      RatingBar activityTransactionRateRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateRatingBar == null) {
        break missingId;
      }

      id = R.id.activity_transaction_rate_send_loadingButton;
      LoadingButton activityTransactionRateSendLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateSendLoadingButton == null) {
        break missingId;
      }

      id = R.id.activity_transaction_rate_title_textView;
      TextView activityTransactionRateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTransactionRateTitleTextView == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned non-null; the cast to ConstraintLayout
      // assumes the layout's root type.
      return new ActivityTransactionRateBinding((ConstraintLayout) rootView,
          activityTransactionRateAddressTextView, activityTransactionRateDividerView,
          activityTransactionRateHint, activityTransactionRateInfoView,
          activityTransactionRateNextTimeHighlightedButton, activityTransactionRateRatingBar,
          activityTransactionRateSendLoadingButton, activityTransactionRateTitleTextView);
    }
    // Example: if the address, divider and hint views are found but
    // activity_transaction_rate_info_view is absent, the message gives that resource's name and
    // the last four ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
