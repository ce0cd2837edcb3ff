/*
 * Binds the views of a phone number input with a country code picker, attaching them straight into
 * a caller-supplied parent rather than creating a root of its own. inflate adds the layout's
 * content to parent and then calls bind on that same parent, so getRoot returns the parent. bind
 * looks up six required views in a fixed order. It builds the binding only if each one is found;
 * otherwise it reports the first missing ID.
 */
package ru.cyrodor.gasstations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.gasstations.presentation.R;

public final class CountryCodePhoneInputLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout codeTil;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final MaterialAutoCompleteTextView codes;

  @NonNull
  public final View delimiter;

  @NonNull
  public final TextInputEditText phoneEdit;

  @NonNull
  public final TextInputLayout phoneTil;

  private CountryCodePhoneInputLayoutBinding(@NonNull View rootView,
      @NonNull TextInputLayout codeTil, @NonNull TextView codeTv,
      @NonNull MaterialAutoCompleteTextView codes, @NonNull View delimiter,
      @NonNull TextInputEditText phoneEdit, @NonNull TextInputLayout phoneTil) {
    this.rootView = rootView;
    this.codeTil = codeTil;
    this.codeTv = codeTv;
    this.codes = codes;
    this.delimiter = delimiter;
    this.phoneEdit = phoneEdit;
    this.phoneTil = phoneTil;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodePhoneInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the inflated views have no root of their own to return.
    // Failing here gives a named exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind receives
    // parent rather than the inflater's result.
    inflater.inflate(R.layout.country_code_phone_input_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CountryCodePhoneInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this labelled block
    // leaves it naming the view that was not found.
    missingId: {
      id = R.id.code_til;
      TextInputLayout codeTil = ViewBindings.findChildViewById(rootView, id);
      if (codeTil == null) {
        break missingId;
      }

      id = R.id.code_tv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.codes;
      MaterialAutoCompleteTextView codes = ViewBindings.findChildViewById(rootView, id);
      if (codes == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_til;
      TextInputLayout phoneTil = ViewBindings.findChildViewById(rootView, id);
      if (phoneTil == null) {
        break missingId;
      }

      return new CountryCodePhoneInputLayoutBinding(rootView, codeTil, codeTv, codes, delimiter,
          phoneEdit, phoneTil);
    }
    // Turns the numeric ID into its resource name for the message, so a missing phone_til is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
