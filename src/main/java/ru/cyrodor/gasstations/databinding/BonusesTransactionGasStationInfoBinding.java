/*
 * Holds typed references to the views of bonuses_transaction_gas_station_info: address, number and
 * title text views, an image and a clickable LinearLayout. Its single inflate method places the
 * layout's views directly inside a required parent and binds against that parent, so getRoot
 * returns the caller's container. bind searches for the five children by id in a fixed order and
 * returns a full holder only if every lookup succeeds; the first one that fails ends the search
 * and becomes the id named in a NullPointerException.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class BonusesTransactionGasStationInfoBinding implements ViewBinding {
  /**
   * Plain View because, through inflate, this is the caller's parent rather than a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bonusesTransactionGasStationAddressTextView;

  /**
   * Declared as LinearLayout, so the view found under this id must really be one or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout bonusesTransactionGasStationClickableLayout;

  @NonNull
  public final ImageView bonusesTransactionGasStationImageView;

  @NonNull
  public final TextView bonusesTransactionGasStationNumberTextView;

  @NonNull
  public final TextView bonusesTransactionGasStationTitleTextView;

  private BonusesTransactionGasStationInfoBinding(@NonNull View rootView,
      @NonNull TextView bonusesTransactionGasStationAddressTextView,
      @NonNull LinearLayout bonusesTransactionGasStationClickableLayout,
      @NonNull ImageView bonusesTransactionGasStationImageView,
      @NonNull TextView bonusesTransactionGasStationNumberTextView,
      @NonNull TextView bonusesTransactionGasStationTitleTextView) {
    this.rootView = rootView;
    this.bonusesTransactionGasStationAddressTextView = bonusesTransactionGasStationAddressTextView;
    this.bonusesTransactionGasStationClickableLayout = bonusesTransactionGasStationClickableLayout;
    this.bonusesTransactionGasStationImageView = bonusesTransactionGasStationImageView;
    this.bonusesTransactionGasStationNumberTextView = bonusesTransactionGasStationNumberTextView;
    this.bonusesTransactionGasStationTitleTextView = bonusesTransactionGasStationTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory since the layout's views are added straight into it.
   */
  @NonNull
  public static BonusesTransactionGasStationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time guard behind the annotation; a null parent fails here, before inflation, with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches to a non-null parent, so the returned view is not kept.
    inflater.inflate(R.layout.bonuses_transaction_gas_station_info, parent);
    // Lookups then cover all of parent's descendants, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static BonusesTransactionGasStationInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bonuses_transaction_gas_station_address_textView;
      // findChildViewById yields null instead of throwing when no view below rootView has this id.
      TextView bonusesTransactionGasStationAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionGasStationAddressTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_gas_station_clickable_layout;
      LinearLayout bonusesTransactionGasStationClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionGasStationClickableLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_gas_station_imageView;
      ImageView bonusesTransactionGasStationImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionGasStationImageView == null) {
        break missingId;
      }

      // Example: if address, clickable layout and image are found but this lookup fails, id holds
      // R.id.bonuses_transaction_gas_station_number_textView at the break and the exception names
      // it.
      id = R.id.bonuses_transaction_gas_station_number_textView;
      TextView bonusesTransactionGasStationNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionGasStationNumberTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_transaction_gas_station_title_textView;
      TextView bonusesTransactionGasStationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTransactionGasStationTitleTextView == null) {
        break missingId;
      }

      // No cast on rootView, so any View works as root when all five ids resolve beneath it.
      return new BonusesTransactionGasStationInfoBinding(rootView,
          bonusesTransactionGasStationAddressTextView, bonusesTransactionGasStationClickableLayout,
          bonusesTransactionGasStationImageView, bonusesTransactionGasStationNumberTextView,
          bonusesTransactionGasStationTitleTextView);
    }
    // Reached only by a break, so id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
