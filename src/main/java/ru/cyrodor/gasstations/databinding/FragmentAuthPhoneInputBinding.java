/*
 * Gives typed access to the phone-number entry layout: an error text, a country-code phone input
 * view and a login button, all under a LinearLayout root. Both inflate overloads end in bind. bind
 * finds each child by id in a fixed order and throws on the first one missing, so a binding is
 * created only when all three views are present.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.new_design.features.auth.views.CountryCodePhoneInputView;

public final class FragmentAuthPhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authPhoneInputError;

  @NonNull
  public final CountryCodePhoneInputView authPhoneInputField;

  @NonNull
  public final Button authPhoneInputLoginBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentAuthPhoneInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authPhoneInputError,
      @NonNull CountryCodePhoneInputView authPhoneInputField,
      @NonNull Button authPhoneInputLoginBtn) {
    this.rootView = rootView;
    this.authPhoneInputError = authPhoneInputError;
    this.authPhoneInputField = authPhoneInputField;
    this.authPhoneInputLoginBtn = authPhoneInputLoginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_auth_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The error text must exist in the layout whether or not it is shown. If it is absent, bind
      // reports auth_phone_input_error before the field or button is checked.
      id = R.id.auth_phone_input_error;
      TextView authPhoneInputError = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneInputError == null) {
        break missingId;
      }

      id = R.id.auth_phone_input_field;
      // The result is cast to the variable's type, so a view with this id but of another class
      // throws ClassCastException rather than the missing-view error.
      CountryCodePhoneInputView authPhoneInputField = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneInputField == null) {
        break missingId;
      }

      id = R.id.auth_phone_input_login_btn;
      Button authPhoneInputLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneInputLoginBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAuthPhoneInputBinding((LinearLayout) rootView, authPhoneInputError,
          authPhoneInputField, authPhoneInputLoginBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
