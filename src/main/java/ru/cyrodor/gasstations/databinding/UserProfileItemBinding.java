/*
 * Binds the user_profile_item layout, whose root is a MaterialCardView, to typed references for a
 * divider, two image views and a pair of title and value text views. Both inflate overloads
 * inflate the layout and delegate to bind. bind also accepts an already inflated root. It looks up
 * the five children in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException that names the first missing ID.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class UserProfileItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as a plain View, so callers see the divider only through generic View methods.
   */
  @NonNull
  public final View userProfileDivider;

  @NonNull
  public final ImageView userProfileEditableImage;

  @NonNull
  public final ImageView userProfileQuestionMark;

  @NonNull
  public final TextView userProfileTitleTextView;

  @NonNull
  public final TextView userProfileValueTextView;

  private UserProfileItemBinding(@NonNull MaterialCardView rootView,
      @NonNull View userProfileDivider, @NonNull ImageView userProfileEditableImage,
      @NonNull ImageView userProfileQuestionMark, @NonNull TextView userProfileTitleTextView,
      @NonNull TextView userProfileValueTextView) {
    this.rootView = rootView;
    this.userProfileDivider = userProfileDivider;
    this.userProfileEditableImage = userProfileEditableImage;
    this.userProfileQuestionMark = userProfileQuestionMark;
    this.userProfileTitleTextView = userProfileTitleTextView;
    this.userProfileValueTextView = userProfileValueTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The returned root is detached and carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.user_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, a
    // layout lacking the question mark reports R.id.user_profile_question_mark, and the title and
    // value lookups are skipped.
    missingId: {
      id = R.id.user_profile_divider;
      View userProfileDivider = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDivider == null) {
        break missingId;
      }

      id = R.id.user_profile_editable_image;
      ImageView userProfileEditableImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileEditableImage == null) {
        break missingId;
      }

      id = R.id.user_profile_question_mark;
      ImageView userProfileQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (userProfileQuestionMark == null) {
        break missingId;
      }

      id = R.id.user_profile_title_textView;
      TextView userProfileTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileTitleTextView == null) {
        break missingId;
      }

      id = R.id.user_profile_value_textView;
      TextView userProfileValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileValueTextView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MaterialCardView, matching what getRoot
      // returns.
      return new UserProfileItemBinding((MaterialCardView) rootView, userProfileDivider,
          userProfileEditableImage, userProfileQuestionMark, userProfileTitleTextView,
          userProfileValueTextView);
    }
    // Converts the numeric ID into its resource name so the exception text identifies the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
