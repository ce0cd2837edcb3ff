/*
 * Binds the code_input layout into a caller-supplied parent that becomes the binding's root,
 * exposing a LinearLayout and an error TextView. inflate attaches the content and then calls bind
 * on parent. bind looks up the linear layout first and the error text view second, stops at the
 * first one missing and throws a NullPointerException naming it. Callers that already hold a
 * filled container can call bind directly without inflating.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class CodeInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout codeInputCodeLinearLayout;

  @NonNull
  public final TextView codeInputErrorTextView;

  private CodeInputBinding(@NonNull final View rootView,
      @NonNull final LinearLayout codeInputCodeLinearLayout,
      @NonNull final TextView codeInputErrorTextView) {
    this.rootView = rootView;
    this.codeInputCodeLinearLayout = codeInputCodeLinearLayout;
    this.codeInputErrorTextView = codeInputErrorTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeInputBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Checked explicitly because parent is both the attach target and the search root for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.code_input, parent);
    return bind(parent);
  }

  @NonNull
  public static CodeInputBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if code_input_code_linearLayout is found but code_input_error_textView is not,
    // the break leaves id at the error view's id, which the message then names.
    missingId: {
      id = R.id.code_input_code_linearLayout;
      LinearLayout codeInputCodeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputCodeLinearLayout == null) {
        break missingId;
      }

      id = R.id.code_input_error_textView;
      TextView codeInputErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeInputErrorTextView == null) {
        break missingId;
      }

      return new CodeInputBinding(rootView, codeInputCodeLinearLayout, codeInputErrorTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
