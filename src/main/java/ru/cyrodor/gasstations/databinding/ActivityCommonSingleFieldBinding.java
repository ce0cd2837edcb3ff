/*
 * Wraps the single-field form layout and exposes its title, description, edit field, timer,
 * confirm, cancel and close buttons, plus the terms-of-use and go-to-auth elements, as typed
 * fields. inflate creates the tree and defers to bind. bind looks up each of the twelve required
 * views in a fixed order and constructs the binding only when every one is found. The first absent
 * id aborts binding with an exception naming it, so a layout variant without any one of these
 * views cannot be bound.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.CommonEditField;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.common.TimerWithResendButton;

/**
 * No field is nullable, so each of the twelve views must exist in every layout this class binds.
 */
public final class ActivityCommonSingleFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a constraint helper rather than a visible widget, yet it is still a required
   * lookup; removing or renaming it in the layout makes bind throw.
   */
  @NonNull
  public final Barrier commonSingleFieldBottomBarrier;

  @NonNull
  public final HighlightedButton commonSingleFieldCancelButton;

  @NonNull
  public final CircleImageButton commonSingleFieldCloseButton;

  @NonNull
  public final LoadingButton commonSingleFieldConfirmButton;

  @NonNull
  public final TextView commonSingleFieldDescriptionTextView;

  @NonNull
  public final CommonEditField commonSingleFieldEditField;

  @NonNull
  public final TimerWithResendButton commonSingleFieldTimer;

  @NonNull
  public final TextView commonSingleFieldTitleTextView;

  /**
   * Its name comes straight from the camel-case id nestedScrollView, unlike most ids here, which
   * share the common_single_field prefix.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * This card and the two terms-of-use views carry a registration prefix, yet all three are
   * required whenever this layout is bound.
   */
  @NonNull
  public final CardView registrationGoToAuthButton;

  @NonNull
  public final HighlightedButton registrationTermsOfUseButton;

  @NonNull
  public final TextView registrationTermsOfUseText;

  /**
   * Private so instances come only from bind after every lookup has succeeded; the constructor
   * only stores references.
   */
  private ActivityCommonSingleFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier commonSingleFieldBottomBarrier,
      @NonNull HighlightedButton commonSingleFieldCancelButton,
      @NonNull CircleImageButton commonSingleFieldCloseButton,
      @NonNull LoadingButton commonSingleFieldConfirmButton,
      @NonNull TextView commonSingleFieldDescriptionTextView,
      @NonNull CommonEditField commonSingleFieldEditField,
      @NonNull TimerWithResendButton commonSingleFieldTimer,
      @NonNull TextView commonSingleFieldTitleTextView, @NonNull NestedScrollView nestedScrollView,
      @NonNull CardView registrationGoToAuthButton,
      @NonNull HighlightedButton registrationTermsOfUseButton,
      @NonNull TextView registrationTermsOfUseText) {
    this.rootView = rootView;
    this.commonSingleFieldBottomBarrier = commonSingleFieldBottomBarrier;
    this.commonSingleFieldCancelButton = commonSingleFieldCancelButton;
    this.commonSingleFieldCloseButton = commonSingleFieldCloseButton;
    this.commonSingleFieldConfirmButton = commonSingleFieldConfirmButton;
    this.commonSingleFieldDescriptionTextView = commonSingleFieldDescriptionTextView;
    this.commonSingleFieldEditField = commonSingleFieldEditField;
    this.commonSingleFieldTimer = commonSingleFieldTimer;
    this.commonSingleFieldTitleTextView = commonSingleFieldTitleTextView;
    this.nestedScrollView = nestedScrollView;
    this.registrationGoToAuthButton = registrationGoToAuthButton;
    this.registrationTermsOfUseButton = registrationTermsOfUseButton;
    this.registrationTermsOfUseText = registrationTermsOfUseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSingleFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters generated for a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSingleFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_common_single_field, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSingleFieldBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value names the failed lookup after a break.
    int id;
    missingId: {
      id = R.id.common_single_field_bottom_barrier;
      Barrier commonSingleFieldBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldBottomBarrier == null) {
        break missingId;
      }

      id = R.id.common_single_field_cancel_button;
      HighlightedButton commonSingleFieldCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldCancelButton == null) {
        break missingId;
      }

      id = R.id.common_single_field_close_button;
      CircleImageButton commonSingleFieldCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldCloseButton == null) {
        break missingId;
      }

      id = R.id.common_single_field_confirm_button;
      LoadingButton commonSingleFieldConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldConfirmButton == null) {
        break missingId;
      }

      id = R.id.common_single_field_description_textView;
      TextView commonSingleFieldDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.common_single_field_edit_field;
      CommonEditField commonSingleFieldEditField = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldEditField == null) {
        break missingId;
      }

      id = R.id.common_single_field_timer;
      TimerWithResendButton commonSingleFieldTimer = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldTimer == null) {
        break missingId;
      }

      id = R.id.common_single_field_title_textView;
      TextView commonSingleFieldTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonSingleFieldTitleTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Worked case: if only this card were absent, the nine lookups above would succeed, this one
      // would break with id set to R.id.registration_go_to_auth_button, and that name would appear
      // in the exception.
      id = R.id.registration_go_to_auth_button;
      CardView registrationGoToAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationGoToAuthButton == null) {
        break missingId;
      }

      id = R.id.registration_terms_of_use_button;
      HighlightedButton registrationTermsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationTermsOfUseButton == null) {
        break missingId;
      }

      id = R.id.registration_terms_of_use_text;
      TextView registrationTermsOfUseText = ViewBindings.findChildViewById(rootView, id);
      if (registrationTermsOfUseText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityCommonSingleFieldBinding((ConstraintLayout) rootView,
          commonSingleFieldBottomBarrier, commonSingleFieldCancelButton,
          commonSingleFieldCloseButton, commonSingleFieldConfirmButton,
          commonSingleFieldDescriptionTextView, commonSingleFieldEditField, commonSingleFieldTimer,
          commonSingleFieldTitleTextView, nestedScrollView, registrationGoToAuthButton,
          registrationTermsOfUseButton, registrationTermsOfUseText);
    }
    // Resolves the failed integer id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a partly bound object never escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
