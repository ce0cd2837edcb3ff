/*
 * Binds a fuel filter item: a ConstraintLayout root with two CardViews (a color background and a
 * leading view), a content ConstraintLayout, an icon ImageView and a TextView for the fuel type.
 * inflate builds the tree and hands it to bind, which resolves the five children by id in a fixed
 * order and stops at the first null. The private constructor then stores them with the root, so
 * every field is final and non-null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class SearchFilterFuelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both this and searchFilterFuelLeadingView are CardViews, so the compiler cannot tell their ids
   * apart; only the id used in bind decides which card each field refers to.
   */
  @NonNull
  public final CardView searchFilterFuelColorBgView;

  /**
   * A ConstraintLayout inside the root and separate from rootView; the lookup searches only the
   * views under the root, never the root itself.
   */
  @NonNull
  public final ConstraintLayout searchFilterFuelContentLayout;

  @NonNull
  public final ImageView searchFilterFuelIconImageView;

  @NonNull
  public final CardView searchFilterFuelLeadingView;

  @NonNull
  public final TextView searchFilterFuelTypeTextView;

  private SearchFilterFuelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView searchFilterFuelColorBgView,
      @NonNull ConstraintLayout searchFilterFuelContentLayout,
      @NonNull ImageView searchFilterFuelIconImageView,
      @NonNull CardView searchFilterFuelLeadingView,
      @NonNull TextView searchFilterFuelTypeTextView) {
    this.rootView = rootView;
    this.searchFilterFuelColorBgView = searchFilterFuelColorBgView;
    this.searchFilterFuelContentLayout = searchFilterFuelContentLayout;
    this.searchFilterFuelIconImageView = searchFilterFuelIconImageView;
    this.searchFilterFuelLeadingView = searchFilterFuelLeadingView;
    this.searchFilterFuelTypeTextView = searchFilterFuelTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterFuelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root as the returned view; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.search_filter_fuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterFuelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups go color background, content layout, icon, leading view, type text; a layout
      // missing both the icon and the text reports the icon.
      id = R.id.search_filter_fuel_color_bg_view;
      CardView searchFilterFuelColorBgView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFuelColorBgView == null) {
        break missingId;
      }

      id = R.id.search_filter_fuel_content_layout;
      ConstraintLayout searchFilterFuelContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFuelContentLayout == null) {
        break missingId;
      }

      id = R.id.search_filter_fuel_icon_imageView;
      ImageView searchFilterFuelIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFuelIconImageView == null) {
        break missingId;
      }

      id = R.id.search_filter_fuel_leading_view;
      CardView searchFilterFuelLeadingView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFuelLeadingView == null) {
        break missingId;
      }

      id = R.id.search_filter_fuel_type_textView;
      TextView searchFilterFuelTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFuelTypeTextView == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a ConstraintLayout fails with
      // ClassCastException only after all five lookups succeed.
      return new SearchFilterFuelBinding((ConstraintLayout) rootView, searchFilterFuelColorBgView,
          searchFilterFuelContentLayout, searchFilterFuelIconImageView,
          searchFilterFuelLeadingView, searchFilterFuelTypeTextView);
    }
    // id holds the id whose lookup returned null; its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
