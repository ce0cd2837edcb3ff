/*
 * Binds the instruction screen layout, whose root view is itself the FragmentContainerView, so no
 * child lookup is needed. bind checks for null and casts the root once for each field, so rootView
 * and instructionContainer always refer to the same view.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

public final class ActivityInstructionBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView instructionContainer;

  private ActivityInstructionBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView instructionContainer) {
    this.rootView = rootView;
    this.instructionContainer = instructionContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this explicit check turns a null argument into an
    // immediate NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done because the root is the container; this cast throws ClassCastException
    // if the layout's root is any other view type.
    FragmentContainerView instructionContainer = (FragmentContainerView) rootView;

    return new ActivityInstructionBinding((FragmentContainerView) rootView, instructionContainer);
  }
}
