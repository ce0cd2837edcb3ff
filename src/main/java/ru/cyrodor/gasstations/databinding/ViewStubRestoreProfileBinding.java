/*
 * Binds the view_stub_restore_profile layout, whose root is a ConstraintLayout, to six children.
 * These are a background view, title and description text views, a header image, a progress
 * indicator container and a restore button. The inflate overloads inflate that layout and hand the
 * root to bind. bind also works on a root inflated elsewhere. bind checks each ID in turn and
 * creates the binding only when all six views are found, so every public field is non-null
 * afterwards.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;

public final class ViewStubRestoreProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View restoreProfileBg;

  @NonNull
  public final TextView restoreProfileDescription;

  @NonNull
  public final ImageView restoreProfileHeaderImage;

  /**
   * Held as a FrameLayout, so this binding exposes the progress indicator only as a container. The
   * view under this ID must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout restoreProfileProgressIndicator;

  /**
   * A MaterialButton from the Material Components library. The lookup in bind fails with
   * ClassCastException if the view under this ID is a plain Button.
   */
  @NonNull
  public final MaterialButton restoreProfileRestoreButton;

  @NonNull
  public final TextView restoreProfileTitle;

  private ViewStubRestoreProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull View restoreProfileBg, @NonNull TextView restoreProfileDescription,
      @NonNull ImageView restoreProfileHeaderImage,
      @NonNull FrameLayout restoreProfileProgressIndicator,
      @NonNull MaterialButton restoreProfileRestoreButton, @NonNull TextView restoreProfileTitle) {
    this.rootView = rootView;
    this.restoreProfileBg = restoreProfileBg;
    this.restoreProfileDescription = restoreProfileDescription;
    this.restoreProfileHeaderImage = restoreProfileHeaderImage;
    this.restoreProfileProgressIndicator = restoreProfileProgressIndicator;
    this.restoreProfileRestoreButton = restoreProfileRestoreButton;
    this.restoreProfileTitle = restoreProfileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubRestoreProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to insert getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubRestoreProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. A true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.view_stub_restore_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubRestoreProfileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order background, description, header image, progress indicator,
    // restore button, title, and stop at the first null. For example, if both the progress
    // indicator and the title are absent, id ends as R.id.restore_profile_progress_indicator.
    missingId: {
      id = R.id.restore_profile_bg;
      View restoreProfileBg = ViewBindings.findChildViewById(rootView, id);
      if (restoreProfileBg == null) {
        break missingId;
      }

      id = R.id.restore_profile_description;
      TextView restoreProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (restoreProfileDescription == null) {
        break missingId;
      }

      id = R.id.restore_profile_header_image;
      ImageView restoreProfileHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (restoreProfileHeaderImage == null) {
        break missingId;
      }

      id = R.id.restore_profile_progress_indicator;
      FrameLayout restoreProfileProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (restoreProfileProgressIndicator == null) {
        break missingId;
      }

      id = R.id.restore_profile_restore_button;
      MaterialButton restoreProfileRestoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreProfileRestoreButton == null) {
        break missingId;
      }

      id = R.id.restore_profile_title;
      TextView restoreProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (restoreProfileTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast, matching the type returned by getRoot.
      return new ViewStubRestoreProfileBinding((ConstraintLayout) rootView, restoreProfileBg,
          restoreProfileDescription, restoreProfileHeaderImage, restoreProfileProgressIndicator,
          restoreProfileRestoreButton, restoreProfileTitle);
    }
    // The message names the full resource, for example
    // "ru.cyrodor.gasstations:id/restore_profile_title" when the title is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
