/*
 * Wraps the new_user_profile_item layout, a ConstraintLayout holding a divider, a
 * FormattedEditText, a CircleImageButton and a title TextView, so callers reach these views
 * through final fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * resolves each child by ID once, then either builds the binding or throws an exception naming the
 * first view it could not find. getRoot returns the layout root so it can be added to a hierarchy
 * or handed to a host.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.user.views.FormattedEditText;

public final class NewUserProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View newUserProfileItemDivider;

  @NonNull
  public final FormattedEditText newUserProfileItemEditText;

  @NonNull
  public final CircleImageButton newUserProfileItemStatusImageView;

  @NonNull
  public final TextView newUserProfileItemTitle;

  /**
   * Private, so instances come only from bind, after every argument has been found and is
   * non-null.
   */
  private NewUserProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View newUserProfileItemDivider, @NonNull FormattedEditText newUserProfileItemEditText,
      @NonNull CircleImageButton newUserProfileItemStatusImageView,
      @NonNull TextView newUserProfileItemTitle) {
    this.rootView = rootView;
    this.newUserProfileItemDivider = newUserProfileItemDivider;
    this.newUserProfileItemEditText = newUserProfileItemEditText;
    this.newUserProfileItemStatusImageView = newUserProfileItemStatusImageView;
    this.newUserProfileItemTitle = newUserProfileItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams suited to
    // parent's type while leaving attachment to the explicit check below.
    View root = inflater.inflate(R.layout.new_user_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserProfileItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each break skips the return and falls to the error path. For example, if the divider is
    // found but the edit text is not, id equals R.id.new_user_profile_item_editText when the
    // exception is built.
    missingId: {
      id = R.id.new_user_profile_item_divider;
      View newUserProfileItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileItemDivider == null) {
        break missingId;
      }

      id = R.id.new_user_profile_item_editText;
      FormattedEditText newUserProfileItemEditText = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileItemEditText == null) {
        break missingId;
      }

      id = R.id.new_user_profile_item_status_imageView;
      CircleImageButton newUserProfileItemStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileItemStatusImageView == null) {
        break missingId;
      }

      id = R.id.new_user_profile_item_title;
      TextView newUserProfileItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (newUserProfileItemTitle == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new NewUserProfileItemBinding((ConstraintLayout) rootView, newUserProfileItemDivider,
          newUserProfileItemEditText, newUserProfileItemStatusImageView, newUserProfileItemTitle);
    }
    // Converts the numeric ID into its resource name, so the message reads as a name ending in id/
    // plus the view's entry name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
