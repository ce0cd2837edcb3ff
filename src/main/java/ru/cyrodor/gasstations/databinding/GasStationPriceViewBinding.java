/*
 * Binds a card, an image and two text views from the gas_station_price_view layout to typed
 * fields. The single inflate adds the layout's views into a required parent and then binds that
 * parent, so getRoot() returns the caller's own container rather than a separate layout root. bind
 * checks the ids in a fixed order and throws with the resource name of the first one it cannot
 * find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFuelDiscountTextView;

public final class GasStationPriceViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView gasStationPriceCardView;

  @NonNull
  public final ImageView gasStationPriceImageView;

  @NonNull
  public final TextView gasStationPricePrimaryTextView;

  @NonNull
  public final GasStationFuelDiscountTextView gasStationPriceSecondaryTextView;

  private GasStationPriceViewBinding(@NonNull View rootView,
      @NonNull CardView gasStationPriceCardView, @NonNull ImageView gasStationPriceImageView,
      @NonNull TextView gasStationPricePrimaryTextView,
      @NonNull GasStationFuelDiscountTextView gasStationPriceSecondaryTextView) {
    this.rootView = rootView;
    this.gasStationPriceCardView = gasStationPriceCardView;
    this.gasStationPriceImageView = gasStationPriceImageView;
    this.gasStationPricePrimaryTextView = gasStationPricePrimaryTextView;
    this.gasStationPriceSecondaryTextView = gasStationPriceSecondaryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front, since the parent is both the attach target and the view
    // that gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so there is no separate
    // layout root to return. Binding parent is what makes the lookups below search the newly added
    // views.
    inflater.inflate(R.layout.gas_station_price_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GasStationPriceViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if the card and image are found but the primary text view is not, id still
    // holds R.id.gas_station_price_primary_textView when the break fires. The exception names that
    // id, and the secondary view is never looked up.
    missingId: {
      id = R.id.gas_station_price_cardView;
      CardView gasStationPriceCardView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationPriceCardView == null) {
        break missingId;
      }

      id = R.id.gas_station_price_imageView;
      ImageView gasStationPriceImageView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationPriceImageView == null) {
        break missingId;
      }

      id = R.id.gas_station_price_primary_textView;
      TextView gasStationPricePrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationPricePrimaryTextView == null) {
        break missingId;
      }

      id = R.id.gas_station_price_secondary_textView;
      GasStationFuelDiscountTextView gasStationPriceSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationPriceSecondaryTextView == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast is needed and any parent type is accepted.
      return new GasStationPriceViewBinding(rootView, gasStationPriceCardView,
          gasStationPriceImageView, gasStationPricePrimaryTextView,
          gasStationPriceSecondaryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
