/*
 * Binds map_fuel_type_price_picker, a ConstraintLayout holding a nested price-picker layout and a
 * MapButton. The nested child is first found as a plain View and then passed to
 * FuelTypePricePickerBinding.bind. Callers therefore reach its inner views through the
 * mapFuelTypePricePickerActive holder rather than through a view field. Both children must exist;
 * bind throws naming the first id it cannot find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.map.MapButton;

public final class MapFuelTypePricePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object built from the nested view, not the view itself.
   */
  @NonNull
  public final FuelTypePricePickerBinding mapFuelTypePricePickerActive;

  @NonNull
  public final MapButton mapFuelTypePricePickerRubles;

  private MapFuelTypePricePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FuelTypePricePickerBinding mapFuelTypePricePickerActive,
      @NonNull MapButton mapFuelTypePricePickerRubles) {
    this.rootView = rootView;
    this.mapFuelTypePricePickerActive = mapFuelTypePricePickerActive;
    this.mapFuelTypePricePickerRubles = mapFuelTypePricePickerRubles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFuelTypePricePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFuelTypePricePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_fuel_type_price_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFuelTypePricePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_fuel_type_price_picker_active;
      // Found as a plain View because only the id is checked here. The inner views are resolved by
      // the nested bind call that follows.
      View mapFuelTypePricePickerActive = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerActive == null) {
        break missingId;
      }
      // This runs before the rubles lookup, so any exception from the nested bind propagates from
      // here before the MapButton is checked.
      FuelTypePricePickerBinding binding_mapFuelTypePricePickerActive = FuelTypePricePickerBinding.bind(mapFuelTypePricePickerActive);

      id = R.id.map_fuel_type_price_picker_rubles;
      // The result is cast to MapButton, so a view of another class under this id throws
      // ClassCastException rather than the missing-view message.
      MapButton mapFuelTypePricePickerRubles = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerRubles == null) {
        break missingId;
      }

      return new MapFuelTypePricePickerBinding((ConstraintLayout) rootView,
          binding_mapFuelTypePricePickerActive, mapFuelTypePricePickerRubles);
    }
    // id names whichever of the two lookups returned null, since it is reassigned just before each
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
