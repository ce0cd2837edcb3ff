/*
 * Binds the fragment_map_item layout, whose root is a CommonMotionLayout, to typed references for
 * its buttons, content area and info view. inflate creates the tree and bind finds eight children
 * by id. bind then uses the root itself as the ninth reference and passes everything to the
 * private constructor. A missing child makes bind throw, so every field of a built instance is
 * set.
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

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CommonMotionLayout;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.mapItem.MapItemInfoView;

public final class FragmentMapItemBinding implements ViewBinding {
  /**
   * Holds the same object as mapItemMotionLayout; bind casts one root view for both.
   */
  @NonNull
  private final CommonMotionLayout rootView;

  /**
   * buyProductsBtn and buyProductsBtnContainer are looked up separately, and both must exist for
   * bind to succeed.
   */
  @NonNull
  public final MaterialCardView buyProductsBtn;

  @NonNull
  public final FrameLayout buyProductsBtnContainer;

  /**
   * This and mapItemFuelPaymentButton are both LoadingButton, told apart only by their ids in
   * bind.
   */
  @NonNull
  public final LoadingButton mapItemActionButton;

  @NonNull
  public final ConstraintLayout mapItemButtonBgView;

  @NonNull
  public final LinearLayout mapItemContentLayout;

  @NonNull
  public final View mapItemDividerView;

  @NonNull
  public final LoadingButton mapItemFuelPaymentButton;

  @NonNull
  public final MapItemInfoView mapItemInfoView;

  /**
   * Not a child lookup: this is the root view, so it can never be the cause of a missing-view
   * error.
   */
  @NonNull
  public final CommonMotionLayout mapItemMotionLayout;

  /**
   * Takes the root twice, as rootView and as mapItemMotionLayout, and bind passes the same
   * instance to both.
   */
  private FragmentMapItemBinding(@NonNull CommonMotionLayout rootView,
      @NonNull MaterialCardView buyProductsBtn,
      @NonNull FrameLayout buyProductsBtnContainer,
      @NonNull LoadingButton mapItemActionButton,
      @NonNull ConstraintLayout mapItemButtonBgView,
      @NonNull LinearLayout mapItemContentLayout,
      @NonNull View mapItemDividerView,
      @NonNull LoadingButton mapItemFuelPaymentButton,
      @NonNull MapItemInfoView mapItemInfoView,
      @NonNull CommonMotionLayout mapItemMotionLayout) {
    this.rootView = rootView;
    this.buyProductsBtn = buyProductsBtn;
    this.buyProductsBtnContainer = buyProductsBtnContainer;
    this.mapItemActionButton = mapItemActionButton;
    this.mapItemButtonBgView = mapItemButtonBgView;
    this.mapItemContentLayout = mapItemContentLayout;
    this.mapItemDividerView = mapItemDividerView;
    this.mapItemFuelPaymentButton = mapItemFuelPaymentButton;
    this.mapItemInfoView = mapItemInfoView;
    this.mapItemMotionLayout = mapItemMotionLayout;
  }

  @Override
  @NonNull
  public CommonMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which bind casts to
    // CommonMotionLayout. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_map_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buy_products_btn;
      MaterialCardView buyProductsBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyProductsBtn == null) {
        break missingId;
      }

      id = R.id.buy_products_btn_container;
      FrameLayout buyProductsBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyProductsBtnContainer == null) {
        break missingId;
      }

      id = R.id.map_item_action_button;
      LoadingButton mapItemActionButton = ViewBindings.findChildViewById(rootView, id);
      if (mapItemActionButton == null) {
        break missingId;
      }

      id = R.id.map_item_button_bg_view;
      ConstraintLayout mapItemButtonBgView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemButtonBgView == null) {
        break missingId;
      }

      id = R.id.map_item_content_layout;
      LinearLayout mapItemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapItemContentLayout == null) {
        break missingId;
      }

      id = R.id.map_item_divider_view;
      View mapItemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemDividerView == null) {
        break missingId;
      }

      id = R.id.map_item_fuel_payment_button;
      LoadingButton mapItemFuelPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (mapItemFuelPaymentButton == null) {
        break missingId;
      }

      id = R.id.map_item_info_view;
      MapItemInfoView mapItemInfoView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemInfoView == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because findChildViewById searches only below the
      // root and would not find the root's own id.
      CommonMotionLayout mapItemMotionLayout = (CommonMotionLayout) rootView;

      // The cast repeats the one above on the same object. A root of another class throws
      // ClassCastException before this point.
      return new FragmentMapItemBinding((CommonMotionLayout) rootView, buyProductsBtn,
          buyProductsBtnContainer, mapItemActionButton, mapItemButtonBgView, mapItemContentLayout,
          mapItemDividerView, mapItemFuelPaymentButton, mapItemInfoView, mapItemMotionLayout);
    }
    // Turns the failing id into its full resource name, for example one ending in
    // id/map_item_info_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
