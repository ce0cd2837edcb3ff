/*
 * Wraps the activity_map layout so callers reach its views through typed final fields instead of
 * repeated id lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or hands an already inflated root to bind directly. bind looks up each
 * required child by id in a fixed order, stops at the first one that is absent and throws an
 * exception naming it, and otherwise passes all references to the private constructor. The
 * resulting object holds only these view references, and its root view is also exposed as
 * mapLayout.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mapkit.mapview.MapView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesInfoView;
import ru.cyrodor.gasstations.ui.common.CommonMotionLayout;
import ru.cyrodor.gasstations.ui.map.LastTransactionRateNotificationView;
import ru.cyrodor.gasstations.ui.map.MainTabLayout;
import ru.cyrodor.gasstations.ui.map.MapButton;
import ru.cyrodor.gasstations.ui.map.MapMysteryShopperView;
import ru.cyrodor.gasstations.ui.map.MapNearestView;
import ru.cyrodor.gasstations.ui.map.MapPricePickerView;
import ru.cyrodor.gasstations.ui.map.NearGasStationConfirmationView;
import ru.cyrodor.gasstations.ui.map.fuelTypePricePicker.FuelTypePricePickerElement;
import ru.cyrodor.gasstations.ui.map.views.FuelDiscountCardView;
import ru.cyrodor.gasstations.ui.map.views.InAppNotificationView;

/**
 * Instances hold only view references and are created solely by bind, so every looked-up child is
 * non-null once an object exists.
 */
public final class ActivityMapBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out by getRoot; it is the same object as
   * mapLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BonusesInfoView mapBonusesInfoView;

  @NonNull
  public final LinearLayout mapButtonsLayout;

  @NonNull
  public final LinearLayout mapFuelActiveOrdersLayout;

  @NonNull
  public final FuelDiscountCardView mapFuelDiscountCardView;

  @NonNull
  public final NearGasStationConfirmationView mapFuelGsConfirmView;

  @NonNull
  public final FuelTypePricePickerElement mapFuelTypePricePickerButton;

  @NonNull
  public final MapPricePickerView mapFuelTypePricePickerView;

  @NonNull
  public final MapButton mapGasStationNearButton;

  @NonNull
  public final MapButton mapGotoMyLocationButton;

  @NonNull
  public final InAppNotificationView mapInAppNotificationView;

  @NonNull
  public final FrameLayout mapItemFragment;

  @NonNull
  public final ConstraintLayout mapLayout;

  @NonNull
  public final MapView mapMapView;

  @NonNull
  public final MapButton mapMinusButton;

  @NonNull
  public final MapMysteryShopperView mapMysteryView;

  @NonNull
  public final MapNearestView mapNearestGasStationNew;

  @NonNull
  public final MapButton mapPlusButton;

  /**
   * Declared as a plain View, so anything beyond the View API needs a cast by the caller.
   */
  @NonNull
  public final View mapServerChangedView;

  @NonNull
  public final MainTabLayout mapTabLayout;

  @NonNull
  public final CommonMotionLayout mapTransactionRateNotificationMotionLayout;

  @NonNull
  public final LastTransactionRateNotificationView mapTransactionRateNotificationView;

  @NonNull
  public final LinearLayout tabItemFragment;

  /**
   * Only bind calls this; it stores each reference as given without checking it, relying on bind
   * having already rejected any missing view.
   */
  private ActivityMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull BonusesInfoView mapBonusesInfoView, @NonNull LinearLayout mapButtonsLayout,
      @NonNull LinearLayout mapFuelActiveOrdersLayout,
      @NonNull FuelDiscountCardView mapFuelDiscountCardView,
      @NonNull NearGasStationConfirmationView mapFuelGsConfirmView,
      @NonNull FuelTypePricePickerElement mapFuelTypePricePickerButton,
      @NonNull MapPricePickerView mapFuelTypePricePickerView,
      @NonNull MapButton mapGasStationNearButton, @NonNull MapButton mapGotoMyLocationButton,
      @NonNull InAppNotificationView mapInAppNotificationView, @NonNull FrameLayout mapItemFragment,
      @NonNull ConstraintLayout mapLayout, @NonNull MapView mapMapView,
      @NonNull MapButton mapMinusButton, @NonNull MapMysteryShopperView mapMysteryView,
      @NonNull MapNearestView mapNearestGasStationNew, @NonNull MapButton mapPlusButton,
      @NonNull View mapServerChangedView, @NonNull MainTabLayout mapTabLayout,
      @NonNull CommonMotionLayout mapTransactionRateNotificationMotionLayout,
      @NonNull LastTransactionRateNotificationView mapTransactionRateNotificationView,
      @NonNull LinearLayout tabItemFragment) {
    this.rootView = rootView;
    this.mapBonusesInfoView = mapBonusesInfoView;
    this.mapButtonsLayout = mapButtonsLayout;
    this.mapFuelActiveOrdersLayout = mapFuelActiveOrdersLayout;
    this.mapFuelDiscountCardView = mapFuelDiscountCardView;
    this.mapFuelGsConfirmView = mapFuelGsConfirmView;
    this.mapFuelTypePricePickerButton = mapFuelTypePricePickerButton;
    this.mapFuelTypePricePickerView = mapFuelTypePricePickerView;
    this.mapGasStationNearButton = mapGasStationNearButton;
    this.mapGotoMyLocationButton = mapGotoMyLocationButton;
    this.mapInAppNotificationView = mapInAppNotificationView;
    this.mapItemFragment = mapItemFragment;
    this.mapLayout = mapLayout;
    this.mapMapView = mapMapView;
    this.mapMinusButton = mapMinusButton;
    this.mapMysteryView = mapMysteryView;
    this.mapNearestGasStationNew = mapNearestGasStationNew;
    this.mapPlusButton = mapPlusButton;
    this.mapServerChangedView = mapServerChangedView;
    this.mapTabLayout = mapTabLayout;
    this.mapTransactionRateNotificationMotionLayout = mapTransactionRateNotificationMotionLayout;
    this.mapTransactionRateNotificationView = mapTransactionRateNotificationView;
    this.tabItemFragment = tabItemFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root set by bind, which is the same ConstraintLayout also published as
    // mapLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for when there is no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so that attaching happens below under the caller's flag.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here; the
      // view is added before bind runs, so a bind failure leaves it attached.
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout missing any required id fails the same
    // way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it; only a run in
    // which all lookups succeed reaches the return inside.
    missingId: {
      // Lookups run in this order and the first missing id wins: if both map_item_fragment and
      // map_plus_button were absent, the exception would name map_item_fragment and the later
      // lookup would never run.
      id = R.id.map_bonuses_info_view;
      BonusesInfoView mapBonusesInfoView = ViewBindings.findChildViewById(rootView, id);
      if (mapBonusesInfoView == null) {
        break missingId;
      }

      id = R.id.map_buttons_layout;
      LinearLayout mapButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonsLayout == null) {
        break missingId;
      }

      id = R.id.map_fuel_active_orders_layout;
      LinearLayout mapFuelActiveOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelActiveOrdersLayout == null) {
        break missingId;
      }

      id = R.id.map_fuel_discount_card_view;
      FuelDiscountCardView mapFuelDiscountCardView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelDiscountCardView == null) {
        break missingId;
      }

      id = R.id.map_fuel_gs_confirm_view;
      NearGasStationConfirmationView mapFuelGsConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelGsConfirmView == null) {
        break missingId;
      }

      id = R.id.map_fuel_type_price_picker_button;
      FuelTypePricePickerElement mapFuelTypePricePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerButton == null) {
        break missingId;
      }

      id = R.id.map_fuel_type_price_picker_view;
      MapPricePickerView mapFuelTypePricePickerView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerView == null) {
        break missingId;
      }

      id = R.id.map_gas_station_near_button;
      MapButton mapGasStationNearButton = ViewBindings.findChildViewById(rootView, id);
      if (mapGasStationNearButton == null) {
        break missingId;
      }

      id = R.id.map_goto_my_location_button;
      MapButton mapGotoMyLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (mapGotoMyLocationButton == null) {
        break missingId;
      }

      id = R.id.map_in_app_notification_view;
      InAppNotificationView mapInAppNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (mapInAppNotificationView == null) {
        break missingId;
      }

      id = R.id.map_item_fragment;
      FrameLayout mapItemFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapItemFragment == null) {
        break missingId;
      }

      // mapLayout is the root itself rather than a child, so there is no lookup or null check; the
      // cast throws ClassCastException if the root is not a ConstraintLayout, after the eleven
      // lookups above have already succeeded.
      ConstraintLayout mapLayout = (ConstraintLayout) rootView;

      id = R.id.map_mapView;
      MapView mapMapView = ViewBindings.findChildViewById(rootView, id);
      if (mapMapView == null) {
        break missingId;
      }

      id = R.id.map_minus_button;
      MapButton mapMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (mapMinusButton == null) {
        break missingId;
      }

      id = R.id.map_mystery_view;
      MapMysteryShopperView mapMysteryView = ViewBindings.findChildViewById(rootView, id);
      if (mapMysteryView == null) {
        break missingId;
      }

      id = R.id.map_nearest_gas_station_new;
      MapNearestView mapNearestGasStationNew = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestGasStationNew == null) {
        break missingId;
      }

      id = R.id.map_plus_button;
      MapButton mapPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (mapPlusButton == null) {
        break missingId;
      }

      id = R.id.map_server_changed_view;
      View mapServerChangedView = ViewBindings.findChildViewById(rootView, id);
      if (mapServerChangedView == null) {
        break missingId;
      }

      id = R.id.map_tabLayout;
      MainTabLayout mapTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapTabLayout == null) {
        break missingId;
      }

      id = R.id.map_transaction_rate_notification_motionLayout;
      CommonMotionLayout mapTransactionRateNotificationMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapTransactionRateNotificationMotionLayout == null) {
        break missingId;
      }

      id = R.id.map_transaction_rate_notification_view;
      LastTransactionRateNotificationView mapTransactionRateNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (mapTransactionRateNotificationView == null) {
        break missingId;
      }

      id = R.id.tab_item_fragment;
      LinearLayout tabItemFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabItemFragment == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so getRoot() and mapLayout return the same
      // object.
      return new ActivityMapBinding((ConstraintLayout) rootView, mapBonusesInfoView,
          mapButtonsLayout, mapFuelActiveOrdersLayout, mapFuelDiscountCardView, mapFuelGsConfirmView,
          mapFuelTypePricePickerButton, mapFuelTypePricePickerView, mapGasStationNearButton,
          mapGotoMyLocationButton, mapInAppNotificationView, mapItemFragment, mapLayout, mapMapView,
          mapMinusButton, mapMysteryView, mapNearestGasStationNew, mapPlusButton,
          mapServerChangedView, mapTabLayout, mapTransactionRateNotificationMotionLayout,
          mapTransactionRateNotificationView, tabItemFragment);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns that integer into its package:type/entry name, so a missing map_mapView is reported by
    // name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked NullPointerException, so inflate and bind declare no throws clause
    // but fail at runtime on a layout that lacks any of the twenty-one looked-up ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
