/*
 * Binds the map_price_picker_view layout, whose MotionLayout root holds a MotionRecyclerView
 * picker and a ConstraintLayout picker view. It also holds a header made of a RelativeLayout, a
 * text, an image and a HighlightedImageView info icon. inflate builds the tree and passes it to
 * bind, which checks each child by ID in a fixed order and creates the binding only when all six
 * are present. The root is exposed twice, through getRoot and through the
 * mapFuelTypePricePickerMotionLayout field, and both refer to the same object.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;
import ru.cyrodor.gasstations.ui.common.MotionRecyclerView;

public final class MapPricePickerViewBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionRecyclerView mapFuelTypePricePicker;

  @NonNull
  public final HighlightedImageView mapFuelTypePricePickerHeaderInfoImageView;

  @NonNull
  public final RelativeLayout mapFuelTypePricePickerHeaderLayout;

  @NonNull
  public final TextView mapFuelTypePricePickerHeaderTextView;

  @NonNull
  public final ImageView mapFuelTypePricePickerHeaderView;

  /**
   * Refers to the same object as rootView, because bind fills it with the cast root instead of a
   * child lookup.
   */
  @NonNull
  public final MotionLayout mapFuelTypePricePickerMotionLayout;

  @NonNull
  public final ConstraintLayout mapFuelTypePricePickerView;

  private MapPricePickerViewBinding(@NonNull MotionLayout rootView,
      @NonNull MotionRecyclerView mapFuelTypePricePicker,
      @NonNull HighlightedImageView mapFuelTypePricePickerHeaderInfoImageView,
      @NonNull RelativeLayout mapFuelTypePricePickerHeaderLayout,
      @NonNull TextView mapFuelTypePricePickerHeaderTextView,
      @NonNull ImageView mapFuelTypePricePickerHeaderView,
      @NonNull MotionLayout mapFuelTypePricePickerMotionLayout,
      @NonNull ConstraintLayout mapFuelTypePricePickerView) {
    this.rootView = rootView;
    this.mapFuelTypePricePicker = mapFuelTypePricePicker;
    this.mapFuelTypePricePickerHeaderInfoImageView = mapFuelTypePricePickerHeaderInfoImageView;
    this.mapFuelTypePricePickerHeaderLayout = mapFuelTypePricePickerHeaderLayout;
    this.mapFuelTypePricePickerHeaderTextView = mapFuelTypePricePickerHeaderTextView;
    this.mapFuelTypePricePickerHeaderView = mapFuelTypePricePickerHeaderView;
    this.mapFuelTypePricePickerMotionLayout = mapFuelTypePricePickerMotionLayout;
    this.mapFuelTypePricePickerView = mapFuelTypePricePickerView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPricePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPricePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the view. The optional parent only
    // shapes the layout parameters, and the addView below runs only on request.
    View root = inflater.inflate(R.layout.map_price_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPricePickerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id first and breaks on null, so the thrown message names the first missing
    // child. With the header text missing, for example, it names
    // map_fuel_type_price_picker_header_textView.
    missingId: {
      id = R.id.map_fuel_type_price_picker;
      MotionRecyclerView mapFuelTypePricePicker = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePicker == null) {
        break missingId;
      }

      id = R.id.map_fuel_type_price_picker_header_info_imageView;
      HighlightedImageView mapFuelTypePricePickerHeaderInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerHeaderInfoImageView == null) {
        break missingId;
      }

      id = R.id.map_fuel_type_price_picker_header_layout;
      RelativeLayout mapFuelTypePricePickerHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerHeaderLayout == null) {
        break missingId;
      }

      id = R.id.map_fuel_type_price_picker_header_textView;
      TextView mapFuelTypePricePickerHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerHeaderTextView == null) {
        break missingId;
      }

      id = R.id.map_fuel_type_price_picker_header_view;
      ImageView mapFuelTypePricePickerHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerHeaderView == null) {
        break missingId;
      }

      // The root itself fills this field without an ID lookup, and id keeps its previous value. A
      // root that is not a MotionLayout throws ClassCastException here, before the final picker
      // view lookup runs.
      MotionLayout mapFuelTypePricePickerMotionLayout = (MotionLayout) rootView;

      id = R.id.map_fuel_type_price_picker_view;
      ConstraintLayout mapFuelTypePricePickerView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelTypePricePickerView == null) {
        break missingId;
      }

      // Casts the root a second time for the rootView field, so both that field and getRoot return
      // the object assigned to mapFuelTypePricePickerMotionLayout.
      return new MapPricePickerViewBinding((MotionLayout) rootView, mapFuelTypePricePicker,
          mapFuelTypePricePickerHeaderInfoImageView, mapFuelTypePricePickerHeaderLayout,
          mapFuelTypePricePickerHeaderTextView, mapFuelTypePricePickerHeaderView,
          mapFuelTypePricePickerMotionLayout, mapFuelTypePricePickerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
