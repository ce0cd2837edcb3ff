/*
 * Binds the instruction info screen, a LinearLayout holding a close button, an image, a title,
 * description text, a highlighted description button and a support call button. Callers obtain an
 * instance through inflate or bind. bind finds six children by id in a fixed order and either
 * returns them all in final fields or throws a NullPointerException naming the first absent id.
 * The root is kept separately and returned by getRoot.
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

public final class ActivityInstructionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses CircleImageButton, the same type as the gallery's back button; the view with this id must
   * be of that class.
   */
  @NonNull
  public final CircleImageButton instructionCloseButton;

  /**
   * The description text and the description button are separate views with separate ids, and both
   * are required; a layout that drops either one fails in bind.
   */
  @NonNull
  public final HighlightedButton instructionInfoDescriptionHighlightedButton;

  @NonNull
  public final TextView instructionInfoDescriptionTextView;

  @NonNull
  public final ImageView instructionInfoImageView;

  @NonNull
  public final TextView instructionInfoTitleTextView;

  /**
   * Second HighlightedButton of the screen; bind finds each button by its own id, so the two are
   * never confused even though they share a type.
   */
  @NonNull
  public final HighlightedButton instructionSupportCallButton;

  private ActivityInstructionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageButton instructionCloseButton,
      @NonNull HighlightedButton instructionInfoDescriptionHighlightedButton,
      @NonNull TextView instructionInfoDescriptionTextView,
      @NonNull ImageView instructionInfoImageView, @NonNull TextView instructionInfoTitleTextView,
      @NonNull HighlightedButton instructionSupportCallButton) {
    this.rootView = rootView;
    this.instructionCloseButton = instructionCloseButton;
    this.instructionInfoDescriptionHighlightedButton = instructionInfoDescriptionHighlightedButton;
    this.instructionInfoDescriptionTextView = instructionInfoDescriptionTextView;
    this.instructionInfoImageView = instructionInfoImageView;
    this.instructionInfoTitleTextView = instructionInfoTitleTextView;
    this.instructionSupportCallButton = instructionSupportCallButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate, so the LinearLayout root comes back for bind; parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.activity_instruction_info, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each lookup first stores its id in id, so a break leaves id at the failing one; the lookups
    // run close button, description button, description text, image, title, support button.
    missingId: {
      id = R.id.instruction_close_button;
      CircleImageButton instructionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionCloseButton == null) {
        break missingId;
      }

      id = R.id.instruction_info_description_highlightedButton;
      HighlightedButton instructionInfoDescriptionHighlightedButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionInfoDescriptionHighlightedButton == null) {
        break missingId;
      }

      id = R.id.instruction_info_description_textView;
      TextView instructionInfoDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionInfoDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.instruction_info_imageView;
      ImageView instructionInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructionInfoImageView == null) {
        break missingId;
      }

      id = R.id.instruction_info_title_textView;
      TextView instructionInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.instruction_support_call_button;
      HighlightedButton instructionSupportCallButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionSupportCallButton == null) {
        break missingId;
      }

      // All six children exist; the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new ActivityInstructionInfoBinding((LinearLayout) rootView, instructionCloseButton,
          instructionInfoDescriptionHighlightedButton, instructionInfoDescriptionTextView,
          instructionInfoImageView, instructionInfoTitleTextView, instructionSupportCallButton);
    }
    // Turns the failing int id into its resource name, e.g. instruction_support_call_button, for
    // the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
