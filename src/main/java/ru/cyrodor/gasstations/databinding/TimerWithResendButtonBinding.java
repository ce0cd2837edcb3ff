/*
 * Gives typed access to the timer_with_resend_button layout: a card view, a progress bar and a
 * text view inside a ConstraintLayout root. inflate loads the layout and delegates to bind. bind
 * resolves the three ids in order and only then constructs the holder; otherwise it throws, naming
 * the first missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class TimerWithResendButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView timerWithResendButtonCardView;

  @NonNull
  public final ProgressBar timerWithResendButtonProgressBar;

  @NonNull
  public final TextView timerWithResendButtonTextView;

  private TimerWithResendButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView timerWithResendButtonCardView,
      @NonNull ProgressBar timerWithResendButtonProgressBar,
      @NonNull TextView timerWithResendButtonTextView) {
    this.rootView = rootView;
    this.timerWithResendButtonCardView = timerWithResendButtonCardView;
    this.timerWithResendButtonProgressBar = timerWithResendButtonProgressBar;
    this.timerWithResendButtonTextView = timerWithResendButtonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerWithResendButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerWithResendButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned with the parent's layout params.
    // addView attaches it afterwards, keeping the value passed to bind the layout root.
    View root = inflater.inflate(R.layout.timer_with_resend_button, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true; a null parent then throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerWithResendButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.timer_with_resend_button_cardView;
      CardView timerWithResendButtonCardView = ViewBindings.findChildViewById(rootView, id);
      if (timerWithResendButtonCardView == null) {
        break missingId;
      }

      // The id is looked up as timer_with_resend_button__progressBar, with two underscores, though
      // the field name shows no trace of them. Searching the layout for the field name will not
      // find it.
      id = R.id.timer_with_resend_button__progressBar;
      ProgressBar timerWithResendButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timerWithResendButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.timer_with_resend_button_textView;
      TextView timerWithResendButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerWithResendButtonTextView == null) {
        break missingId;
      }

      // Only the root is cast. A root other than a ConstraintLayout throws ClassCastException
      // after all three children were found.
      return new TimerWithResendButtonBinding((ConstraintLayout) rootView,
          timerWithResendButtonCardView, timerWithResendButtonProgressBar,
          timerWithResendButtonTextView);
    }
    // The id left in place by the failed lookup is turned into its resource name for the message;
    // an unnamed id throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
