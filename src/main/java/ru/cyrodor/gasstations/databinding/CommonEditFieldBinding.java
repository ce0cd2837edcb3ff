/*
 * Binds the common_edit_field layout, an edit text with a title text view and an error text view.
 * Unlike an ordinary binding, the layout is inflated straight into a parent supplied by the
 * caller, and that parent then serves as the root. inflate therefore requires a non-null parent
 * and hands that parent, not a newly created view, to bind. bind then finds the three children and
 * throws a NullPointerException naming the first missing ID.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class CommonEditFieldBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflate, this is the caller's parent container, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText commonEditFieldEditText;

  @NonNull
  public final TextView commonEditFieldErrorTextView;

  @NonNull
  public final TextView commonEditFieldTitleTextView;

  private CommonEditFieldBinding(@NonNull View rootView,
      @NonNull EditText commonEditFieldEditText, @NonNull TextView commonEditFieldErrorTextView,
      @NonNull TextView commonEditFieldTitleTextView) {
    this.rootView = rootView;
    this.commonEditFieldEditText = commonEditFieldEditText;
    this.commonEditFieldErrorTextView = commonEditFieldErrorTextView;
    this.commonEditFieldTitleTextView = commonEditFieldTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though the parameter is @NonNull, since the annotation is not enforced
    // at run time. The children are placed into the parent, so without one there is nothing to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so the bind call right after
    // can find them below it.
    inflater.inflate(R.layout.common_edit_field, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonEditFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Checks run in field order: edit text, error text, then title. For example, with the error
    // and title views both absent, only the error view's ID is reported.
    missingId: {
      id = R.id.common_edit_field_editText;
      EditText commonEditFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (commonEditFieldEditText == null) {
        break missingId;
      }

      id = R.id.common_edit_field_error_textView;
      TextView commonEditFieldErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonEditFieldErrorTextView == null) {
        break missingId;
      }

      id = R.id.common_edit_field_title_textView;
      TextView commonEditFieldTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonEditFieldTitleTextView == null) {
        break missingId;
      }

      return new CommonEditFieldBinding(rootView, commonEditFieldEditText,
          commonEditFieldErrorTextView, commonEditFieldTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
