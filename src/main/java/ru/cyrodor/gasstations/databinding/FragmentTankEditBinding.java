/*
 * Binds the tank edit layout, a LinearLayout with a save button and a text input field, to typed
 * fields. inflate creates the layout and hands its root to bind. bind finds both children by ID,
 * save first, and throws a NullPointerException naming the first one missing.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.gasstations.R;

public final class FragmentTankEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button save;

  /**
   * This is the Material TextInputLayout wrapper, not the inner edit text; the edit text is
   * reached through it.
   */
  @NonNull
  public final TextInputLayout volumeInputField;

  private FragmentTankEditBinding(@NonNull LinearLayout rootView, @NonNull Button save,
      @NonNull TextInputLayout volumeInputField) {
    this.rootView = rootView;
    this.save = save;
    this.volumeInputField = volumeInputField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTankEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTankEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tank_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTankEditBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // If save is missing, the input field is never searched and the message names save.
    missingId: {
      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.volume_input_field;
      TextInputLayout volumeInputField = ViewBindings.findChildViewById(rootView, id);
      if (volumeInputField == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, and only after both lookups succeed.
      return new FragmentTankEditBinding((LinearLayout) rootView, save, volumeInputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
