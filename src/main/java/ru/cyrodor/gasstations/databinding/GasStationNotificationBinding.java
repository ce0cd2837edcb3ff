/*
 * Wraps the gas_station_notification layout, whose root is itself a TextView. The binding
 * therefore exposes the same object both through getRoot() and as gasStationNotificationTextView.
 * Both inflate overloads end in bind, which looks nothing up by id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

public final class GasStationNotificationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView gasStationNotificationTextView;

  private GasStationNotificationBinding(@NonNull TextView rootView,
      @NonNull TextView gasStationNotificationTextView) {
    this.rootView = rootView;
    this.gasStationNotificationTextView = gasStationNotificationTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasStationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gas_station_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasStationNotificationBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so without this check a null root would pass both casts and
    // produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws ClassCastException.
    TextView gasStationNotificationTextView = (TextView) rootView;
    return new GasStationNotificationBinding((TextView) rootView, gasStationNotificationTextView);
  }
}
