/*
 * Maps the fragment_map layout, rooted in a ConstraintLayout, to typed references for a Yandex
 * MapKit MapView, its overlay controls and two guidelines. inflate creates the tree and bind
 * resolves all nine children by id in a fixed order. The private constructor keeps them in public
 * final fields. Any absent child makes bind throw before an instance exists.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mapkit.mapview.MapView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.new_design.features.map.views.FilterView;
import ru.cyrodor.gasstations.new_design.features.map.views.NearestGasStationView;
import ru.cyrodor.gasstations.new_design.features.map.views.ZoomButton;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeOrders;

  @NonNull
  public final FilterView filter;

  /**
   * Guidelines are views in the tree, so they are looked up and required like any other child even
   * though they only position siblings.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final MapView map;

  /**
   * Typed as plain View, so any widget under this id passes the lookup. The same goes for
   * statusBarProtectionView.
   */
  @NonNull
  public final View navBarProtectionView;

  @NonNull
  public final NearestGasStationView nearestGasStation;

  @NonNull
  public final View statusBarProtectionView;

  @NonNull
  public final ZoomButton zoom;

  /**
   * Only bind calls this, and always with non-null views.
   */
  private FragmentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeOrders, @NonNull FilterView filter,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd, @NonNull MapView map,
      @NonNull View navBarProtectionView, @NonNull NearestGasStationView nearestGasStation,
      @NonNull View statusBarProtectionView, @NonNull ZoomButton zoom) {
    this.rootView = rootView;
    this.activeOrders = activeOrders;
    this.filter = filter;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.map = map;
    this.navBarProtectionView = navBarProtectionView;
    this.nearestGasStation = nearestGasStation;
    this.statusBarProtectionView = statusBarProtectionView;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root. This matters because bind and
    // the ConstraintLayout cast need it.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.active_orders;
      LinearLayout activeOrders = ViewBindings.findChildViewById(rootView, id);
      if (activeOrders == null) {
        break missingId;
      }

      id = R.id.filter;
      FilterView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.nav_bar_protection_view;
      View navBarProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (navBarProtectionView == null) {
        break missingId;
      }

      id = R.id.nearest_gas_station;
      NearestGasStationView nearestGasStation = ViewBindings.findChildViewById(rootView, id);
      if (nearestGasStation == null) {
        break missingId;
      }

      id = R.id.status_bar_protection_view;
      View statusBarProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarProtectionView == null) {
        break missingId;
      }

      id = R.id.zoom;
      // The generic lookup result is cast to ZoomButton on assignment. A view of another class
      // under this id throws ClassCastException rather than breaking to the error path.
      ZoomButton zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentMapBinding((ConstraintLayout) rootView, activeOrders, filter,
          guidelineBegin, guidelineEnd, map, navBarProtectionView, nearestGasStation,
          statusBarProtectionView, zoom);
    }
    // The message carries the full resource name of the first absent child, such as one ending in
    // id/zoom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
