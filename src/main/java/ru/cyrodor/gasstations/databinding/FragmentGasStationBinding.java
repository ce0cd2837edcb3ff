/*
 * Binds the gas station layout, whose root is itself a MotionRecyclerView, so bind performs no
 * child lookup. It checks the given view for null and casts it, and both the root and the public
 * recycler field end up referring to that one object.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.MotionRecyclerView;

/**
 * A view binding for the {@code fragment_gas_station.xml} layout resource.
 *
 * @see FragmentGasStationBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentGasStationBinding#bind(View)
 * @see FragmentGasStationBinding#getRoot()
 */
public final class FragmentGasStationBinding implements ViewBinding {
  @NonNull
  private final MotionRecyclerView rootView;

  /**
   * Same reference as rootView, because the layout's only bound view is its root.
   */
  @NonNull
  public final MotionRecyclerView gasStationRecyclerView;

  private FragmentGasStationBinding(@NonNull MotionRecyclerView rootView,
      @NonNull MotionRecyclerView gasStationRecyclerView) {
    this.rootView = rootView;
    this.gasStationRecyclerView = gasStationRecyclerView;
  }

  @Override
  @NonNull
  public MotionRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the recycler gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gas_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass both casts and produce a binding holding nulls in
    // fields marked NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    MotionRecyclerView gasStationRecyclerView = (MotionRecyclerView) rootView;

    return new FragmentGasStationBinding((MotionRecyclerView) rootView, gasStationRecyclerView);
  }
}
