/*
 * Wraps the search_filter_type layout so callers reach its image view, text view and root layout
 * through typed fields instead of repeated id lookups. Instances come only from the static
 * factories. inflate builds the view tree and hands it to bind. bind also accepts a tree inflated
 * elsewhere, checks each required child, and fails with the missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class SearchFilterTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchFilterTypeImageView;

  /**
   * This is the same object as the root view: bind takes it by casting the root, not by an id
   * search.
   */
  @NonNull
  public final LinearLayout searchFilterTypeLayout;

  @NonNull
  public final TextView searchFilterTypeTextView;

  private SearchFilterTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchFilterTypeImageView, @NonNull LinearLayout searchFilterTypeLayout,
      @NonNull TextView searchFilterTypeTextView) {
    this.rootView = rootView;
    this.searchFilterTypeImageView = searchFilterTypeImageView;
    this.searchFilterTypeLayout = searchFilterTypeLayout;
    this.searchFilterTypeTextView = searchFilterTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout params from it. Attaching happens
    // separately through addView, so this call returns the layout's own root for bind rather than
    // the parent.
    View root = inflater.inflate(R.layout.search_filter_type, parent, false);
    if (attachToParent) {
      // When attachToParent is true a non-null parent is required; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.search_filter_type_imageView;
      ImageView searchFilterTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterTypeImageView == null) {
        break missingId;
      }

      // The root fills this field too, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout searchFilterTypeLayout = (LinearLayout) rootView;

      id = R.id.search_filter_type_textView;
      TextView searchFilterTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterTypeTextView == null) {
        break missingId;
      }

      return new SearchFilterTypeBinding((LinearLayout) rootView, searchFilterTypeImageView,
          searchFilterTypeLayout, searchFilterTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
