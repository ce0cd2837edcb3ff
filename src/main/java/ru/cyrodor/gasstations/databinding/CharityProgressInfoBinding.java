/*
 * Binds the charity_progress_info layout, a ConstraintLayout holding a divider view and two text
 * views. The inflate overloads build the tree without attaching it and then call bind. bind
 * requires each of the three ids below the root and throws a NullPointerException naming the first
 * one it cannot find.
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

public final class CharityProgressInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View charityProgressDivider;

  @NonNull
  public final TextView charityProgressInfoPrimaryTextView;

  @NonNull
  public final TextView charityProgressInfoSecondaryTextView;

  private CharityProgressInfoBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View charityProgressDivider,
      @NonNull final TextView charityProgressInfoPrimaryTextView,
      @NonNull final TextView charityProgressInfoSecondaryTextView) {
    this.rootView = rootView;
    this.charityProgressDivider = charityProgressDivider;
    this.charityProgressInfoPrimaryTextView = charityProgressInfoPrimaryTextView;
    this.charityProgressInfoSecondaryTextView = charityProgressInfoSecondaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharityProgressInfoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharityProgressInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the ConstraintLayout as the returned root, which bind casts.
    // Attaching is done by hand below and needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.charity_progress_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharityProgressInfoBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.charity_progress_divider;
      View charityProgressDivider = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressDivider == null) {
        break missingId;
      }

      id = R.id.charity_progress_info_primary_textView;
      TextView charityProgressInfoPrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressInfoPrimaryTextView == null) {
        break missingId;
      }

      id = R.id.charity_progress_info_secondary_textView;
      TextView charityProgressInfoSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressInfoSecondaryTextView == null) {
        break missingId;
      }

      // Casting the root assumes the layout keeps a ConstraintLayout at the top; changing the root
      // class makes this throw ClassCastException.
      return new CharityProgressInfoBinding((ConstraintLayout) rootView, charityProgressDivider,
          charityProgressInfoPrimaryTextView, charityProgressInfoSecondaryTextView);
    }
    // Reached only via break. id is the last one assigned, for example
    // charity_progress_info_primary_textView if the divider was found but that text view was not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
