/*
 * Holds typed references to the views of the gas_station_fuel_types layout, which are a
 * LinearLayout root and the RecyclerView found beneath it. Both inflate overloads end in bind, and
 * callers can also pass an already inflated root straight to bind. bind looks the RecyclerView up
 * by id and throws if it is absent, so a returned binding always has both fields set.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class GasStationFuelTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gasStationFuelTypesRecyclerView;

  private GasStationFuelTypesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gasStationFuelTypesRecyclerView) {
    this.rootView = rootView;
    this.gasStationFuelTypesRecyclerView = gasStationFuelTypesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationFuelTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasStationFuelTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without attaching it. inflate then returns the layout's own root, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.gas_station_fuel_types, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasStationFuelTypesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.gas_station_fuel_types_recyclerView;
      RecyclerView gasStationFuelTypesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationFuelTypesRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GasStationFuelTypesBinding((LinearLayout) rootView, gasStationFuelTypesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
