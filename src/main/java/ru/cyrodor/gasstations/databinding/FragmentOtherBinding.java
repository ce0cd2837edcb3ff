/*
 * Binds the fragment_other layout, whose LinearLayout root holds a NestedScrollView, a user
 * avatar, info layout and name label, eight CommonCardCell rows, four HighlightedButtons, a
 * MaterialButton with a FrameLayout of related ID, and a version label. inflate builds the view
 * tree and passes it to bind, the single route to the private constructor. bind finds twenty
 * children by ID in a fixed order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first one it could not find. Each instance belongs to one view
 * tree, so a rebuilt tree needs a new bind.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CommonCardCell;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.HighlightedLinearLayout;
import ru.cyrodor.gasstations.ui.user.views.UserAvatarView;

public final class FragmentOtherBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, so callers need no cast; bind casts the incoming
   * view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonCardCell otherAboutCardCell;

  @NonNull
  public final LinearLayout otherContentLayout;

  @NonNull
  public final CommonCardCell otherDebugCardCell;

  @NonNull
  public final HighlightedButton otherLicenseButton;

  @NonNull
  public final MaterialButton otherNewDesignButton;

  @NonNull
  public final FrameLayout otherNewDesignButtonBg;

  @NonNull
  public final CommonCardCell otherNotificationsCardCell;

  @NonNull
  public final CommonCardCell otherPaymentTypeCardCell;

  @NonNull
  public final HighlightedButton otherPersonalDataButton;

  @NonNull
  public final CommonCardCell otherPhoneCardCell;

  @NonNull
  public final HighlightedButton otherPrivacyPolicyButton;

  @NonNull
  public final CommonCardCell otherPromoCodeCardCell;

  @NonNull
  public final HighlightedButton otherReceivePromotionalButton;

  @NonNull
  public final CommonCardCell otherRequestsCardCell;

  @NonNull
  public final NestedScrollView otherScrollView;

  @NonNull
  public final CommonCardCell otherServerCardCell;

  /**
   * The app's own avatar view type; bind checks only that a view with this ID exists and fits this
   * type.
   */
  @NonNull
  public final UserAvatarView otherUserAvatarView;

  @NonNull
  public final HighlightedLinearLayout otherUserInfoLayout;

  @NonNull
  public final TextView otherUserNameTextView;

  @NonNull
  public final TextView otherVersionTextView;

  /**
   * Private and reached only from bind after all twenty lookups succeed, so every field is
   * non-null for the life of the instance.
   */
  private FragmentOtherBinding(@NonNull LinearLayout rootView,
      @NonNull CommonCardCell otherAboutCardCell, @NonNull LinearLayout otherContentLayout,
      @NonNull CommonCardCell otherDebugCardCell, @NonNull HighlightedButton otherLicenseButton,
      @NonNull MaterialButton otherNewDesignButton, @NonNull FrameLayout otherNewDesignButtonBg,
      @NonNull CommonCardCell otherNotificationsCardCell,
      @NonNull CommonCardCell otherPaymentTypeCardCell,
      @NonNull HighlightedButton otherPersonalDataButton,
      @NonNull CommonCardCell otherPhoneCardCell,
      @NonNull HighlightedButton otherPrivacyPolicyButton,
      @NonNull CommonCardCell otherPromoCodeCardCell,
      @NonNull HighlightedButton otherReceivePromotionalButton,
      @NonNull CommonCardCell otherRequestsCardCell, @NonNull NestedScrollView otherScrollView,
      @NonNull CommonCardCell otherServerCardCell, @NonNull UserAvatarView otherUserAvatarView,
      @NonNull HighlightedLinearLayout otherUserInfoLayout,
      @NonNull TextView otherUserNameTextView, @NonNull TextView otherVersionTextView) {
    this.rootView = rootView;
    this.otherAboutCardCell = otherAboutCardCell;
    this.otherContentLayout = otherContentLayout;
    this.otherDebugCardCell = otherDebugCardCell;
    this.otherLicenseButton = otherLicenseButton;
    this.otherNewDesignButton = otherNewDesignButton;
    this.otherNewDesignButtonBg = otherNewDesignButtonBg;
    this.otherNotificationsCardCell = otherNotificationsCardCell;
    this.otherPaymentTypeCardCell = otherPaymentTypeCardCell;
    this.otherPersonalDataButton = otherPersonalDataButton;
    this.otherPhoneCardCell = otherPhoneCardCell;
    this.otherPrivacyPolicyButton = otherPrivacyPolicyButton;
    this.otherPromoCodeCardCell = otherPromoCodeCardCell;
    this.otherReceivePromotionalButton = otherReceivePromotionalButton;
    this.otherRequestsCardCell = otherRequestsCardCell;
    this.otherScrollView = otherScrollView;
    this.otherServerCardCell = otherServerCardCell;
    this.otherUserAvatarView = otherUserAvatarView;
    this.otherUserInfoLayout = otherUserInfoLayout;
    this.otherUserNameTextView = otherUserNameTextView;
    this.otherVersionTextView = otherVersionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's LayoutParams from, so
    // whoever adds getRoot later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the code after the block, where the view locals declared
    // inside are out of scope; id is declared before the label so it survives the jump.
    missingId: {
      id = R.id.other_about_cardCell;
      // findChildViewById is generic, so the declared type sets the cast; a view with this ID but
      // of another type raises ClassCastException here instead of the missing-ID message.
      CommonCardCell otherAboutCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherAboutCardCell == null) {
        break missingId;
      }

      id = R.id.other_content_layout;
      LinearLayout otherContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherContentLayout == null) {
        break missingId;
      }

      id = R.id.other_debug_cardCell;
      CommonCardCell otherDebugCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherDebugCardCell == null) {
        break missingId;
      }

      id = R.id.other_license_button;
      HighlightedButton otherLicenseButton = ViewBindings.findChildViewById(rootView, id);
      if (otherLicenseButton == null) {
        break missingId;
      }

      id = R.id.other_new_design_button;
      // This is the only child typed as a Material Components MaterialButton; the other button
      // fields use the app's HighlightedButton, so their methods differ.
      MaterialButton otherNewDesignButton = ViewBindings.findChildViewById(rootView, id);
      if (otherNewDesignButton == null) {
        break missingId;
      }

      id = R.id.other_new_design_button_bg;
      FrameLayout otherNewDesignButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (otherNewDesignButtonBg == null) {
        break missingId;
      }

      id = R.id.other_notifications_cardCell;
      CommonCardCell otherNotificationsCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherNotificationsCardCell == null) {
        break missingId;
      }

      id = R.id.other_payment_type_cardCell;
      CommonCardCell otherPaymentTypeCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherPaymentTypeCardCell == null) {
        break missingId;
      }

      id = R.id.other_personal_data_button;
      HighlightedButton otherPersonalDataButton = ViewBindings.findChildViewById(rootView, id);
      if (otherPersonalDataButton == null) {
        break missingId;
      }

      id = R.id.other_phone_cardCell;
      CommonCardCell otherPhoneCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherPhoneCardCell == null) {
        break missingId;
      }

      id = R.id.other_privacy_policy_button;
      HighlightedButton otherPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (otherPrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.other_promo_code_cardCell;
      CommonCardCell otherPromoCodeCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherPromoCodeCardCell == null) {
        break missingId;
      }

      id = R.id.other_receive_promotional_button;
      HighlightedButton otherReceivePromotionalButton = ViewBindings.findChildViewById(rootView, id);
      if (otherReceivePromotionalButton == null) {
        break missingId;
      }

      id = R.id.other_requests_cardCell;
      CommonCardCell otherRequestsCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherRequestsCardCell == null) {
        break missingId;
      }

      id = R.id.other_scrollView;
      // A null here also skips every lookup after this one, so the exception names only this first
      // gap even if later views are absent too.
      NestedScrollView otherScrollView = ViewBindings.findChildViewById(rootView, id);
      if (otherScrollView == null) {
        break missingId;
      }

      id = R.id.other_server_cardCell;
      CommonCardCell otherServerCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherServerCardCell == null) {
        break missingId;
      }

      id = R.id.other_user_avatar_view;
      UserAvatarView otherUserAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (otherUserAvatarView == null) {
        break missingId;
      }

      id = R.id.other_user_info_layout;
      HighlightedLinearLayout otherUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.other_userName_textView;
      TextView otherUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherUserNameTextView == null) {
        break missingId;
      }

      id = R.id.other_version_textView;
      TextView otherVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherVersionTextView == null) {
        break missingId;
      }

      // Arguments run in the same alphabetical order as the fields and lookups; the eight
      // CommonCardCell and four HighlightedButton values share types, so swapping two of them
      // still compiles but binds the wrong row to a field.
      return new FragmentOtherBinding((LinearLayout) rootView, otherAboutCardCell,
          otherContentLayout, otherDebugCardCell, otherLicenseButton, otherNewDesignButton,
          otherNewDesignButtonBg, otherNotificationsCardCell, otherPaymentTypeCardCell,
          otherPersonalDataButton, otherPhoneCardCell, otherPrivacyPolicyButton,
          otherPromoCodeCardCell, otherReceivePromotionalButton, otherRequestsCardCell,
          otherScrollView, otherServerCardCell, otherUserAvatarView, otherUserInfoLayout,
          otherUserNameTextView, otherVersionTextView);
    }
    // id holds the ID of the first view not found, in the lookup order above. The message then
    // reads, e.g., "Missing required view with ID: ru.cyrodor.gasstations:id/other_scrollView".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and so from both inflate overloads; with attachToParent true the root has
    // already been added to parent when this fires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
