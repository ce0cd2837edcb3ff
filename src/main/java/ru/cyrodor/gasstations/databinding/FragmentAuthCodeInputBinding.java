/*
 * Wraps the code-entry layout, whose root is a NestedScrollView, and holds typed references to its
 * code input field, hint, title and two request buttons. Callers either call inflate, which builds
 * the view tree and hands its root to bind, or call bind on a tree they already have. bind
 * resolves each child by id and creates the instance only when all five are found, so every field
 * of a returned binding is non-null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.ui.view.CodeInputView;

public final class FragmentAuthCodeInputBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CodeInputView authCodeInputField;

  @NonNull
  public final TextView authCodeInputHint;

  @NonNull
  public final TextView authCodeInputTitle;

  @NonNull
  public final Button authInputCodeRequestFirstMethod;

  @NonNull
  public final Button authInputCodeRequestSecondMethod;

  private FragmentAuthCodeInputBinding(@NonNull NestedScrollView rootView,
      @NonNull CodeInputView authCodeInputField, @NonNull TextView authCodeInputHint,
      @NonNull TextView authCodeInputTitle, @NonNull Button authInputCodeRequestFirstMethod,
      @NonNull Button authInputCodeRequestSecondMethod) {
    this.rootView = rootView;
    this.authCodeInputField = authCodeInputField;
    this.authCodeInputHint = authCodeInputHint;
    this.authCodeInputTitle = authCodeInputTitle;
    this.authInputCodeRequestFirstMethod = authInputCodeRequestFirstMethod;
    this.authInputCodeRequestSecondMethod = authInputCodeRequestSecondMethod;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so the inflater returns the layout root rather than the parent, which is the
    // view bind must search. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_auth_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCodeInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view. If the hint is absent, id
      // still holds R.id.auth_code_input_hint when the block is left, and the title and buttons
      // are never searched.
      id = R.id.auth_code_input_field;
      CodeInputView authCodeInputField = ViewBindings.findChildViewById(rootView, id);
      if (authCodeInputField == null) {
        break missingId;
      }

      id = R.id.auth_code_input_hint;
      TextView authCodeInputHint = ViewBindings.findChildViewById(rootView, id);
      if (authCodeInputHint == null) {
        break missingId;
      }

      id = R.id.auth_code_input_title;
      TextView authCodeInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (authCodeInputTitle == null) {
        break missingId;
      }

      id = R.id.auth_input_code_request_first_method;
      Button authInputCodeRequestFirstMethod = ViewBindings.findChildViewById(rootView, id);
      if (authInputCodeRequestFirstMethod == null) {
        break missingId;
      }

      id = R.id.auth_input_code_request_second_method;
      Button authInputCodeRequestSecondMethod = ViewBindings.findChildViewById(rootView, id);
      if (authInputCodeRequestSecondMethod == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; any other root type throws
      // ClassCastException here, even after all five children were found.
      return new FragmentAuthCodeInputBinding((NestedScrollView) rootView, authCodeInputField,
          authCodeInputHint, authCodeInputTitle, authInputCodeRequestFirstMethod,
          authInputCodeRequestSecondMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
