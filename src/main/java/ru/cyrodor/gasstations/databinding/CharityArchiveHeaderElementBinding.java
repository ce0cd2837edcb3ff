/*
 * Wraps the charity_archive_header_element layout, whose root is itself a TextView, so rootView
 * and charityArchiveHeaderTextView hold the same object. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or pass an already inflated view to bind
 * directly; getRoot then hands that view back for adding to a container.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

public final class CharityArchiveHeaderElementBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Points to the same view as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final TextView charityArchiveHeaderTextView;

  private CharityArchiveHeaderElementBinding(@NonNull final TextView rootView,
      @NonNull final TextView charityArchiveHeaderTextView) {
    this.rootView = rootView;
    this.charityArchiveHeaderTextView = charityArchiveHeaderTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CharityArchiveHeaderElementBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharityArchiveHeaderElementBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the layout's TextView root is returned instead of parent; parent
    // only supplies layout parameters here, and any attaching is done by hand below.
    final View root = inflater.inflate(R.layout.charity_archive_header_element, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharityArchiveHeaderElementBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    final TextView charityArchiveHeaderTextView = (TextView) rootView;

    return new CharityArchiveHeaderElementBinding((TextView) rootView,
        charityArchiveHeaderTextView);
  }
}
