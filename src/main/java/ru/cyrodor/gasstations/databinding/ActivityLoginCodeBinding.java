/*
 * Holds typed references to the fourteen required child views of the login code layout under a
 * ConstraintLayout root. Either inflate method builds the tree from R.layout.activity_login_code
 * and passes its root to bind, which finds each id in a fixed order and then either calls the
 * private constructor with all fourteen views or throws naming the first id not found. Every field
 * is final and set once, so a binding keeps pointing at the same views for as long as it is held.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class ActivityLoginCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to ConstraintLayout, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton codeBackButton;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final TextView codeEditTextHint;

  @NonNull
  public final TextView codeErrorTextView;

  @NonNull
  public final ProgressBar codeProgressBar;

  /**
   * The call and SMS resend controls each come as a CardView and a LinearLayout bound under
   * separate ids, so both halves of each control must stay in the layout for bind to succeed.
   */
  @NonNull
  public final CardView codeResendCallButtonCardView;

  @NonNull
  public final LinearLayout codeResendCallButtonLayout;

  @NonNull
  public final CardView codeResendSmsButtonCardView;

  @NonNull
  public final LinearLayout codeResendSmsButtonLayout;

  @NonNull
  public final LoadingButton codeSendLoadingButton;

  @NonNull
  public final TextView codeSubtitleTextView;

  @NonNull
  public final TextView codeTimerTextView;

  @NonNull
  public final TextView codeTitleTextView;

  /**
   * bind only requires this container to exist and does not look inside it.
   */
  @NonNull
  public final FrameLayout loginCodeFragmentContainer;

  /**
   * Only bind calls this, after each of the fourteen views passed its null check; it stores the
   * references and nothing else.
   */
  private ActivityLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton codeBackButton, @NonNull EditText codeEditText,
      @NonNull TextView codeEditTextHint, @NonNull TextView codeErrorTextView,
      @NonNull ProgressBar codeProgressBar, @NonNull CardView codeResendCallButtonCardView,
      @NonNull LinearLayout codeResendCallButtonLayout,
      @NonNull CardView codeResendSmsButtonCardView,
      @NonNull LinearLayout codeResendSmsButtonLayout, @NonNull LoadingButton codeSendLoadingButton,
      @NonNull TextView codeSubtitleTextView, @NonNull TextView codeTimerTextView,
      @NonNull TextView codeTitleTextView, @NonNull FrameLayout loginCodeFragmentContainer) {
    this.rootView = rootView;
    this.codeBackButton = codeBackButton;
    this.codeEditText = codeEditText;
    this.codeEditTextHint = codeEditTextHint;
    this.codeErrorTextView = codeErrorTextView;
    this.codeProgressBar = codeProgressBar;
    this.codeResendCallButtonCardView = codeResendCallButtonCardView;
    this.codeResendCallButtonLayout = codeResendCallButtonLayout;
    this.codeResendSmsButtonCardView = codeResendSmsButtonCardView;
    this.codeResendSmsButtonLayout = codeResendSmsButtonLayout;
    this.codeSendLoadingButton = codeSendLoadingButton;
    this.codeSubtitleTextView = codeSubtitleTextView;
    this.codeTimerTextView = codeTimerTextView;
    this.codeTitleTextView = codeTitleTextView;
    this.loginCodeFragmentContainer = loginCodeFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, which keeps the returned view
    // equal to the layout's own root; parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.activity_login_code, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id; rootView is expected to be this layout's ConstraintLayout
   * root.
   */
  @NonNull
  public static ActivityLoginCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed check jumps past the return to the throw after this block, leaving id set to the
    // view that was not found.
    missingId: {
      // Order decides which id is reported: if codeProgressBar is missing, four lookups succeed,
      // the fifth fails, and the message ends with id/code_progressBar even if later views are
      // also absent.
      id = R.id.code_back_button;
      CircleImageButton codeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (codeBackButton == null) {
        break missingId;
      }

      id = R.id.code_editText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.code_edit_text_hint;
      TextView codeEditTextHint = ViewBindings.findChildViewById(rootView, id);
      if (codeEditTextHint == null) {
        break missingId;
      }

      id = R.id.code_error_textView;
      TextView codeErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorTextView == null) {
        break missingId;
      }

      id = R.id.code_progressBar;
      ProgressBar codeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (codeProgressBar == null) {
        break missingId;
      }

      id = R.id.code_resend_call_button_cardView;
      CardView codeResendCallButtonCardView = ViewBindings.findChildViewById(rootView, id);
      if (codeResendCallButtonCardView == null) {
        break missingId;
      }

      id = R.id.code_resend_call_button_layout;
      LinearLayout codeResendCallButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeResendCallButtonLayout == null) {
        break missingId;
      }

      id = R.id.code_resend_sms_button_cardView;
      CardView codeResendSmsButtonCardView = ViewBindings.findChildViewById(rootView, id);
      if (codeResendSmsButtonCardView == null) {
        break missingId;
      }

      id = R.id.code_resend_sms_button_layout;
      LinearLayout codeResendSmsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeResendSmsButtonLayout == null) {
        break missingId;
      }

      id = R.id.code_send_loadingButton;
      LoadingButton codeSendLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (codeSendLoadingButton == null) {
        break missingId;
      }

      id = R.id.code_subtitle_textView;
      TextView codeSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.code_timer_textView;
      TextView codeTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTimerTextView == null) {
        break missingId;
      }

      id = R.id.code_title_textView;
      TextView codeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTitleTextView == null) {
        break missingId;
      }

      id = R.id.login_code_fragment_container;
      FrameLayout loginCodeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeFragmentContainer == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeeded; several neighbouring arguments are
      // TextViews, so reordering them would compile but bind text to the wrong views.
      return new ActivityLoginCodeBinding((ConstraintLayout) rootView, codeBackButton, codeEditText,
          codeEditTextHint, codeErrorTextView, codeProgressBar, codeResendCallButtonCardView,
          codeResendCallButtonLayout, codeResendSmsButtonCardView, codeResendSmsButtonLayout,
          codeSendLoadingButton, codeSubtitleTextView, codeTimerTextView, codeTitleTextView,
          loginCodeFragmentContainer);
    }
    // Resolves the numeric id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
