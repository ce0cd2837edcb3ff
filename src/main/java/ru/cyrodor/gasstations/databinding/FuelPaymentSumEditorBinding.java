/*
 * Gives typed access to the fuel_payment_sum_editor layout, a ConstraintLayout holding a CardView
 * divider, an edit text and two text views. inflate builds the tree and hands its root to bind.
 * bind looks up the four children in order and fails at the first absent one with a
 * NullPointerException naming its ID. Only when all of them are found does bind call the private
 * constructor, so each field of a built instance is non-null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FuelPaymentSumEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this ID must be a CardView, because bind's typed lookup casts to that class.
   */
  @NonNull
  public final CardView fuelPaymentSumEditorDivider;

  /**
   * Must be an EditText in the layout for the same reason; a plain TextView under this ID would
   * fail the cast.
   */
  @NonNull
  public final EditText fuelPaymentSumEditorEditText;

  @NonNull
  public final TextView fuelPaymentSumEditorPrimaryUnitTextView;

  @NonNull
  public final TextView fuelPaymentSumEditorSecondaryTextView;

  /**
   * Private; only bind calls it, after null-checking each argument.
   */
  private FuelPaymentSumEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView fuelPaymentSumEditorDivider,
      @NonNull EditText fuelPaymentSumEditorEditText,
      @NonNull TextView fuelPaymentSumEditorPrimaryUnitTextView,
      @NonNull TextView fuelPaymentSumEditorSecondaryTextView) {
    this.rootView = rootView;
    this.fuelPaymentSumEditorDivider = fuelPaymentSumEditorDivider;
    this.fuelPaymentSumEditorEditText = fuelPaymentSumEditorEditText;
    this.fuelPaymentSumEditorPrimaryUnitTextView = fuelPaymentSumEditorPrimaryUnitTextView;
    this.fuelPaymentSumEditorSecondaryTextView = fuelPaymentSumEditorSecondaryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentSumEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentSumEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind; when attachToParent is
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.fuel_payment_sum_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentSumEditorBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so that, once the block is left early, the message reports the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.fuel_payment_sum_editor_divider;
      CardView fuelPaymentSumEditorDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSumEditorDivider == null) {
        break missingId;
      }

      id = R.id.fuel_payment_sum_editor_editText;
      EditText fuelPaymentSumEditorEditText = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSumEditorEditText == null) {
        break missingId;
      }

      id = R.id.fuel_payment_sum_editor_primary_unit_textView;
      TextView fuelPaymentSumEditorPrimaryUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSumEditorPrimaryUnitTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_sum_editor_secondary_textView;
      TextView fuelPaymentSumEditorSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSumEditorSecondaryTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FuelPaymentSumEditorBinding((ConstraintLayout) rootView,
          fuelPaymentSumEditorDivider, fuelPaymentSumEditorEditText,
          fuelPaymentSumEditorPrimaryUnitTextView, fuelPaymentSumEditorSecondaryTextView);
    }
    // A layout without the edit text yields, e.g., "Missing required view with ID:
    // ru.cyrodor.gasstations:id/fuel_payment_sum_editor_editText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
