/*
 * Wraps one inflated fragment_order_gas_station_info layout, keeping its LinearLayout root and
 * three child views in final fields so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, the only path to the private constructor. bind resolves each child ID in
 * turn and either builds the binding or throws when one is absent.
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

public final class FragmentOrderGasStationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView number;

  @NonNull
  public final Button returnToOrder;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private FragmentOrderGasStationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull TextView number, @NonNull Button returnToOrder) {
    this.rootView = rootView;
    this.address = address;
    this.number = number;
    this.returnToOrder = returnToOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderGasStationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderGasStationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false defers
    // attaching; attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_order_gas_station_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderGasStationInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found and skips all later lookups.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.return_to_order;
      Button returnToOrder = ViewBindings.findChildViewById(rootView, id);
      if (returnToOrder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentOrderGasStationInfoBinding((LinearLayout) rootView, address, number,
          returnToOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When reached through inflate with attachToParent true, the root is already in parent as this
    // throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
