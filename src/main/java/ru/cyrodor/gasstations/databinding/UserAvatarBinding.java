/*
 * Inflates or wraps the user_avatar layout and keeps a typed reference to its name text view, so
 * callers need no findViewById calls of their own. Both inflate overloads end in bind, which
 * checks that the text view exists before building the binding. getRoot then returns the outer
 * view typed as ConstraintLayout.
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

public final class UserAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView userAvatarNameTextView;

  private UserAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userAvatarNameTextView) {
    this.rootView = rootView;
    this.userAvatarNameTextView = userAvatarNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the container supply layout params without
    // adding the view. The add happens in the next step, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.user_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAvatarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that was not
    // found.
    missingId: {
      id = R.id.user_avatar_name_textView;
      TextView userAvatarNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarNameTextView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new UserAvatarBinding((ConstraintLayout) rootView, userAvatarNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
