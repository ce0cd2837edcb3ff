/*
 * Binds the views of fuel_payment_top_bar_card_view directly onto a container the caller supplies.
 * inflate adds the layout's contents into parent, and bind then searches that parent for one
 * CardView, one ImageView and two TextViews. Because the root is the parent itself, getRoot
 * returns the container that was passed in, and rootView is typed as a plain View. The layout must
 * already be in the container when bind runs, or the first lookup finds nothing and bind throws.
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

public final class FuelPaymentTopBarCardViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the parent container, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView fuelPaymentTopBarCardViewPoint;

  @NonNull
  public final ImageView fuelPaymentTopBarCardViewTanecoImageView;

  @NonNull
  public final TextView fuelPaymentTopBarCardViewText;

  @NonNull
  public final TextView fuelPaymentTopBarCardViewTitle;

  private FuelPaymentTopBarCardViewBinding(@NonNull View rootView,
      @NonNull CardView fuelPaymentTopBarCardViewPoint,
      @NonNull ImageView fuelPaymentTopBarCardViewTanecoImageView,
      @NonNull TextView fuelPaymentTopBarCardViewText,
      @NonNull TextView fuelPaymentTopBarCardViewTitle) {
    this.rootView = rootView;
    this.fuelPaymentTopBarCardViewPoint = fuelPaymentTopBarCardViewPoint;
    this.fuelPaymentTopBarCardViewTanecoImageView = fuelPaymentTopBarCardViewTanecoImageView;
    this.fuelPaymentTopBarCardViewText = fuelPaymentTopBarCardViewText;
    this.fuelPaymentTopBarCardViewTitle = fuelPaymentTopBarCardViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentTopBarCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, because the annotation does not stop a null at runtime
    // and this binding has no container of its own to inflate into or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to parent, so
    // the return value is not needed and parent is what bind searches.
    inflater.inflate(R.layout.fuel_payment_top_bar_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FuelPaymentTopBarCardViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fuel_payment_top_bar_cardView_point;
      CardView fuelPaymentTopBarCardViewPoint = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarCardViewPoint == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_cardView_taneco_imageView;
      ImageView fuelPaymentTopBarCardViewTanecoImageView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarCardViewTanecoImageView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_cardView_text;
      TextView fuelPaymentTopBarCardViewText = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarCardViewText == null) {
        break missingId;
      }

      id = R.id.fuel_payment_top_bar_cardView_title;
      TextView fuelPaymentTopBarCardViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentTopBarCardViewTitle == null) {
        break missingId;
      }

      return new FuelPaymentTopBarCardViewBinding(rootView, fuelPaymentTopBarCardViewPoint,
          fuelPaymentTopBarCardViewTanecoImageView, fuelPaymentTopBarCardViewText,
          fuelPaymentTopBarCardViewTitle);
    }
    // Lookups run in a fixed order, so when several views are absent only the first one's
    // package:id/entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
