/*
 * Wraps an inflated activity_announce layout in an object holding its ConstraintLayout root and
 * eleven typed child views, so callers use final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which is the only place a binding is built; bind can also be called
 * directly on a view tree inflated elsewhere. Construction fails with NullPointerException if a
 * required child id is absent, and with ClassCastException if the root is not a ConstraintLayout.
 * A returned binding therefore has every field set.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class ActivityAnnounceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedImageView announceCloseButton;

  @NonNull
  public final TextView announceConditionsTextView;

  @NonNull
  public final ImageView announceGoldImageView;

  @NonNull
  public final View announceGradientBg;

  @NonNull
  public final ImageView announceNewLevelsImageView;

  @NonNull
  public final ImageView announcePlatinumImageView;

  /**
   * A nested ConstraintLayout found by id below the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout announcePricesLayout;

  @NonNull
  public final View announceRadialGoldGradientView;

  @NonNull
  public final View announceRadialPlatinumGradientView;

  @NonNull
  public final TextView announceSubtitleTextView;

  @NonNull
  public final TextView announceTitleTextView;

  /**
   * Private, so a binding only comes from bind, after each child has been checked for null.
   */
  private ActivityAnnounceBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedImageView announceCloseButton,
      @NonNull TextView announceConditionsTextView, @NonNull ImageView announceGoldImageView,
      @NonNull View announceGradientBg, @NonNull ImageView announceNewLevelsImageView,
      @NonNull ImageView announcePlatinumImageView, @NonNull ConstraintLayout announcePricesLayout,
      @NonNull View announceRadialGoldGradientView,
      @NonNull View announceRadialPlatinumGradientView, @NonNull TextView announceSubtitleTextView,
      @NonNull TextView announceTitleTextView) {
    this.rootView = rootView;
    this.announceCloseButton = announceCloseButton;
    this.announceConditionsTextView = announceConditionsTextView;
    this.announceGoldImageView = announceGoldImageView;
    this.announceGradientBg = announceGradientBg;
    this.announceNewLevelsImageView = announceNewLevelsImageView;
    this.announcePlatinumImageView = announcePlatinumImageView;
    this.announcePricesLayout = announcePricesLayout;
    this.announceRadialGoldGradientView = announceRadialGoldGradientView;
    this.announceRadialPlatinumGradientView = announceRadialPlatinumGradientView;
    this.announceSubtitleTextView = announceSubtitleTextView;
    this.announceTitleTextView = announceTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and the
    // returned view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_announce, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnounceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each step assigns id before its lookup, so when a break leaves this block, id still names
    // the view that was not found.
    missingId: {
      id = R.id.announce_close_button;
      HighlightedImageView announceCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (announceCloseButton == null) {
        break missingId;
      }

      id = R.id.announce_conditions_textView;
      TextView announceConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (announceConditionsTextView == null) {
        break missingId;
      }

      id = R.id.announce_gold_imageView;
      ImageView announceGoldImageView = ViewBindings.findChildViewById(rootView, id);
      if (announceGoldImageView == null) {
        break missingId;
      }

      id = R.id.announce_gradient_bg;
      View announceGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (announceGradientBg == null) {
        break missingId;
      }

      id = R.id.announce_new_levels_imageView;
      ImageView announceNewLevelsImageView = ViewBindings.findChildViewById(rootView, id);
      if (announceNewLevelsImageView == null) {
        break missingId;
      }

      id = R.id.announce_platinum_imageView;
      ImageView announcePlatinumImageView = ViewBindings.findChildViewById(rootView, id);
      if (announcePlatinumImageView == null) {
        break missingId;
      }

      id = R.id.announce_prices_layout;
      ConstraintLayout announcePricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcePricesLayout == null) {
        break missingId;
      }

      id = R.id.announce_radial_gold_gradient_view;
      View announceRadialGoldGradientView = ViewBindings.findChildViewById(rootView, id);
      if (announceRadialGoldGradientView == null) {
        break missingId;
      }

      id = R.id.announce_radial_platinum_gradient_view;
      View announceRadialPlatinumGradientView = ViewBindings.findChildViewById(rootView, id);
      if (announceRadialPlatinumGradientView == null) {
        break missingId;
      }

      id = R.id.announce_subtitle_textView;
      TextView announceSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (announceSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.announce_title_textView;
      TextView announceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (announceTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here even after every child was found.
      return new ActivityAnnounceBinding((ConstraintLayout) rootView, announceCloseButton,
          announceConditionsTextView, announceGoldImageView, announceGradientBg,
          announceNewLevelsImageView, announcePlatinumImageView, announcePricesLayout,
          announceRadialGoldGradientView, announceRadialPlatinumGradientView,
          announceSubtitleTextView, announceTitleTextView);
    }
    // Reached only through a break. For example, if the close button is found but
    // announce_conditions_textView is not, id still holds the conditions id and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
