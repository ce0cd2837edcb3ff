/*
 * Binds the children of the fragment_other_unauth layout to typed public fields so callers reach
 * each view without their own lookups. Instances come from one of the two inflate overloads or
 * from bind on a tree inflated elsewhere, and both inflate paths end in bind. bind resolves
 * fifteen child ids in a fixed order. It either builds the binding with every view present or
 * throws, so a returned instance never holds a null field. The fields are final and set once, and
 * the class keeps no other state.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentOtherUnauthBinding implements ViewBinding {
  /**
   * Top of the bound tree, private and exposed only through getRoot. Because bind casts the root
   * to LinearLayout, the layout's top element has to be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor from a lookup that bind has already checked
   * for null, and is never reassigned. Its declared type is the type bind asked findChildViewById
   * for, so a view of another class under the same id fails inside bind with a ClassCastException.
   */
  @NonNull
  public final HighlightedButton otherLicenseButton;

  @NonNull
  public final HighlightedButton otherPersonalDataButton;

  @NonNull
  public final HighlightedButton otherPrivacyPolicyButton;

  @NonNull
  public final HighlightedButton otherReceivePromotionalButton;

  @NonNull
  public final CommonCardCell otherUnauthAboutCardCell;

  @NonNull
  public final LinearLayout otherUnauthContentLayout;

  @NonNull
  public final MaterialButton otherUnauthLoginButton;

  @NonNull
  public final ImageView otherUnauthLogoImageView;

  @NonNull
  public final CommonCardCell otherUnauthLogsCardCell;

  @NonNull
  public final CommonCardCell otherUnauthPhoneCardCell;

  @NonNull
  public final NestedScrollView otherUnauthScrollView;

  @NonNull
  public final CommonCardCell otherUnauthServerCardCell;

  @NonNull
  public final TextView otherUnauthTermsTextView;

  @NonNull
  public final TextView otherUnauthTitleTextView;

  @NonNull
  public final TextView otherUnauthVersionTextView;

  /**
   * Private so that the only way in is bind, which has already rejected every missing child; the
   * constructor just stores the arguments.
   */
  private FragmentOtherUnauthBinding(@NonNull LinearLayout rootView,
      @NonNull HighlightedButton otherLicenseButton,
      @NonNull HighlightedButton otherPersonalDataButton,
      @NonNull HighlightedButton otherPrivacyPolicyButton,
      @NonNull HighlightedButton otherReceivePromotionalButton,
      @NonNull CommonCardCell otherUnauthAboutCardCell,
      @NonNull LinearLayout otherUnauthContentLayout,
      @NonNull MaterialButton otherUnauthLoginButton, @NonNull ImageView otherUnauthLogoImageView,
      @NonNull CommonCardCell otherUnauthLogsCardCell,
      @NonNull CommonCardCell otherUnauthPhoneCardCell,
      @NonNull NestedScrollView otherUnauthScrollView,
      @NonNull CommonCardCell otherUnauthServerCardCell, @NonNull TextView otherUnauthTermsTextView,
      @NonNull TextView otherUnauthTitleTextView, @NonNull TextView otherUnauthVersionTextView) {
    this.rootView = rootView;
    this.otherLicenseButton = otherLicenseButton;
    this.otherPersonalDataButton = otherPersonalDataButton;
    this.otherPrivacyPolicyButton = otherPrivacyPolicyButton;
    this.otherReceivePromotionalButton = otherReceivePromotionalButton;
    this.otherUnauthAboutCardCell = otherUnauthAboutCardCell;
    this.otherUnauthContentLayout = otherUnauthContentLayout;
    this.otherUnauthLoginButton = otherUnauthLoginButton;
    this.otherUnauthLogoImageView = otherUnauthLogoImageView;
    this.otherUnauthLogsCardCell = otherUnauthLogsCardCell;
    this.otherUnauthPhoneCardCell = otherUnauthPhoneCardCell;
    this.otherUnauthScrollView = otherUnauthScrollView;
    this.otherUnauthServerCardCell = otherUnauthServerCardCell;
    this.otherUnauthTermsTextView = otherUnauthTermsTextView;
    this.otherUnauthTitleTextView = otherUnauthTitleTextView;
    this.otherUnauthVersionTextView = otherUnauthVersionTextView;
  }

  /**
   * Narrows the ViewBinding.getRoot return type from View to LinearLayout, so callers can use
   * layout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller places the returned root itself.
   */
  @NonNull
  public static FragmentOtherUnauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentOtherUnauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true inflate would return
    // parent instead of the new root, and bind would search and cast the wrong view. Passing
    // parent still lets the inflater build layout params of the parent's kind for the root.
    View root = inflater.inflate(R.layout.fragment_other_unauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout that lacks a required child fails here at
    // inflation time instead of at the first use of a field.
    return bind(root);
  }

  /**
   * Works on any tree carrying these ids, not only one made by inflate. The lookups search beneath
   * rootView in the order the fields are declared, and the constructor runs only after all fifteen
   * succeed.
   */
  @NonNull
  public static FragmentOtherUnauthBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.other_license_button;
      // findChildViewById infers its return type from the local it is assigned to, so each line
      // here both finds the view and fixes the class the layout must use for that id.
      HighlightedButton otherLicenseButton = ViewBindings.findChildViewById(rootView, id);
      if (otherLicenseButton == null) {
        break missingId;
      }

      id = R.id.other_personal_data_button;
      HighlightedButton otherPersonalDataButton = ViewBindings.findChildViewById(rootView, id);
      if (otherPersonalDataButton == null) {
        break missingId;
      }

      id = R.id.other_privacy_policy_button;
      HighlightedButton otherPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (otherPrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.other_receive_promotional_button;
      HighlightedButton otherReceivePromotionalButton = ViewBindings.findChildViewById(rootView, id);
      if (otherReceivePromotionalButton == null) {
        break missingId;
      }

      id = R.id.other_unauth_about_cardCell;
      CommonCardCell otherUnauthAboutCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthAboutCardCell == null) {
        break missingId;
      }

      id = R.id.other_unauth_content_layout;
      LinearLayout otherUnauthContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthContentLayout == null) {
        break missingId;
      }

      id = R.id.other_unauth_login_button;
      MaterialButton otherUnauthLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthLoginButton == null) {
        break missingId;
      }

      id = R.id.other_unauth_logo_imageView;
      ImageView otherUnauthLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthLogoImageView == null) {
        break missingId;
      }

      id = R.id.other_unauth_logs_cardCell;
      CommonCardCell otherUnauthLogsCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthLogsCardCell == null) {
        break missingId;
      }

      id = R.id.other_unauth_phone_cardCell;
      CommonCardCell otherUnauthPhoneCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthPhoneCardCell == null) {
        break missingId;
      }

      id = R.id.other_unauth_scrollView;
      NestedScrollView otherUnauthScrollView = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthScrollView == null) {
        break missingId;
      }

      id = R.id.other_unauth_server_cardCell;
      CommonCardCell otherUnauthServerCardCell = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthServerCardCell == null) {
        break missingId;
      }

      id = R.id.other_unauth_terms_textView;
      TextView otherUnauthTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthTermsTextView == null) {
        break missingId;
      }

      id = R.id.other_unauth_title_textView;
      TextView otherUnauthTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthTitleTextView == null) {
        break missingId;
      }

      id = R.id.other_unauth_version_textView;
      TextView otherUnauthVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherUnauthVersionTextView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root cast can still throw ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new FragmentOtherUnauthBinding((LinearLayout) rootView, otherLicenseButton,
          otherPersonalDataButton, otherPrivacyPolicyButton, otherReceivePromotionalButton,
          otherUnauthAboutCardCell, otherUnauthContentLayout, otherUnauthLoginButton,
          otherUnauthLogoImageView, otherUnauthLogsCardCell, otherUnauthPhoneCardCell,
          otherUnauthScrollView, otherUnauthServerCardCell, otherUnauthTermsTextView,
          otherUnauthTitleTextView, otherUnauthVersionTextView);
    }
    // Turns the id from the last assignment before the break into a resource name of the form
    // package:id/entry. Only the first missing child in check order is reported: with both
    // other_license_button and other_unauth_version_textView absent, the check stops at the first
    // and the message names other_license_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
