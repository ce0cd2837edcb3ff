/*
 * Binds the eight required child views of the registration profile layout under a ConstraintLayout
 * root into final typed fields. inflate builds R.layout.activity_registration_profile and hands
 * the root to bind, which can also be used on an existing tree. bind looks each id up in a fixed
 * order and either passes all eight views to the private constructor or throws naming the first id
 * it could not find, so no field of a returned binding is null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.user.views.NewUserProfileItemView;

public final class ActivityRegistrationProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Birthdate, email, fio and gender are four fields of the same NewUserProfileItemView type, each
   * tied to its own id.
   */
  @NonNull
  public final NewUserProfileItemView registrationProfileBirthdate;

  @NonNull
  public final CircleImageButton registrationProfileCloseButton;

  @NonNull
  public final NewUserProfileItemView registrationProfileEmail;

  @NonNull
  public final NewUserProfileItemView registrationProfileFio;

  @NonNull
  public final NewUserProfileItemView registrationProfileGender;

  @NonNull
  public final NestedScrollView registrationProfileScrollView;

  @NonNull
  public final LoadingButton registrationProfileSendLoadingButton;

  @NonNull
  public final HighlightedButton registrationProfileSkipHighlightedButton;

  /**
   * Private so that a binding exists only after bind has checked every view for null.
   */
  private ActivityRegistrationProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewUserProfileItemView registrationProfileBirthdate,
      @NonNull CircleImageButton registrationProfileCloseButton,
      @NonNull NewUserProfileItemView registrationProfileEmail,
      @NonNull NewUserProfileItemView registrationProfileFio,
      @NonNull NewUserProfileItemView registrationProfileGender,
      @NonNull NestedScrollView registrationProfileScrollView,
      @NonNull LoadingButton registrationProfileSendLoadingButton,
      @NonNull HighlightedButton registrationProfileSkipHighlightedButton) {
    this.rootView = rootView;
    this.registrationProfileBirthdate = registrationProfileBirthdate;
    this.registrationProfileCloseButton = registrationProfileCloseButton;
    this.registrationProfileEmail = registrationProfileEmail;
    this.registrationProfileFio = registrationProfileFio;
    this.registrationProfileGender = registrationProfileGender;
    this.registrationProfileScrollView = registrationProfileScrollView;
    this.registrationProfileSendLoadingButton = registrationProfileSendLoadingButton;
    this.registrationProfileSkipHighlightedButton = registrationProfileSkipHighlightedButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own root and parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_registration_profile, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id and expects rootView itself to be this layout's
   * ConstraintLayout root.
   */
  @NonNull
  public static ActivityRegistrationProfileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block to the throw below, and a full pass returns from
    // inside, so the throw runs only on failure with id set to the missing view.
    missingId: {
      // Lookups stop at the first miss: if the email and gender views are both missing, the
      // birthdate and close button lookups succeed, the third fails, and the message names
      // registration_profile_email.
      id = R.id.registration_profile_birthdate;
      NewUserProfileItemView registrationProfileBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileBirthdate == null) {
        break missingId;
      }

      id = R.id.registration_profile_close_button;
      CircleImageButton registrationProfileCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileCloseButton == null) {
        break missingId;
      }

      id = R.id.registration_profile_email;
      NewUserProfileItemView registrationProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileEmail == null) {
        break missingId;
      }

      id = R.id.registration_profile_fio;
      NewUserProfileItemView registrationProfileFio = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileFio == null) {
        break missingId;
      }

      id = R.id.registration_profile_gender;
      NewUserProfileItemView registrationProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileGender == null) {
        break missingId;
      }

      id = R.id.registration_profile_scrollView;
      NestedScrollView registrationProfileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileScrollView == null) {
        break missingId;
      }

      id = R.id.registration_profile_send_loadingButton;
      LoadingButton registrationProfileSendLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileSendLoadingButton == null) {
        break missingId;
      }

      id = R.id.registration_profile_skip_highlightedButton;
      HighlightedButton registrationProfileSkipHighlightedButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileSkipHighlightedButton == null) {
        break missingId;
      }

      // Reached only once all eight views are found; the four profile item views sit among the
      // arguments with one shared type, so swapping two would compile yet bind the wrong views.
      return new ActivityRegistrationProfileBinding((ConstraintLayout) rootView,
          registrationProfileBirthdate, registrationProfileCloseButton, registrationProfileEmail,
          registrationProfileFio, registrationProfileGender, registrationProfileScrollView,
          registrationProfileSendLoadingButton, registrationProfileSkipHighlightedButton);
    }
    // getResourceName gives the package:id/entry form of the failed id, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Leaves bind and both inflate methods, so a layout without one of these ids cannot produce a
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
