/*
 * Wraps an inflated activity_app_update layout: its ConstraintLayout root plus a MaterialButton,
 * two TextViews, an ImageView and a LinearLayout held as final fields. Both inflate overloads
 * delegate to bind, which finds each child by id and either builds the binding or throws naming
 * the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;

public final class ActivityAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material Components button, so the view under this id must be a MaterialButton or
   * a subclass.
   */
  @NonNull
  public final MaterialButton appUpdateActionButton;

  @NonNull
  public final TextView appUpdateDescriptionTextView;

  @NonNull
  public final ImageView appUpdateIconImageView;

  @NonNull
  public final TextView appUpdateTitleTextView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private ActivityAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton appUpdateActionButton,
      @NonNull TextView appUpdateDescriptionTextView, @NonNull ImageView appUpdateIconImageView,
      @NonNull TextView appUpdateTitleTextView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.appUpdateActionButton = appUpdateActionButton;
    this.appUpdateDescriptionTextView = appUpdateDescriptionTextView;
    this.appUpdateIconImageView = appUpdateIconImageView;
    this.appUpdateTitleTextView = appUpdateTitleTextView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params; the
    // attachToParent flag separately decides whether addView runs.
    View root = inflater.inflate(R.layout.activity_app_update, parent, false);
    if (attachToParent) {
      // parent is marked Nullable but must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break leaves id set to the child that failed; falling through to the return means all five
    // children were found.
    missingId: {
      id = R.id.app_update_action_button;
      MaterialButton appUpdateActionButton = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateActionButton == null) {
        break missingId;
      }

      id = R.id.app_update_description_textView;
      TextView appUpdateDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.app_update_icon_imageView;
      ImageView appUpdateIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateIconImageView == null) {
        break missingId;
      }

      id = R.id.app_update_title_textView;
      TextView appUpdateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTitleTextView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityAppUpdateBinding((ConstraintLayout) rootView, appUpdateActionButton,
          appUpdateDescriptionTextView, appUpdateIconImageView, appUpdateTitleTextView,
          linearLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
