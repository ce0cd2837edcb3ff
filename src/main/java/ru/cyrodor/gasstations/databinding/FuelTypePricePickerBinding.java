/*
 * Holds typed references to the fuel_type_price_picker layout, whose root must be a CardView
 * containing a ConstraintLayout, a fuel TextView and two ImageViews. The one-argument inflate
 * defers to the three-argument form with no parent, which inflates the layout and passes its root
 * to bind. bind looks up each child by id in a fixed order and either returns a complete binding
 * or throws with the name of the first absent id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FuelTypePricePickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout fuelTypePickerContent;

  @NonNull
  public final TextView fuelTypePickerFuel;

  @NonNull
  public final ImageView fuelTypePickerTanecoFlowerImageView;

  @NonNull
  public final ImageView fuelTypePickerTanecoLabelImageVIew;

  private FuelTypePricePickerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout fuelTypePickerContent, @NonNull TextView fuelTypePickerFuel,
      @NonNull ImageView fuelTypePickerTanecoFlowerImageView,
      @NonNull ImageView fuelTypePickerTanecoLabelImageVIew) {
    this.rootView = rootView;
    this.fuelTypePickerContent = fuelTypePickerContent;
    this.fuelTypePickerFuel = fuelTypePickerFuel;
    this.fuelTypePickerTanecoFlowerImageView = fuelTypePickerTanecoFlowerImageView;
    this.fuelTypePickerTanecoLabelImageVIew = fuelTypePickerTanecoLabelImageVIew;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelTypePricePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout params from, so the root view
    // comes back with none set and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelTypePricePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fuel_type_price_picker, parent, false);
    if (attachToParent) {
      // Attaching happens as a separate step after inflating with attach false, so passing
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelTypePricePickerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fuel_type_picker_content;
      ConstraintLayout fuelTypePickerContent = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypePickerContent == null) {
        break missingId;
      }

      id = R.id.fuel_type_picker_fuel;
      TextView fuelTypePickerFuel = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypePickerFuel == null) {
        break missingId;
      }

      id = R.id.fuel_type_picker_taneco_flower_imageView;
      ImageView fuelTypePickerTanecoFlowerImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypePickerTanecoFlowerImageView == null) {
        break missingId;
      }

      id = R.id.fuel_type_picker_taneco_label_imageVIew;
      ImageView fuelTypePickerTanecoLabelImageVIew = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypePickerTanecoLabelImageVIew == null) {
        break missingId;
      }

      // The CardView cast is applied only after all four children are found, so a root of another
      // class fails with ClassCastException rather than the missing-id message.
      return new FuelTypePricePickerBinding((CardView) rootView, fuelTypePickerContent,
          fuelTypePickerFuel, fuelTypePickerTanecoFlowerImageView,
          fuelTypePickerTanecoLabelImageVIew);
    }
    // For example, if the third lookup finds nothing, id still holds that image view's id and the
    // message reads Missing required view with ID: followed by its package:id/entry name; the
    // fourth id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
