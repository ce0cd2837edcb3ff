/*
 * Binds the views of the fuel_discount_card_view layout onto a container the caller supplies,
 * instead of onto a root of its own. inflate adds the layout's content into parent and then binds
 * parent itself, so getRoot returns that parent, not a view created here. bind requires a
 * background ConstraintLayout, a HighlightedImageView close button and a title TextView somewhere
 * under the given root, and it throws on the first one missing.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class FuelDiscountCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout fuelDiscountCardViewBgLayout;

  @NonNull
  public final HighlightedImageView fuelDiscountCardViewCloseButton;

  @NonNull
  public final TextView fuelDiscountCardViewTitleTextView;

  private FuelDiscountCardViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout fuelDiscountCardViewBgLayout,
      @NonNull HighlightedImageView fuelDiscountCardViewCloseButton,
      @NonNull TextView fuelDiscountCardViewTitleTextView) {
    this.rootView = rootView;
    this.fuelDiscountCardViewBgLayout = fuelDiscountCardViewBgLayout;
    this.fuelDiscountCardViewCloseButton = fuelDiscountCardViewCloseButton;
    this.fuelDiscountCardViewTitleTextView = fuelDiscountCardViewTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelDiscountCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the content is inflated into it and it becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the content to parent. The return value is
    // unused because the lookups run on parent.
    inflater.inflate(R.layout.fuel_discount_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FuelDiscountCardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order background, close button, title. The first null breaks out with
    // id still holding that view's id.
    missingId: {
      id = R.id.fuel_discount_card_view_bg_layout;
      ConstraintLayout fuelDiscountCardViewBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelDiscountCardViewBgLayout == null) {
        break missingId;
      }

      id = R.id.fuel_discount_card_view_close_button;
      HighlightedImageView fuelDiscountCardViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelDiscountCardViewCloseButton == null) {
        break missingId;
      }

      id = R.id.fuel_discount_card_view_title_textView;
      TextView fuelDiscountCardViewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelDiscountCardViewTitleTextView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container passed to bind is accepted
      // as the root.
      return new FuelDiscountCardViewBinding(rootView, fuelDiscountCardViewBgLayout,
          fuelDiscountCardViewCloseButton, fuelDiscountCardViewTitleTextView);
    }
    // Only reached on a break. The id is expanded to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
