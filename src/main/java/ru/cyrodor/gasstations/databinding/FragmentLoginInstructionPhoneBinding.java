/*
 * Binds the fragment_login_instruction_phone layout, a LinearLayout root, to six typed child
 * references. inflate builds the view tree and hands it to bind. bind looks up each child by id in
 * a fixed order, stops at the first one that is missing, and otherwise passes them all to the
 * private constructor. An instance exists only when the whole set was found, and its public final
 * fields never change after construction.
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
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentLoginInstructionPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageButton loginInstructionPhoneCloseButton;

  /**
   * This and loginInstructionPhoneSupportCallButton are both HighlightedButton, so only the ids
   * used in bind keep them apart. Exchanging their constructor arguments would compile but wire
   * the wrong buttons.
   */
  @NonNull
  public final HighlightedButton loginInstructionPhoneDescriptionHighlightedButton;

  @NonNull
  public final TextView loginInstructionPhoneDescriptionTextView;

  /**
   * Held as ImageView, so any ImageView subclass under this id satisfies the lookup.
   */
  @NonNull
  public final ImageView loginInstructionPhoneImageView;

  @NonNull
  public final HighlightedButton loginInstructionPhoneSupportCallButton;

  @NonNull
  public final TextView loginInstructionPhoneTitleTextView;

  /**
   * Parameter order must match the order bind passes arguments in. The two TextView parameters and
   * the two HighlightedButton parameters cannot be told apart by type.
   */
  private FragmentLoginInstructionPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageButton loginInstructionPhoneCloseButton,
      @NonNull HighlightedButton loginInstructionPhoneDescriptionHighlightedButton,
      @NonNull TextView loginInstructionPhoneDescriptionTextView,
      @NonNull ImageView loginInstructionPhoneImageView,
      @NonNull HighlightedButton loginInstructionPhoneSupportCallButton,
      @NonNull TextView loginInstructionPhoneTitleTextView) {
    this.rootView = rootView;
    this.loginInstructionPhoneCloseButton = loginInstructionPhoneCloseButton;
    this.loginInstructionPhoneDescriptionHighlightedButton = loginInstructionPhoneDescriptionHighlightedButton;
    this.loginInstructionPhoneDescriptionTextView = loginInstructionPhoneDescriptionTextView;
    this.loginInstructionPhoneImageView = loginInstructionPhoneImageView;
    this.loginInstructionPhoneSupportCallButton = loginInstructionPhoneSupportCallButton;
    this.loginInstructionPhoneTitleTextView = loginInstructionPhoneTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginInstructionPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginInstructionPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout root and not the parent. This
    // holds whatever attachToParent says.
    View root = inflater.inflate(R.layout.fragment_login_instruction_phone, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginInstructionPhoneBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.login_instruction_phone_close_button;
      CircleImageButton loginInstructionPhoneCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionPhoneCloseButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_phone_description_highlightedButton;
      HighlightedButton loginInstructionPhoneDescriptionHighlightedButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionPhoneDescriptionHighlightedButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_phone_description_textView;
      TextView loginInstructionPhoneDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionPhoneDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.login_instruction_phone_imageView;
      ImageView loginInstructionPhoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionPhoneImageView == null) {
        break missingId;
      }

      id = R.id.login_instruction_phone_support_call_button;
      HighlightedButton loginInstructionPhoneSupportCallButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionPhoneSupportCallButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_phone_title_textView;
      TextView loginInstructionPhoneTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionPhoneTitleTextView == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout, else ClassCastException.
      return new FragmentLoginInstructionPhoneBinding((LinearLayout) rootView,
          loginInstructionPhoneCloseButton, loginInstructionPhoneDescriptionHighlightedButton,
          loginInstructionPhoneDescriptionTextView, loginInstructionPhoneImageView,
          loginInstructionPhoneSupportCallButton, loginInstructionPhoneTitleTextView);
    }
    // The id left from the failed step becomes a readable resource name, for example one ending in
    // id/login_instruction_phone_title_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
