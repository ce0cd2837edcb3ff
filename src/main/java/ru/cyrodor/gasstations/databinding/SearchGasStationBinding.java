/*
 * Gives typed access to the named children of the search_gas_station layout: address, distance,
 * number and title text views plus a card view. inflate creates the tree from the layout resource
 * and passes it to bind. bind can also take a tree that other code inflated. Every lookup must
 * succeed before the object is built, so a returned holder never has a null field.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class SearchGasStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchGasStationAddressTextView;

  @NonNull
  public final CardView searchGasStationCardView;

  @NonNull
  public final TextView searchGasStationDistanceTextView;

  @NonNull
  public final TextView searchGasStationNumberTextView;

  @NonNull
  public final TextView searchGasStationTitleTextView;

  private SearchGasStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchGasStationAddressTextView,
      @NonNull CardView searchGasStationCardView,
      @NonNull TextView searchGasStationDistanceTextView,
      @NonNull TextView searchGasStationNumberTextView,
      @NonNull TextView searchGasStationTitleTextView) {
    this.rootView = rootView;
    this.searchGasStationAddressTextView = searchGasStationAddressTextView;
    this.searchGasStationCardView = searchGasStationCardView;
    this.searchGasStationDistanceTextView = searchGasStationDistanceTextView;
    this.searchGasStationNumberTextView = searchGasStationNumberTextView;
    this.searchGasStationTitleTextView = searchGasStationTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGasStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGasStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root with layout params taken
    // from the parent. Attaching is left to addView below, so bind always receives the inflated
    // view and not the parent.
    View root = inflater.inflate(R.layout.search_gas_station, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and then parent must not be null or
      // addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGasStationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // first one checked. For example, with both the address and the title text views missing,
      // the message names search_gas_station_address_textView.
      id = R.id.search_gas_station_address_textView;
      TextView searchGasStationAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchGasStationAddressTextView == null) {
        break missingId;
      }

      id = R.id.search_gas_station_cardView;
      CardView searchGasStationCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchGasStationCardView == null) {
        break missingId;
      }

      id = R.id.search_gas_station_distance_textView;
      TextView searchGasStationDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchGasStationDistanceTextView == null) {
        break missingId;
      }

      id = R.id.search_gas_station_number_textView;
      TextView searchGasStationNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchGasStationNumberTextView == null) {
        break missingId;
      }

      id = R.id.search_gas_station_title_textView;
      TextView searchGasStationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchGasStationTitleTextView == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type therefore fails here with
      // ClassCastException, even after all five children were found.
      return new SearchGasStationBinding((ConstraintLayout) rootView,
          searchGasStationAddressTextView, searchGasStationCardView,
          searchGasStationDistanceTextView, searchGasStationNumberTextView,
          searchGasStationTitleTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
