/*
 * Binds the fragment_registration_profile layout. Its ConstraintLayout root holds four
 * NewUserProfileItemView rows, a NestedScrollView, a CircleImageButton, a LoadingButton and a
 * HighlightedButton. inflate creates the tree and hands it to bind, which resolves the eight
 * children in a fixed order. bind constructs the binding only when all eight are found; otherwise
 * it throws naming the first missing ID. Callers then reach each row and button through the public
 * final fields, and getRoot gives the tree to attach or return.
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

public final class FragmentRegistrationProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four NewUserProfileItemView fields share one type, so only their IDs tell them apart.
   * Swapping two of these IDs in the layout would still bind without error.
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

  /**
   * Looked up directly by ID like the other children. Every lookup searches the whole tree under
   * rootView, whether or not the target sits inside this scroll view.
   */
  @NonNull
  public final NestedScrollView registrationProfileScrollView;

  @NonNull
  public final LoadingButton registrationProfileSendLoadingButton;

  @NonNull
  public final HighlightedButton registrationProfileSkipHighlightedButton;

  /**
   * Private, so the only route to an instance is bind, after every argument has passed its null
   * check.
   */
  private FragmentRegistrationProfileBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentRegistrationProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only guides layout params here.
    // Attaching is done by addView below, which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.fragment_registration_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the view that
    // failed. For example, if the scroll view is absent, the first five lookups pass and the
    // message names registration_profile_scrollView.
    missingId: {
      id = R.id.registration_profile_birthdate;
      NewUserProfileItemView registrationProfileBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (registrationProfileBirthdate == null) {
        break missingId;
      }

      id = R.id.registration_profile_close_button;
      // If a view with this ID exists but is not a CircleImageButton, the assignment fails with
      // ClassCastException instead of taking the null path.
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

      // The root cast requires the layout's top element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown after all eight lookups succeed.
      return new FragmentRegistrationProfileBinding((ConstraintLayout) rootView,
          registrationProfileBirthdate, registrationProfileCloseButton, registrationProfileEmail,
          registrationProfileFio, registrationProfileGender, registrationProfileScrollView,
          registrationProfileSendLoadingButton, registrationProfileSkipHighlightedButton);
    }
    // getResourceName gives the full name for the stored id, which is joined onto the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
