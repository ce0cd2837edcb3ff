/*
 * Binds the close button and WebView of the mystery shopper layout under a ConstraintLayout root.
 * inflate builds R.layout.activity_mystery_shopper and passes the root to bind, which checks both
 * ids in order and either returns a binding or throws naming the first missing one.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class ActivityMysteryShopperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedImageView mysteryShopperCloseButton;

  @NonNull
  public final WebView mysteryShopperWebView;

  /**
   * Reached only from bind once both views are known to be non-null.
   */
  private ActivityMysteryShopperBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedImageView mysteryShopperCloseButton,
      @NonNull WebView mysteryShopperWebView) {
    this.rootView = rootView;
    this.mysteryShopperCloseButton = mysteryShopperCloseButton;
    this.mysteryShopperWebView = mysteryShopperWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMysteryShopperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMysteryShopperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the returned root is the layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_mystery_shopper, parent, false);
    // parent must be non-null here, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMysteryShopperBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked before the WebView, so if both are missing the message names
      // mystery_shopper_close_button.
      id = R.id.mystery_shopper_close_button;
      HighlightedImageView mysteryShopperCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (mysteryShopperCloseButton == null) {
        break missingId;
      }

      id = R.id.mystery_shopper_web_view;
      WebView mysteryShopperWebView = ViewBindings.findChildViewById(rootView, id);
      if (mysteryShopperWebView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root fails here even with
      // both views present.
      return new ActivityMysteryShopperBinding((ConstraintLayout) rootView,
          mysteryShopperCloseButton, mysteryShopperWebView);
    }
    // id still holds the lookup that failed, turned into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
