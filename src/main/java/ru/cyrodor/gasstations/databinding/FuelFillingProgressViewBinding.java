/*
 * Binds the views of the fuel_filling_progress_view layout onto a container the caller provides,
 * rather than onto a root of its own. inflate places the layout's content directly inside parent
 * and then runs bind on parent, so the binding's root is that parent. bind needs five children
 * under the root: a fuel LinearLayout, a CardView icon, two TextViews and a
 * FuelFillingCircularProgressView. It throws naming the first one it cannot find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.fuelPayment.filling.views.FuelFillingCircularProgressView;

public final class FuelFillingProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout fuelFillingFuelLayout;

  @NonNull
  public final CardView fuelFillingFuelTypeIconView;

  @NonNull
  public final TextView fuelFillingFuelTypeTitleTextView;

  @NonNull
  public final TextView fuelFillingLitersTextView;

  /**
   * Typed as FuelFillingCircularProgressView, so the view found under this id must be that class,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FuelFillingCircularProgressView fuelFillingProgressView;

  private FuelFillingProgressViewBinding(@NonNull View rootView,
      @NonNull LinearLayout fuelFillingFuelLayout,
      @NonNull CardView fuelFillingFuelTypeIconView,
      @NonNull TextView fuelFillingFuelTypeTitleTextView,
      @NonNull TextView fuelFillingLitersTextView,
      @NonNull FuelFillingCircularProgressView fuelFillingProgressView) {
    this.rootView = rootView;
    this.fuelFillingFuelLayout = fuelFillingFuelLayout;
    this.fuelFillingFuelTypeIconView = fuelFillingFuelTypeIconView;
    this.fuelFillingFuelTypeTitleTextView = fuelFillingFuelTypeTitleTextView;
    this.fuelFillingLitersTextView = fuelFillingLitersTextView;
    this.fuelFillingProgressView = fuelFillingProgressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelFillingProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null here, because the content goes into it and it serves as the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the content to parent. The returned view
    // is ignored because bind then searches parent.
    inflater.inflate(R.layout.fuel_filling_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FuelFillingProgressViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: fuel layout, icon, title, liters, progress view. Each stores
    // its id first, so a break leaves id naming the first view absent, and later ones are not
    // checked.
    missingId: {
      id = R.id.fuel_filling_fuel_layout;
      LinearLayout fuelFillingFuelLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelFillingFuelLayout == null) {
        break missingId;
      }

      id = R.id.fuel_filling_fuel_type_icon_view;
      CardView fuelFillingFuelTypeIconView = ViewBindings.findChildViewById(rootView, id);
      if (fuelFillingFuelTypeIconView == null) {
        break missingId;
      }

      id = R.id.fuel_filling_fuel_type_title_textView;
      TextView fuelFillingFuelTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelFillingFuelTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.fuel_filling_liters_textView;
      TextView fuelFillingLitersTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelFillingLitersTextView == null) {
        break missingId;
      }

      id = R.id.fuel_filling_progress_view;
      FuelFillingCircularProgressView fuelFillingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fuelFillingProgressView == null) {
        break missingId;
      }

      // The container itself is stored as root without a cast, so getRoot returns whatever View
      // was handed to bind.
      return new FuelFillingProgressViewBinding(rootView, fuelFillingFuelLayout,
          fuelFillingFuelTypeIconView, fuelFillingFuelTypeTitleTextView, fuelFillingLitersTextView,
          fuelFillingProgressView);
    }
    // Reached only by a break. For example, a missing liters text yields a
    // package:id/fuel_filling_liters_textView name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
