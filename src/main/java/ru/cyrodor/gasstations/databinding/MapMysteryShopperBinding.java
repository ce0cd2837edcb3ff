/*
 * Binds the map_mystery_shopper layout, whose views are inflated straight into a caller-supplied
 * container instead of under a root of their own. That container serves as the binding's root.
 * bind looks up five children inside it: a background image, a clickable area, a close button of
 * type HighlightedImageView, a second image and a title text. The only inflate method requires a
 * parent, and the inflated views are placed directly into it.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class MapMysteryShopperBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate it is the parent container itself, not a view
   * created by inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mapMysteryShopperBgImageView;

  @NonNull
  public final View mapMysteryShopperClickableLayout;

  @NonNull
  public final HighlightedImageView mapMysteryShopperCloseButton;

  @NonNull
  public final ImageView mapMysteryShopperImageView;

  @NonNull
  public final TextView mapMysteryShopperTitleTextView;

  private MapMysteryShopperBinding(@NonNull View rootView,
      @NonNull ImageView mapMysteryShopperBgImageView,
      @NonNull View mapMysteryShopperClickableLayout,
      @NonNull HighlightedImageView mapMysteryShopperCloseButton,
      @NonNull ImageView mapMysteryShopperImageView,
      @NonNull TextView mapMysteryShopperTitleTextView) {
    this.rootView = rootView;
    this.mapMysteryShopperBgImageView = mapMysteryShopperBgImageView;
    this.mapMysteryShopperClickableLayout = mapMysteryShopperClickableLayout;
    this.mapMysteryShopperCloseButton = mapMysteryShopperCloseButton;
    this.mapMysteryShopperImageView = mapMysteryShopperImageView;
    this.mapMysteryShopperTitleTextView = mapMysteryShopperTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMysteryShopperBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate NullPointerException with the
    // message parent, because the annotation alone is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and binding parent
    // afterwards finds them as its children. Calling this twice on one parent adds the views a
    // second time.
    inflater.inflate(R.layout.map_mystery_shopper, parent);
    return bind(parent);
  }

  @NonNull
  public static MapMysteryShopperBinding bind(@NonNull View rootView) {
    int id;
    // The ID is assigned before each lookup, so a break leaves id on the missing child. The
    // lookups run in a fixed order, and the first absent view decides the reported name.
    missingId: {
      id = R.id.map_mystery_shopper_bg_imageView;
      ImageView mapMysteryShopperBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapMysteryShopperBgImageView == null) {
        break missingId;
      }

      id = R.id.map_mystery_shopper_clickable_layout;
      View mapMysteryShopperClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapMysteryShopperClickableLayout == null) {
        break missingId;
      }

      id = R.id.map_mystery_shopper_close_button;
      // The found view is cast to HighlightedImageView on assignment, so a view with this ID of
      // another class throws ClassCastException instead of reaching the missing-ID path.
      HighlightedImageView mapMysteryShopperCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (mapMysteryShopperCloseButton == null) {
        break missingId;
      }

      id = R.id.map_mystery_shopper_imageView;
      ImageView mapMysteryShopperImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapMysteryShopperImageView == null) {
        break missingId;
      }

      id = R.id.map_mystery_shopper_title_textView;
      TextView mapMysteryShopperTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapMysteryShopperTitleTextView == null) {
        break missingId;
      }

      return new MapMysteryShopperBinding(rootView, mapMysteryShopperBgImageView,
          mapMysteryShopperClickableLayout, mapMysteryShopperCloseButton, mapMysteryShopperImageView,
          mapMysteryShopperTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
