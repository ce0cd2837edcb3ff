/*
 * Gives typed access to the views of R.layout.activity_upgrade_card_request: inflate builds the
 * view tree and hands its root to bind, which looks up twelve child views by id and passes them
 * with the root to the private constructor. The constructor is reached only after every lookup has
 * succeeded, so each public field of a returned binding holds a non-null view and never changes
 * afterwards. A layout that lacks any of the ids makes bind throw rather than return a partial
 * binding. The root must be a ConstraintLayout for the cast in bind to pass.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class ActivityUpgradeCardRequestBinding implements ViewBinding {
  /**
   * Layout root, kept private and read through getRoot; it is the same object that was passed to
   * bind, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper rather than a visible widget, yet bind still requires it, so a layout
   * without this id fails to bind just as if a field were missing.
   */
  @NonNull
  public final Barrier upgradeCardRequestBottomBarrier;

  @NonNull
  public final CommonEditField upgradeCardRequestCityEditField;

  @NonNull
  public final CircleImageButton upgradeCardRequestCloseButton;

  @NonNull
  public final TextView upgradeCardRequestDescriptionTextView;

  @NonNull
  public final CommonEditField upgradeCardRequestEmailEditField;

  @NonNull
  public final CommonEditField upgradeCardRequestFioEditField;

  @NonNull
  public final CommonEditField upgradeCardRequestPhoneEditField;

  @NonNull
  public final NestedScrollView upgradeCardRequestScrollView;

  @NonNull
  public final LoadingButton upgradeCardRequestSendButton;

  @NonNull
  public final HighlightedButton upgradeCardRequestTermsOfUseButton;

  @NonNull
  public final TextView upgradeCardRequestTermsOfUseText;

  @NonNull
  public final TextView upgradeCardRequestTitleTextView;

  /**
   * Private, so bind is the only way to obtain an instance; it only stores the references it is
   * given and does no lookup or null check of its own.
   */
  private ActivityUpgradeCardRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier upgradeCardRequestBottomBarrier,
      @NonNull CommonEditField upgradeCardRequestCityEditField,
      @NonNull CircleImageButton upgradeCardRequestCloseButton,
      @NonNull TextView upgradeCardRequestDescriptionTextView,
      @NonNull CommonEditField upgradeCardRequestEmailEditField,
      @NonNull CommonEditField upgradeCardRequestFioEditField,
      @NonNull CommonEditField upgradeCardRequestPhoneEditField,
      @NonNull NestedScrollView upgradeCardRequestScrollView,
      @NonNull LoadingButton upgradeCardRequestSendButton,
      @NonNull HighlightedButton upgradeCardRequestTermsOfUseButton,
      @NonNull TextView upgradeCardRequestTermsOfUseText,
      @NonNull TextView upgradeCardRequestTitleTextView) {
    this.rootView = rootView;
    this.upgradeCardRequestBottomBarrier = upgradeCardRequestBottomBarrier;
    this.upgradeCardRequestCityEditField = upgradeCardRequestCityEditField;
    this.upgradeCardRequestCloseButton = upgradeCardRequestCloseButton;
    this.upgradeCardRequestDescriptionTextView = upgradeCardRequestDescriptionTextView;
    this.upgradeCardRequestEmailEditField = upgradeCardRequestEmailEditField;
    this.upgradeCardRequestFioEditField = upgradeCardRequestFioEditField;
    this.upgradeCardRequestPhoneEditField = upgradeCardRequestPhoneEditField;
    this.upgradeCardRequestScrollView = upgradeCardRequestScrollView;
    this.upgradeCardRequestSendButton = upgradeCardRequestSendButton;
    this.upgradeCardRequestTermsOfUseButton = upgradeCardRequestTermsOfUseButton;
    this.upgradeCardRequestTermsOfUseText = upgradeCardRequestTermsOfUseText;
    this.upgradeCardRequestTitleTextView = upgradeCardRequestTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeCardRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeCardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. With attach true it would return the parent instead of
    // the layout root, and bind needs the root. Passing parent still lets the inflater build the
    // root's layout params from it.
    View root = inflater.inflate(R.layout.activity_upgrade_card_request, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeCardRequestBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.upgrade_card_request_bottom_barrier;
      // findChildViewById returns null both when no descendant has the id and when the root is not
      // a ViewGroup, so either case ends the block here.
      Barrier upgradeCardRequestBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestBottomBarrier == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_city_edit_field;
      // The result is cast to the declared type on assignment. A view that has this id but is of
      // another class therefore throws ClassCastException here instead of being reported as
      // missing.
      CommonEditField upgradeCardRequestCityEditField = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestCityEditField == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_close_button;
      CircleImageButton upgradeCardRequestCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestCloseButton == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_description_textView;
      TextView upgradeCardRequestDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_email_edit_field;
      CommonEditField upgradeCardRequestEmailEditField = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestEmailEditField == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_fio_edit_field;
      CommonEditField upgradeCardRequestFioEditField = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestFioEditField == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_phone_edit_field;
      CommonEditField upgradeCardRequestPhoneEditField = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestPhoneEditField == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_scrollView;
      NestedScrollView upgradeCardRequestScrollView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestScrollView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_send_button;
      LoadingButton upgradeCardRequestSendButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestSendButton == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_terms_of_use_button;
      HighlightedButton upgradeCardRequestTermsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestTermsOfUseButton == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_terms_of_use_text;
      TextView upgradeCardRequestTermsOfUseText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestTermsOfUseText == null) {
        break missingId;
      }

      id = R.id.upgrade_card_request_title_textView;
      TextView upgradeCardRequestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardRequestTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout root itself
      // to be a ConstraintLayout.
      return new ActivityUpgradeCardRequestBinding((ConstraintLayout) rootView,
          upgradeCardRequestBottomBarrier, upgradeCardRequestCityEditField,
          upgradeCardRequestCloseButton, upgradeCardRequestDescriptionTextView,
          upgradeCardRequestEmailEditField, upgradeCardRequestFioEditField,
          upgradeCardRequestPhoneEditField, upgradeCardRequestScrollView,
          upgradeCardRequestSendButton, upgradeCardRequestTermsOfUseButton,
          upgradeCardRequestTermsOfUseText, upgradeCardRequestTitleTextView);
    }
    // getResourceName yields the package:type/entry form. If the send button is absent, the
    // message ends with ru.cyrodor.gasstations:id/upgrade_card_request_send_button rather than the
    // bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
