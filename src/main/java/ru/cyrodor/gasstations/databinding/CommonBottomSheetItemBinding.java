/*
 * Binds the common_bottom_sheet_item layout, whose root is a CardView that doubles as
 * commonBottomSheetItemCardView, so the root and that field are one object. Inflation builds the
 * tree detached, and bind then requires the content LinearLayout, the ImageView and the TextView
 * beneath that card. A missing child produces a NullPointerException naming the first absent id. A
 * root that is not a CardView fails with a ClassCastException before any lookup runs.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class CommonBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; it is taken from the root by a cast, not looked up by id.
   */
  @NonNull
  public final CardView commonBottomSheetItemCardView;

  @NonNull
  public final LinearLayout commonBottomSheetItemContentLayout;

  @NonNull
  public final ImageView commonBottomSheetItemImageView;

  @NonNull
  public final TextView commonBottomSheetItemTextView;

  private CommonBottomSheetItemBinding(@NonNull final CardView rootView,
      @NonNull final CardView commonBottomSheetItemCardView,
      @NonNull final LinearLayout commonBottomSheetItemContentLayout,
      @NonNull final ImageView commonBottomSheetItemImageView,
      @NonNull final TextView commonBottomSheetItemTextView) {
    this.rootView = rootView;
    this.commonBottomSheetItemCardView = commonBottomSheetItemCardView;
    this.commonBottomSheetItemContentLayout = commonBottomSheetItemContentLayout;
    this.commonBottomSheetItemImageView = commonBottomSheetItemImageView;
    this.commonBottomSheetItemTextView = commonBottomSheetItemTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomSheetItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomSheetItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false returns the CardView root itself; parent, when given, only contributes
    // layout parameters.
    final View root = inflater.inflate(R.layout.common_bottom_sheet_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomSheetItemBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The card is the root itself, which findChildViewById would not return because it searches
      // only below the given view. This cast runs first, so a root that is not a CardView fails
      // here with ClassCastException.
      final CardView commonBottomSheetItemCardView = (CardView) rootView;

      // From here on, id tracks the current lookup so the error path can name it; the root cast
      // above sets no id because the root cannot be missing.
      id = R.id.common_bottom_sheet_item_content_layout;
      LinearLayout commonBottomSheetItemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetItemContentLayout == null) {
        break missingId;
      }

      id = R.id.common_bottom_sheet_item_imageView;
      ImageView commonBottomSheetItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetItemImageView == null) {
        break missingId;
      }

      id = R.id.common_bottom_sheet_item_textView;
      TextView commonBottomSheetItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetItemTextView == null) {
        break missingId;
      }

      return new CommonBottomSheetItemBinding((CardView) rootView, commonBottomSheetItemCardView,
          commonBottomSheetItemContentLayout, commonBottomSheetItemImageView,
          commonBottomSheetItemTextView);
    }
    // For example, with the content layout and image found but common_bottom_sheet_item_textView
    // absent, the message names that text view's resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
