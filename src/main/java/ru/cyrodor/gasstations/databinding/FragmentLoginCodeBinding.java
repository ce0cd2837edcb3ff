/*
 * Binds the fragment_login_code layout, whose root is a ConstraintLayout, to nineteen typed
 * fields. These cover the code input, the SMS and call title texts, the resend and SMS-code
 * buttons inside a Material card, an idle-timer card with its own image, texts and divider, and a
 * progress bar inside a scroll view. Control runs from either inflate overload into bind. bind
 * checks the ids one at a time and passes all found views to the private constructor. The first
 * absent id ends the lookup with a NullPointerException naming that id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.CodeInputView;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentLoginCodeBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout, so callers can use it without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton loginCodeBackButton;

  /**
   * MaterialCardView comes from the Material Components library, so the layout must declare that
   * class, or a subclass, under login_code_buttons_cardView.
   */
  @NonNull
  public final MaterialCardView loginCodeButtonsCardView;

  /**
   * Typed as plain View, so any view class under login_code_buttons_divider satisfies the lookup;
   * the same holds for the idle-timer divider.
   */
  @NonNull
  public final View loginCodeButtonsDivider;

  @NonNull
  public final CircleImageButton loginCodeCloseButton;

  /**
   * CodeInputView is the app's own input widget from ui.common. The binding only stores it and
   * adds no code-entry logic of its own.
   */
  @NonNull
  public final CodeInputView loginCodeCodeItemView;

  @NonNull
  public final TextView loginCodeDescriptionVoiceCode;

  @NonNull
  public final TextView loginCodeHintTextView;

  @NonNull
  public final MaterialCardView loginCodeIdleTimerCardView;

  @NonNull
  public final View loginCodeIdleTimerDividerView;

  @NonNull
  public final ImageView loginCodeIdleTimerImageView;

  @NonNull
  public final TextView loginCodeIdleTimerInfoTextView;

  @NonNull
  public final TextView loginCodeIdleTimerTextView;

  /**
   * A ConstraintLayout nested inside the ConstraintLayout root. Its own children are still found
   * by id from the root in bind, not through this field.
   */
  @NonNull
  public final ConstraintLayout loginCodeInputCodeLayout;

  @NonNull
  public final ProgressBar loginCodeProgressBar;

  @NonNull
  public final HighlightedButton loginCodeResendCodeButton;

  @NonNull
  public final NestedScrollView loginCodeScrollView;

  @NonNull
  public final HighlightedButton loginCodeSmsCodeButton;

  @NonNull
  public final TextView loginCodeTitleCallTextView;

  @NonNull
  public final TextView loginCodeTitleSmsTextView;

  /**
   * Reachable only from bind once all nineteen views exist. The assignments below copy the
   * references one for one, with no checks, because bind has already ruled out null.
   */
  private FragmentLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton loginCodeBackButton,
      @NonNull MaterialCardView loginCodeButtonsCardView, @NonNull View loginCodeButtonsDivider,
      @NonNull CircleImageButton loginCodeCloseButton, @NonNull CodeInputView loginCodeCodeItemView,
      @NonNull TextView loginCodeDescriptionVoiceCode, @NonNull TextView loginCodeHintTextView,
      @NonNull MaterialCardView loginCodeIdleTimerCardView,
      @NonNull View loginCodeIdleTimerDividerView, @NonNull ImageView loginCodeIdleTimerImageView,
      @NonNull TextView loginCodeIdleTimerInfoTextView, @NonNull TextView loginCodeIdleTimerTextView,
      @NonNull ConstraintLayout loginCodeInputCodeLayout, @NonNull ProgressBar loginCodeProgressBar,
      @NonNull HighlightedButton loginCodeResendCodeButton,
      @NonNull NestedScrollView loginCodeScrollView,
      @NonNull HighlightedButton loginCodeSmsCodeButton,
      @NonNull TextView loginCodeTitleCallTextView, @NonNull TextView loginCodeTitleSmsTextView) {
    this.rootView = rootView;
    this.loginCodeBackButton = loginCodeBackButton;
    this.loginCodeButtonsCardView = loginCodeButtonsCardView;
    this.loginCodeButtonsDivider = loginCodeButtonsDivider;
    this.loginCodeCloseButton = loginCodeCloseButton;
    this.loginCodeCodeItemView = loginCodeCodeItemView;
    this.loginCodeDescriptionVoiceCode = loginCodeDescriptionVoiceCode;
    this.loginCodeHintTextView = loginCodeHintTextView;
    this.loginCodeIdleTimerCardView = loginCodeIdleTimerCardView;
    this.loginCodeIdleTimerDividerView = loginCodeIdleTimerDividerView;
    this.loginCodeIdleTimerImageView = loginCodeIdleTimerImageView;
    this.loginCodeIdleTimerInfoTextView = loginCodeIdleTimerInfoTextView;
    this.loginCodeIdleTimerTextView = loginCodeIdleTimerTextView;
    this.loginCodeInputCodeLayout = loginCodeInputCodeLayout;
    this.loginCodeProgressBar = loginCodeProgressBar;
    this.loginCodeResendCodeButton = loginCodeResendCodeButton;
    this.loginCodeScrollView = loginCodeScrollView;
    this.loginCodeSmsCodeButton = loginCodeSmsCodeButton;
    this.loginCodeTitleCallTextView = loginCodeTitleCallTextView;
    this.loginCodeTitleSmsTextView = loginCodeTitleSmsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides later where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. bind below can then cast it; attaching to the parent happens only through addView.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups follow the written order from login_code_back_button to
    // login_code_title_sms_textView. A break leaves id at the first view not found. For example,
    // if login_code_progressBar and login_code_scrollView are both missing, the error names
    // login_code_progressBar, because it is checked earlier.
    missingId: {
      id = R.id.login_code_back_button;
      CircleImageButton loginCodeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeBackButton == null) {
        break missingId;
      }

      id = R.id.login_code_buttons_cardView;
      MaterialCardView loginCodeButtonsCardView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeButtonsCardView == null) {
        break missingId;
      }

      id = R.id.login_code_buttons_divider;
      View loginCodeButtonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeButtonsDivider == null) {
        break missingId;
      }

      id = R.id.login_code_close_button;
      CircleImageButton loginCodeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeCloseButton == null) {
        break missingId;
      }

      id = R.id.login_code_code_itemView;
      CodeInputView loginCodeCodeItemView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeCodeItemView == null) {
        break missingId;
      }

      id = R.id.login_code_description_voice_code;
      TextView loginCodeDescriptionVoiceCode = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeDescriptionVoiceCode == null) {
        break missingId;
      }

      id = R.id.login_code_hint_textView;
      TextView loginCodeHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeHintTextView == null) {
        break missingId;
      }

      id = R.id.login_code_idle_timer_cardView;
      MaterialCardView loginCodeIdleTimerCardView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeIdleTimerCardView == null) {
        break missingId;
      }

      id = R.id.login_code_idle_timer_divider_view;
      View loginCodeIdleTimerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeIdleTimerDividerView == null) {
        break missingId;
      }

      id = R.id.login_code_idle_timer_imageView;
      ImageView loginCodeIdleTimerImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeIdleTimerImageView == null) {
        break missingId;
      }

      id = R.id.login_code_idle_timer_info_textView;
      TextView loginCodeIdleTimerInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeIdleTimerInfoTextView == null) {
        break missingId;
      }

      id = R.id.login_code_idle_timer_textView;
      TextView loginCodeIdleTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeIdleTimerTextView == null) {
        break missingId;
      }

      id = R.id.login_code_input_code_layout;
      // This lookup must match a ConstraintLayout, or a ClassCastException is thrown.
      ConstraintLayout loginCodeInputCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeInputCodeLayout == null) {
        break missingId;
      }

      id = R.id.login_code_progressBar;
      ProgressBar loginCodeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeProgressBar == null) {
        break missingId;
      }

      id = R.id.login_code_resend_code_button;
      HighlightedButton loginCodeResendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeResendCodeButton == null) {
        break missingId;
      }

      id = R.id.login_code_scrollView;
      NestedScrollView loginCodeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeScrollView == null) {
        break missingId;
      }

      id = R.id.login_code_sms_code_button;
      HighlightedButton loginCodeSmsCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeSmsCodeButton == null) {
        break missingId;
      }

      id = R.id.login_code_title_call_textView;
      TextView loginCodeTitleCallTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeTitleCallTextView == null) {
        break missingId;
      }

      id = R.id.login_code_title_sms_textView;
      TextView loginCodeTitleSmsTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeTitleSmsTextView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast requires the bound view
      // itself to be a ConstraintLayout, matching the root type getRoot promises.
      return new FragmentLoginCodeBinding((ConstraintLayout) rootView, loginCodeBackButton,
          loginCodeButtonsCardView, loginCodeButtonsDivider, loginCodeCloseButton,
          loginCodeCodeItemView, loginCodeDescriptionVoiceCode, loginCodeHintTextView,
          loginCodeIdleTimerCardView, loginCodeIdleTimerDividerView, loginCodeIdleTimerImageView,
          loginCodeIdleTimerInfoTextView, loginCodeIdleTimerTextView, loginCodeInputCodeLayout,
          loginCodeProgressBar, loginCodeResendCodeButton, loginCodeScrollView,
          loginCodeSmsCodeButton, loginCodeTitleCallTextView, loginCodeTitleSmsTextView);
    }
    // Resolves the numeric id to its full resource name, for example
    // package:id/login_code_idle_timer_textView. The exception message then names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
