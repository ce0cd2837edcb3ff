/*
 * Binds the fuel discount screen layout to four typed fields: a background image, a close button,
 * and title and description texts. inflate builds the layout and hands its root to bind; bind
 * looks up each child by id and either returns a complete binding or throws, naming the first id
 * it could not find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class ActivityFuelDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fuelDiscountBgImageImageView;

  /**
   * The view under this id must be a HighlightedImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final HighlightedImageView fuelDiscountCloseButton;

  @NonNull
  public final TextView fuelDiscountDescriptionTextView;

  @NonNull
  public final TextView fuelDiscountTitleTextView;

  private ActivityFuelDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fuelDiscountBgImageImageView,
      @NonNull HighlightedImageView fuelDiscountCloseButton,
      @NonNull TextView fuelDiscountDescriptionTextView, @NonNull TextView fuelDiscountTitleTextView) {
    this.rootView = rootView;
    this.fuelDiscountBgImageImageView = fuelDiscountBgImageImageView;
    this.fuelDiscountCloseButton = fuelDiscountCloseButton;
    this.fuelDiscountDescriptionTextView = fuelDiscountDescriptionTextView;
    this.fuelDiscountTitleTextView = fuelDiscountTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuelDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuelDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, not parent; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_fuel_discount, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuelDiscountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id always holds the id of the lookup in progress, so breaking out carries the failing id to
    // the message code below.
    missingId: {
      id = R.id.fuel_discount_bg_image_imageView;
      ImageView fuelDiscountBgImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelDiscountBgImageImageView == null) {
        break missingId;
      }

      id = R.id.fuel_discount_close_button;
      HighlightedImageView fuelDiscountCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelDiscountCloseButton == null) {
        break missingId;
      }

      id = R.id.fuel_discount_description_textView;
      TextView fuelDiscountDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelDiscountDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.fuel_discount_title_textView;
      TextView fuelDiscountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelDiscountTitleTextView == null) {
        break missingId;
      }

      // All four children were found; the root must be a ConstraintLayout for this cast to pass.
      return new ActivityFuelDiscountBinding((ConstraintLayout) rootView,
          fuelDiscountBgImageImageView, fuelDiscountCloseButton, fuelDiscountDescriptionTextView,
          fuelDiscountTitleTextView);
    }
    // Converts the numeric id to its resource name, so the message names the view, e.g.
    // fuel_discount_title_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
