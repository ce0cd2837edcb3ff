/*
 * Gives typed access to the views of R.layout.activity_user_profile. The two inflate methods
 * create the view tree and pass its root to bind. bind resolves twenty-one child views by id in a
 * fixed order and only then calls the private constructor, so a returned binding never has a null
 * field. The first id not found ends the search and becomes the message of a NullPointerException.
 * Instances hold references only and add no behaviour of their own; all state lives in the views.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.user.views.UserProfileItemView;

public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * The layout root as given to bind, exposed through getRoot; it must be a ConstraintLayout or
   * the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton userProfileBackButton;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView; bind finds it by its own id
   * and does not compare it with the root.
   */
  @NonNull
  public final ConstraintLayout userProfileBlockingProgressLayout;

  @NonNull
  public final HighlightedButton userProfileDeleteProfileButton;

  @NonNull
  public final SwitchMaterial userProfileElectronicReceiptSwitch;

  @NonNull
  public final SwitchMaterial userProfileEmailSwitch;

  @NonNull
  public final MaterialCardView userProfileEmailValidate;

  @NonNull
  public final TextView userProfileHintTextView;

  /**
   * Five fields share the UserProfileItemView class. Each is found by its own id, so swapping two
   * ids in the layout would bind them to each other's fields without any error.
   */
  @NonNull
  public final UserProfileItemView userProfileItemBirthday;

  @NonNull
  public final UserProfileItemView userProfileItemEmail;

  @NonNull
  public final UserProfileItemView userProfileItemFio;

  @NonNull
  public final UserProfileItemView userProfileItemGender;

  @NonNull
  public final UserProfileItemView userProfileItemPhone;

  @NonNull
  public final MaterialButton userProfileLogoutButton;

  /**
   * Declared as plain View, so any view class placed under this id satisfies the lookup; the other
   * fields demand their exact class or a subclass.
   */
  @NonNull
  public final View userProfileMarketingAgreeDivider;

  @NonNull
  public final SwitchMaterial userProfileMarketingAgreeSwitch;

  /**
   * Matched by exact id like every other field; other progress views in the layout are not
   * considered.
   */
  @NonNull
  public final ProgressBar userProfileProgressBar;

  @NonNull
  public final MaterialButton userProfileRestoreProfileButton;

  @NonNull
  public final LinearLayout userProfileRestoreProfileLayout;

  @NonNull
  public final TextView userProfileRestoreProfileTitleTextView;

  @NonNull
  public final NestedScrollView userProfileScrollView;

  @NonNull
  public final SwitchMaterial userProfileSmsSwitch;

  /**
   * Private constructor reached only from bind after all twenty-one lookups succeeded; it stores
   * each reference once in a final field and checks nothing itself.
   */
  private ActivityUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton userProfileBackButton,
      @NonNull ConstraintLayout userProfileBlockingProgressLayout,
      @NonNull HighlightedButton userProfileDeleteProfileButton,
      @NonNull SwitchMaterial userProfileElectronicReceiptSwitch,
      @NonNull SwitchMaterial userProfileEmailSwitch,
      @NonNull MaterialCardView userProfileEmailValidate,
      @NonNull TextView userProfileHintTextView,
      @NonNull UserProfileItemView userProfileItemBirthday,
      @NonNull UserProfileItemView userProfileItemEmail,
      @NonNull UserProfileItemView userProfileItemFio,
      @NonNull UserProfileItemView userProfileItemGender,
      @NonNull UserProfileItemView userProfileItemPhone,
      @NonNull MaterialButton userProfileLogoutButton,
      @NonNull View userProfileMarketingAgreeDivider,
      @NonNull SwitchMaterial userProfileMarketingAgreeSwitch,
      @NonNull ProgressBar userProfileProgressBar,
      @NonNull MaterialButton userProfileRestoreProfileButton,
      @NonNull LinearLayout userProfileRestoreProfileLayout,
      @NonNull TextView userProfileRestoreProfileTitleTextView,
      @NonNull NestedScrollView userProfileScrollView,
      @NonNull SwitchMaterial userProfileSmsSwitch) {
    this.rootView = rootView;
    this.userProfileBackButton = userProfileBackButton;
    this.userProfileBlockingProgressLayout = userProfileBlockingProgressLayout;
    this.userProfileDeleteProfileButton = userProfileDeleteProfileButton;
    this.userProfileElectronicReceiptSwitch = userProfileElectronicReceiptSwitch;
    this.userProfileEmailSwitch = userProfileEmailSwitch;
    this.userProfileEmailValidate = userProfileEmailValidate;
    this.userProfileHintTextView = userProfileHintTextView;
    this.userProfileItemBirthday = userProfileItemBirthday;
    this.userProfileItemEmail = userProfileItemEmail;
    this.userProfileItemFio = userProfileItemFio;
    this.userProfileItemGender = userProfileItemGender;
    this.userProfileItemPhone = userProfileItemPhone;
    this.userProfileLogoutButton = userProfileLogoutButton;
    this.userProfileMarketingAgreeDivider = userProfileMarketingAgreeDivider;
    this.userProfileMarketingAgreeSwitch = userProfileMarketingAgreeSwitch;
    this.userProfileProgressBar = userProfileProgressBar;
    this.userProfileRestoreProfileButton = userProfileRestoreProfileButton;
    this.userProfileRestoreProfileLayout = userProfileRestoreProfileLayout;
    this.userProfileRestoreProfileTitleTextView = userProfileRestoreProfileTitleTextView;
    this.userProfileScrollView = userProfileScrollView;
    this.userProfileSmsSwitch = userProfileSmsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root even when parent is
    // given. parent is used only to build the root's layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // A true flag with a null parent fails here with a NullPointerException from addView, before
    // any view lookup happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so a missing view throws while the root stays in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.user_profile_back_button;
      // findChildViewById searches only below rootView and returns null when nothing matches or
      // when rootView is not a ViewGroup; either way the block ends.
      CircleImageButton userProfileBackButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBackButton == null) {
        break missingId;
      }

      id = R.id.user_profile_blocking_progress_layout;
      // The generic result is cast to ConstraintLayout on assignment; a view of another class
      // under this id throws ClassCastException rather than reaching the missing-id message.
      ConstraintLayout userProfileBlockingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileBlockingProgressLayout == null) {
        break missingId;
      }

      id = R.id.user_profile_delete_profile_button;
      HighlightedButton userProfileDeleteProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDeleteProfileButton == null) {
        break missingId;
      }

      id = R.id.user_profile_electronic_receipt_switch;
      SwitchMaterial userProfileElectronicReceiptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userProfileElectronicReceiptSwitch == null) {
        break missingId;
      }

      id = R.id.user_profile_email_switch;
      SwitchMaterial userProfileEmailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userProfileEmailSwitch == null) {
        break missingId;
      }

      id = R.id.user_profile_email_validate;
      MaterialCardView userProfileEmailValidate = ViewBindings.findChildViewById(rootView, id);
      if (userProfileEmailValidate == null) {
        break missingId;
      }

      id = R.id.user_profile_hint_textView;
      TextView userProfileHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileHintTextView == null) {
        break missingId;
      }

      id = R.id.user_profile_item_birthday;
      UserProfileItemView userProfileItemBirthday = ViewBindings.findChildViewById(rootView, id);
      if (userProfileItemBirthday == null) {
        break missingId;
      }

      id = R.id.user_profile_item_email;
      UserProfileItemView userProfileItemEmail = ViewBindings.findChildViewById(rootView, id);
      if (userProfileItemEmail == null) {
        break missingId;
      }

      id = R.id.user_profile_item_fio;
      UserProfileItemView userProfileItemFio = ViewBindings.findChildViewById(rootView, id);
      if (userProfileItemFio == null) {
        break missingId;
      }

      id = R.id.user_profile_item_gender;
      UserProfileItemView userProfileItemGender = ViewBindings.findChildViewById(rootView, id);
      if (userProfileItemGender == null) {
        break missingId;
      }

      id = R.id.user_profile_item_phone;
      UserProfileItemView userProfileItemPhone = ViewBindings.findChildViewById(rootView, id);
      if (userProfileItemPhone == null) {
        break missingId;
      }

      id = R.id.user_profile_logout_button;
      MaterialButton userProfileLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLogoutButton == null) {
        break missingId;
      }

      id = R.id.user_profile_marketing_agree_divider;
      // Because the local is typed as View, this lookup can only fail by absence, never by class.
      View userProfileMarketingAgreeDivider = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMarketingAgreeDivider == null) {
        break missingId;
      }

      id = R.id.user_profile_marketing_agree_switch;
      SwitchMaterial userProfileMarketingAgreeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMarketingAgreeSwitch == null) {
        break missingId;
      }

      id = R.id.user_profile_progress_bar;
      ProgressBar userProfileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (userProfileProgressBar == null) {
        break missingId;
      }

      id = R.id.user_profile_restore_profile_button;
      MaterialButton userProfileRestoreProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileRestoreProfileButton == null) {
        break missingId;
      }

      id = R.id.user_profile_restore_profile_layout;
      LinearLayout userProfileRestoreProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileRestoreProfileLayout == null) {
        break missingId;
      }

      id = R.id.user_profile_restore_profile_title_textView;
      TextView userProfileRestoreProfileTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileRestoreProfileTitleTextView == null) {
        break missingId;
      }

      id = R.id.user_profile_scrollView;
      NestedScrollView userProfileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileScrollView == null) {
        break missingId;
      }

      id = R.id.user_profile_sms_switch;
      SwitchMaterial userProfileSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userProfileSmsSwitch == null) {
        break missingId;
      }

      // Runs only after the last lookup passed; argument order must match the constructor's
      // parameter order, because several neighbours share a type and a swap would still compile.
      return new ActivityUserProfileBinding((ConstraintLayout) rootView, userProfileBackButton,
          userProfileBlockingProgressLayout, userProfileDeleteProfileButton,
          userProfileElectronicReceiptSwitch, userProfileEmailSwitch, userProfileEmailValidate,
          userProfileHintTextView, userProfileItemBirthday, userProfileItemEmail,
          userProfileItemFio, userProfileItemGender, userProfileItemPhone, userProfileLogoutButton,
          userProfileMarketingAgreeDivider, userProfileMarketingAgreeSwitch,
          userProfileProgressBar, userProfileRestoreProfileButton, userProfileRestoreProfileLayout,
          userProfileRestoreProfileTitleTextView, userProfileScrollView, userProfileSmsSwitch);
    }
    // Turns the numeric id into package:type/entry form. For instance,
    // ru.cyrodor.gasstations:id/user_profile_sms_switch would be reported when the SMS switch is
    // the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
