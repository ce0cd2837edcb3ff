/*
 * Wraps the views of the fragment_login_code_call_explanation layout: a ConstraintLayout root plus
 * the back button, call button, hint, image card and title found beneath it. The one-argument
 * inflate delegates to the three-argument one, which inflates the layout, optionally adds it to a
 * parent, then hands it to bind. bind is the only caller of the private constructor, so every
 * instance holds all five views. If any of them is absent, bind throws NullPointerException naming
 * the first missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class FragmentLoginCodeCallExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton loginCodeBackButton;

  @NonNull
  public final LoadingButton loginCodeCallButton;

  @NonNull
  public final TextView loginCodeHint;

  @NonNull
  public final CardView loginCodeImageCardView;

  @NonNull
  public final TextView loginCodeTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentLoginCodeCallExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton loginCodeBackButton, @NonNull LoadingButton loginCodeCallButton,
      @NonNull TextView loginCodeHint, @NonNull CardView loginCodeImageCardView,
      @NonNull TextView loginCodeTitle) {
    this.rootView = rootView;
    this.loginCodeBackButton = loginCodeBackButton;
    this.loginCodeCallButton = loginCodeCallButton;
    this.loginCodeHint = loginCodeHint;
    this.loginCodeImageCardView = loginCodeImageCardView;
    this.loginCodeTitle = loginCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeCallExplanationBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return FragmentLoginCodeCallExplanationBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCodeCallExplanationBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Attachment is always false here. With true, LayoutInflater would return the parent rather
    // than the inflated view, and bind needs the inflated root, so attaching is done separately
    // with addView.
    final View root = inflater.inflate(R.layout.fragment_login_code_call_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLoginCodeCallExplanationBinding.bind(root);
  }

  @NonNull
  public static FragmentLoginCodeCallExplanationBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and leaving id at the
    // failed view. Lookups run in a fixed order, so only the first missing view is reported: if
    // both the hint and the title are absent, the message names login_code_hint.
    missingId: {
      id = R.id.login_code_back_button;
      // ViewBindings.findChildViewById searches under rootView and returns null when no view has
      // this id.
      CircleImageButton loginCodeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeBackButton == null) {
        break missingId;
      }

      id = R.id.login_code_call_button;
      LoadingButton loginCodeCallButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeCallButton == null) {
        break missingId;
      }

      id = R.id.login_code_hint;
      TextView loginCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeHint == null) {
        break missingId;
      }

      id = R.id.login_code_image_cardView;
      CardView loginCodeImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeImageCardView == null) {
        break missingId;
      }

      id = R.id.login_code_title;
      TextView loginCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all five children are found.
      return new FragmentLoginCodeCallExplanationBinding((ConstraintLayout) rootView,
          loginCodeBackButton, loginCodeCallButton, loginCodeHint, loginCodeImageCardView,
          loginCodeTitle);
    }
    // Reached only via break. For a missing hint the message ends in
    // "ru.cyrodor.gasstations:id/login_code_hint".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
