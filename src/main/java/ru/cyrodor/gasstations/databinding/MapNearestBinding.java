/*
 * Binds the map_nearest layout, which inflate places directly into a required parent container;
 * that container then acts as the root. bind resolves seven children by ID in a fixed order: a
 * close ImageButton, a ConstraintLayout content area, four TextViews for distance, filter, number
 * and title, and an ImageView. The private constructor stores them as final public fields. A
 * missing child stops the search at once and raises a NullPointerException naming that resource.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class MapNearestBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in, so getRoot returns the caller's own
   * container, not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton mapNearestCloseButton;

  @NonNull
  public final ConstraintLayout mapNearestContentLayout;

  @NonNull
  public final TextView mapNearestDistanceTextView;

  @NonNull
  public final TextView mapNearestFilterTextView;

  @NonNull
  public final ImageView mapNearestImageView;

  @NonNull
  public final TextView mapNearestNumberTextView;

  @NonNull
  public final TextView mapNearestTitleTextView;

  private MapNearestBinding(@NonNull View rootView,
      @NonNull ImageButton mapNearestCloseButton,
      @NonNull ConstraintLayout mapNearestContentLayout,
      @NonNull TextView mapNearestDistanceTextView, @NonNull TextView mapNearestFilterTextView,
      @NonNull ImageView mapNearestImageView, @NonNull TextView mapNearestNumberTextView,
      @NonNull TextView mapNearestTitleTextView) {
    this.rootView = rootView;
    this.mapNearestCloseButton = mapNearestCloseButton;
    this.mapNearestContentLayout = mapNearestContentLayout;
    this.mapNearestDistanceTextView = mapNearestDistanceTextView;
    this.mapNearestFilterTextView = mapNearestFilterTextView;
    this.mapNearestImageView = mapNearestImageView;
    this.mapNearestNumberTextView = mapNearestNumberTextView;
    this.mapNearestTitleTextView = mapNearestTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapNearestBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent. The annotation does not stop a null
    // argument at run time, and the layout needs a container to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent adds the layout's views to that parent, and bind then
    // searches it. The return value is ignored because it is parent itself.
    inflater.inflate(R.layout.map_nearest, parent);
    return bind(parent);
  }

  @NonNull
  public static MapNearestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call, and id always holds
    // the ID of the lookup that failed. For example, when the first three children exist but the
    // filter text does not, the message names map_nearest_filter_textView.
    missingId: {
      id = R.id.map_nearest_close_button;
      ImageButton mapNearestCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestCloseButton == null) {
        break missingId;
      }

      id = R.id.map_nearest_content_layout;
      // The generic lookup casts to ConstraintLayout at assignment, so a child with this ID of
      // another type ends in ClassCastException, not in the missing-view message.
      ConstraintLayout mapNearestContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestContentLayout == null) {
        break missingId;
      }

      id = R.id.map_nearest_distance_textView;
      TextView mapNearestDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestDistanceTextView == null) {
        break missingId;
      }

      id = R.id.map_nearest_filter_textView;
      TextView mapNearestFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestFilterTextView == null) {
        break missingId;
      }

      id = R.id.map_nearest_imageView;
      ImageView mapNearestImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestImageView == null) {
        break missingId;
      }

      id = R.id.map_nearest_number_textView;
      TextView mapNearestNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestNumberTextView == null) {
        break missingId;
      }

      id = R.id.map_nearest_title_textView;
      TextView mapNearestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapNearestTitleTextView == null) {
        break missingId;
      }

      return new MapNearestBinding(rootView, mapNearestCloseButton, mapNearestContentLayout,
          mapNearestDistanceTextView, mapNearestFilterTextView, mapNearestImageView,
          mapNearestNumberTextView, mapNearestTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
