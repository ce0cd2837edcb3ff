/*
 * Holds typed references to the six views of the instruction_register_item layout beneath a
 * ConstraintLayout root, including a Barrier and two HighlightedButton instances. Both inflate
 * overloads inflate the layout's own root, optionally attach it, and pass it to bind. bind
 * resolves every view by id in a fixed order, stops at the first one it cannot find and throws
 * with its resource name, then casts the root. A binding that is returned therefore has all six
 * fields set.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class InstructionRegisterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions against other views and draws nothing
   * itself, yet bind still requires it to be present.
   */
  @NonNull
  public final Barrier instructionRegisterItemBarrier;

  @NonNull
  public final HighlightedButton instructionRegisterItemDescriptionHighlightedButton;

  @NonNull
  public final TextView instructionRegisterItemDescriptionTextView;

  @NonNull
  public final ImageView instructionRegisterItemImageView;

  @NonNull
  public final HighlightedButton instructionRegisterItemLinkButton;

  @NonNull
  public final TextView instructionRegisterItemTitleTextView;

  private InstructionRegisterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier instructionRegisterItemBarrier,
      @NonNull HighlightedButton instructionRegisterItemDescriptionHighlightedButton,
      @NonNull TextView instructionRegisterItemDescriptionTextView,
      @NonNull ImageView instructionRegisterItemImageView,
      @NonNull HighlightedButton instructionRegisterItemLinkButton,
      @NonNull TextView instructionRegisterItemTitleTextView) {
    this.rootView = rootView;
    this.instructionRegisterItemBarrier = instructionRegisterItemBarrier;
    this.instructionRegisterItemDescriptionHighlightedButton = instructionRegisterItemDescriptionHighlightedButton;
    this.instructionRegisterItemDescriptionTextView = instructionRegisterItemDescriptionTextView;
    this.instructionRegisterItemImageView = instructionRegisterItemImageView;
    this.instructionRegisterItemLinkButton = instructionRegisterItemLinkButton;
    this.instructionRegisterItemTitleTextView = instructionRegisterItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionRegisterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructionRegisterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the item's ConstraintLayout, not
    // parent. When attachToParent is true, the item is added to parent by addView afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.instruction_register_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructionRegisterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ids are checked in this order: barrier, description button, description text, image,
    // link button, title. The first absent one is the one reported. For example, if the image is
    // missing, the barrier and both description views are found, id becomes
    // R.id.instruction_register_item_imageView, the break fires, and the link button and title are
    // never searched.
    missingId: {
      id = R.id.instruction_register_item_barrier;
      Barrier instructionRegisterItemBarrier = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterItemBarrier == null) {
        break missingId;
      }

      id = R.id.instruction_register_item_description_highlightedButton;
      HighlightedButton instructionRegisterItemDescriptionHighlightedButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterItemDescriptionHighlightedButton == null) {
        break missingId;
      }

      id = R.id.instruction_register_item_description_textView;
      TextView instructionRegisterItemDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterItemDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.instruction_register_item_imageView;
      ImageView instructionRegisterItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterItemImageView == null) {
        break missingId;
      }

      id = R.id.instruction_register_item_link_button;
      HighlightedButton instructionRegisterItemLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterItemLinkButton == null) {
        break missingId;
      }

      id = R.id.instruction_register_item_title_textView;
      TextView instructionRegisterItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterItemTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, even
      // after all six lookups succeeded.
      return new InstructionRegisterItemBinding((ConstraintLayout) rootView,
          instructionRegisterItemBarrier, instructionRegisterItemDescriptionHighlightedButton,
          instructionRegisterItemDescriptionTextView, instructionRegisterItemImageView,
          instructionRegisterItemLinkButton, instructionRegisterItemTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
