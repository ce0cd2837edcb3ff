/*
 * Binds the twelve required child views of the instruction register layout, whose root is a
 * LinearLayout, into final typed fields so callers reach them without repeated lookups. Either
 * inflate method builds the tree from R.layout.activity_instruction_register and hands its root to
 * bind, and bind can also be called directly on a tree that already exists. bind looks up every id
 * in a fixed order, then either builds the binding through the private constructor or throws on
 * the first id it cannot find, so a binding object never holds a null view.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.common.SegmentedControlView;
import ru.cyrodor.gasstations.ui.instruction.views.InstructionRegisterItemView;

public final class ActivityInstructionRegisterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed root to LinearLayout, so a tree with any
   * other root type fails with ClassCastException even when every id is found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton instructionActionButton;

  @NonNull
  public final CircleImageButton instructionCloseButton;

  /**
   * The card steps 1 to 3 and phone steps 1 to 3 are six separate fields of one type, each tied to
   * its own id, so adding a step needs a new field, constructor parameter, lookup and constructor
   * argument.
   */
  @NonNull
  public final InstructionRegisterItemView instructionRegisterCardStep1View;

  @NonNull
  public final InstructionRegisterItemView instructionRegisterCardStep2View;

  @NonNull
  public final InstructionRegisterItemView instructionRegisterCardStep3View;

  @NonNull
  public final InstructionRegisterItemView instructionRegisterPhoneStep1View;

  @NonNull
  public final InstructionRegisterItemView instructionRegisterPhoneStep2View;

  @NonNull
  public final InstructionRegisterItemView instructionRegisterPhoneStep3View;

  @NonNull
  public final NestedScrollView instructionScrollView;

  @NonNull
  public final HighlightedButton instructionSupportCallButton;

  @NonNull
  public final TextView instructionTitleTextView;

  @NonNull
  public final SegmentedControlView instructionTypeSwitch;

  /**
   * Private so that instances come only from bind, after every view has passed its null check; it
   * stores the references as given and does no lookups.
   */
  private ActivityInstructionRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton instructionActionButton,
      @NonNull CircleImageButton instructionCloseButton,
      @NonNull InstructionRegisterItemView instructionRegisterCardStep1View,
      @NonNull InstructionRegisterItemView instructionRegisterCardStep2View,
      @NonNull InstructionRegisterItemView instructionRegisterCardStep3View,
      @NonNull InstructionRegisterItemView instructionRegisterPhoneStep1View,
      @NonNull InstructionRegisterItemView instructionRegisterPhoneStep2View,
      @NonNull InstructionRegisterItemView instructionRegisterPhoneStep3View,
      @NonNull NestedScrollView instructionScrollView,
      @NonNull HighlightedButton instructionSupportCallButton,
      @NonNull TextView instructionTitleTextView,
      @NonNull SegmentedControlView instructionTypeSwitch) {
    this.rootView = rootView;
    this.instructionActionButton = instructionActionButton;
    this.instructionCloseButton = instructionCloseButton;
    this.instructionRegisterCardStep1View = instructionRegisterCardStep1View;
    this.instructionRegisterCardStep2View = instructionRegisterCardStep2View;
    this.instructionRegisterCardStep3View = instructionRegisterCardStep3View;
    this.instructionRegisterPhoneStep1View = instructionRegisterPhoneStep1View;
    this.instructionRegisterPhoneStep2View = instructionRegisterPhoneStep2View;
    this.instructionRegisterPhoneStep3View = instructionRegisterPhoneStep3View;
    this.instructionScrollView = instructionScrollView;
    this.instructionSupportCallButton = instructionSupportCallButton;
    this.instructionTitleTextView = instructionTitleTextView;
    this.instructionTypeSwitch = instructionTypeSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false, so the inflater can use parent to build the root's layout
    // params while attaching stays under attachToParent below; passing true would make the
    // inflater return parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_instruction_register, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one inflated here; lookups search below rootView, and
   * rootView itself becomes the binding's root.
   */
  @NonNull
  public static ActivityInstructionRegisterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every failed null check breaks out of this labeled block to the throw below, while a full
    // pass returns from inside, so the code after the block runs only on failure and id then holds
    // the missing id.
    missingId: {
      // Lookups stop at the first miss, so when several views are absent only the earliest is
      // reported; if the step 2 and step 3 card views are both missing, four lookups succeed and
      // the message names instruction_register_card_step2_view.
      id = R.id.instruction_action_button;
      LoadingButton instructionActionButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionActionButton == null) {
        break missingId;
      }

      id = R.id.instruction_close_button;
      CircleImageButton instructionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionCloseButton == null) {
        break missingId;
      }

      id = R.id.instruction_register_card_step1_view;
      InstructionRegisterItemView instructionRegisterCardStep1View = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterCardStep1View == null) {
        break missingId;
      }

      id = R.id.instruction_register_card_step2_view;
      InstructionRegisterItemView instructionRegisterCardStep2View = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterCardStep2View == null) {
        break missingId;
      }

      id = R.id.instruction_register_card_step3_view;
      InstructionRegisterItemView instructionRegisterCardStep3View = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterCardStep3View == null) {
        break missingId;
      }

      id = R.id.instruction_register_phone_step1_view;
      InstructionRegisterItemView instructionRegisterPhoneStep1View = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterPhoneStep1View == null) {
        break missingId;
      }

      id = R.id.instruction_register_phone_step2_view;
      InstructionRegisterItemView instructionRegisterPhoneStep2View = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterPhoneStep2View == null) {
        break missingId;
      }

      id = R.id.instruction_register_phone_step3_view;
      InstructionRegisterItemView instructionRegisterPhoneStep3View = ViewBindings.findChildViewById(rootView, id);
      if (instructionRegisterPhoneStep3View == null) {
        break missingId;
      }

      id = R.id.instruction_scrollView;
      NestedScrollView instructionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (instructionScrollView == null) {
        break missingId;
      }

      id = R.id.instruction_support_call_button;
      HighlightedButton instructionSupportCallButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionSupportCallButton == null) {
        break missingId;
      }

      id = R.id.instruction_title_textView;
      TextView instructionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitleTextView == null) {
        break missingId;
      }

      id = R.id.instruction_type_switch;
      SegmentedControlView instructionTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (instructionTypeSwitch == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; arguments must follow the constructor's
      // parameter order, and since six neighbours share one type, swapping two would still compile
      // yet bind the wrong views.
      return new ActivityInstructionRegisterBinding((LinearLayout) rootView, instructionActionButton,
          instructionCloseButton, instructionRegisterCardStep1View, instructionRegisterCardStep2View,
          instructionRegisterCardStep3View, instructionRegisterPhoneStep1View,
          instructionRegisterPhoneStep2View, instructionRegisterPhoneStep3View, instructionScrollView,
          instructionSupportCallButton, instructionTitleTextView, instructionTypeSwitch);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates out of bind and out of both inflate methods, so an incomplete layout fails at
    // binding time rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
