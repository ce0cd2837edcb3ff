/*
 * Wraps the activity_new_user_profile layout behind typed final fields: four
 * NewUserProfileItemView entries, a close button, a hint and a second TextView, a
 * NestedScrollView, a LoadingButton and a HighlightedButton, all under a ConstraintLayout root.
 * Both inflate methods inflate the layout and end in bind; bind looks up the ten children in a
 * fixed order, throws a NullPointerException naming the first missing one, and otherwise hands all
 * references to the private constructor. No state beyond these view references is kept.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class ActivityNewUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the email, fio and gender fields share one view type, so they differ only by the id
   * bind found them under; swapping those ids in the layout would swap the fields without any
   * error.
   */
  @NonNull
  public final NewUserProfileItemView newUserProfileBirthdate;

  @NonNull
  public final CircleImageButton newUserProfileCloseButton;

  @NonNull
  public final NewUserProfileItemView newUserProfileEmail;

  @NonNull
  public final NewUserProfileItemView newUserProfileFio;

  @NonNull
  public final NewUserProfileItemView newUserProfileGender;

  @NonNull
  public final TextView newUserProfileHintTextView;

  @NonNull
  public final NestedScrollView newUserProfileScrollView;

  @NonNull
  public final LoadingButton newUserProfileSendLoadingButton;

  @NonNull
  public final HighlightedButton newUserProfileSkipHighlightedButton;

  /**
   * Bound from the generic id textView; like every other field it is required, so removing that id
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView;

  /**
   * Called only from bind, after every lookup has returned non-null; it stores the references
   * without further checks.
   */
  private ActivityNewUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewUserProfileItemView newUserProfileBirthdate,
      @NonNull CircleImageButton newUserProfileCloseButton,
      @NonNull NewUserProfileItemView newUserProfileEmail,
      @NonNull NewUserProfileItemView newUserProfileFio,
      @NonNull NewUserProfileItemView newUserProfileGender,
      @NonNull TextView newUserProfileHintTextView,
      @NonNull NestedScrollView newUserProfileScrollView,
      @NonNull LoadingButton newUserProfileSendLoadingButton,
      @NonNull HighlightedButton newUserProfileSkipHighlightedButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.newUserProfileBirthdate = newUserProfileBirthdate;
    this.newUserProfileCloseButton = newUserProfileCloseButton;
    this.newUserProfileEmail = newUserProfileEmail;
    this.newUserProfileFio = newUserProfileFio;
    this.newUserProfileGender = newUserProfileGender;
    this.newUserProfileHintTextView = newUserProfileHintTextView;
    this.newUserProfileScrollView = newUserProfileScrollView;
    this.newUserProfileSendLoadingButton = newUserProfileSendLoadingButton;
    this.newUserProfileSkipHighlightedButton = newUserProfileSkipHighlightedButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attachToRoot is false so the flag
    // below alone decides attaching.
    View root = inflater.inflate(R.layout.activity_new_user_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, and the view stays attached even
      // if the bind call after this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks to the throw below, so the return inside is reached only when all
    // ten views were found.
    missingId: {
      // Order decides which id a failure reports: with both the email and gender views absent, id
      // is left at new_user_profile_email and the gender lookup never runs.
      id = R.id.new_user_profile_birthdate;
      NewUserProfileItemView newUserProfileBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileBirthdate == null) {
        break missingId;
      }

      id = R.id.new_user_profile_close_button;
      CircleImageButton newUserProfileCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileCloseButton == null) {
        break missingId;
      }

      id = R.id.new_user_profile_email;
      NewUserProfileItemView newUserProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileEmail == null) {
        break missingId;
      }

      id = R.id.new_user_profile_fio;
      NewUserProfileItemView newUserProfileFio = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileFio == null) {
        break missingId;
      }

      id = R.id.new_user_profile_gender;
      NewUserProfileItemView newUserProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileGender == null) {
        break missingId;
      }

      id = R.id.new_user_profile_hint_textView;
      TextView newUserProfileHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileHintTextView == null) {
        break missingId;
      }

      id = R.id.new_user_profile_scrollView;
      NestedScrollView newUserProfileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileScrollView == null) {
        break missingId;
      }

      id = R.id.new_user_profile_send_loadingButton;
      LoadingButton newUserProfileSendLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileSendLoadingButton == null) {
        break missingId;
      }

      id = R.id.new_user_profile_skip_highlightedButton;
      HighlightedButton newUserProfileSkipHighlightedButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileSkipHighlightedButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another type fails with
      // ClassCastException only after all ten lookups succeed.
      return new ActivityNewUserProfileBinding((ConstraintLayout) rootView,
          newUserProfileBirthdate, newUserProfileCloseButton, newUserProfileEmail,
          newUserProfileFio, newUserProfileGender, newUserProfileHintTextView,
          newUserProfileScrollView, newUserProfileSendLoadingButton,
          newUserProfileSkipHighlightedButton, textView);
    }
    // id is the lookup that broke out of the block, turned into its resource name for the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
