/*
 * Binds map_item_info, a LinearLayout row with an info text, a number text, a state image and a
 * HighlightedImageView, into typed fields. Both inflate overloads end in bind, which searches the
 * root for the four ids in field order. The holder is built only when all four are present. A
 * missing child stops binding with a NullPointerException whose message carries the resource name
 * of the first id not found.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class MapItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mapItemInfoInfoTextView;

  /**
   * Typed as HighlightedImageView, so the layout must declare that class under this id. Any other
   * view class there makes bind throw ClassCastException.
   */
  @NonNull
  public final HighlightedImageView mapItemInfoNoBonusesImageView;

  @NonNull
  public final TextView mapItemInfoNumberTextView;

  /**
   * A plain ImageView, so any ImageView subclass under this id is accepted.
   */
  @NonNull
  public final ImageView mapItemInfoStateImageView;

  private MapItemInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mapItemInfoInfoTextView,
      @NonNull HighlightedImageView mapItemInfoNoBonusesImageView,
      @NonNull TextView mapItemInfoNumberTextView, @NonNull ImageView mapItemInfoStateImageView) {
    this.rootView = rootView;
    this.mapItemInfoInfoTextView = mapItemInfoInfoTextView;
    this.mapItemInfoNoBonusesImageView = mapItemInfoNoBonusesImageView;
    this.mapItemInfoNumberTextView = mapItemInfoNumberTextView;
    this.mapItemInfoStateImageView = mapItemInfoStateImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of the row to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_item_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id currently being searched. A break therefore leaves it pointing at
      // the missing view for the message after the block.
      id = R.id.map_item_info_info_textView;
      TextView mapItemInfoInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemInfoInfoTextView == null) {
        break missingId;
      }

      id = R.id.map_item_info_no_bonuses_imageView;
      HighlightedImageView mapItemInfoNoBonusesImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemInfoNoBonusesImageView == null) {
        break missingId;
      }

      id = R.id.map_item_info_number_textView;
      TextView mapItemInfoNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemInfoNumberTextView == null) {
        break missingId;
      }

      id = R.id.map_item_info_state_imageView;
      ImageView mapItemInfoStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapItemInfoStateImageView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children are found, so a wrong root type
      // surfaces as ClassCastException at this point.
      return new MapItemInfoBinding((LinearLayout) rootView, mapItemInfoInfoTextView,
          mapItemInfoNoBonusesImageView, mapItemInfoNumberTextView, mapItemInfoStateImageView);
    }
    // This is reached only through a break out of the block above, and the int id becomes its
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
