/*
 * Exposes the views of the fragment_upgrade_card_story_page_two layout as typed final fields, so
 * callers skip their own findViewById calls. Either inflate overload creates the tree and passes
 * it to bind, or bind is called on a root inflated elsewhere. bind demands four children by id,
 * checked in order: text, card, background image, content layout. It throws naming the first one
 * absent, and it casts the root to ConstraintLayout for both getRoot and the main layout field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class FragmentUpgradeCardStoryPageTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView upgradeCardStoryPageTwoActionCardTextView;

  @NonNull
  public final MaterialCardView upgradeCardStoryPageTwoActionCardView;

  @NonNull
  public final ImageView upgradeCardStoryPageTwoBgImageView;

  @NonNull
  public final LinearLayout upgradeCardStoryPageTwoContentLayout;

  /**
   * The same instance as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout upgradeCardStoryPageTwoMainLayout;

  private FragmentUpgradeCardStoryPageTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView upgradeCardStoryPageTwoActionCardTextView,
      @NonNull MaterialCardView upgradeCardStoryPageTwoActionCardView,
      @NonNull ImageView upgradeCardStoryPageTwoBgImageView,
      @NonNull LinearLayout upgradeCardStoryPageTwoContentLayout,
      @NonNull ConstraintLayout upgradeCardStoryPageTwoMainLayout) {
    this.rootView = rootView;
    this.upgradeCardStoryPageTwoActionCardTextView = upgradeCardStoryPageTwoActionCardTextView;
    this.upgradeCardStoryPageTwoActionCardView = upgradeCardStoryPageTwoActionCardView;
    this.upgradeCardStoryPageTwoBgImageView = upgradeCardStoryPageTwoBgImageView;
    this.upgradeCardStoryPageTwoContentLayout = upgradeCardStoryPageTwoContentLayout;
    this.upgradeCardStoryPageTwoMainLayout = upgradeCardStoryPageTwoMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the returned root detached, and the caller adds
    // getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params, and addView below does the attaching.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_upgrade_card_story_page_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so the break out of this block leaves id pointing at
    // the first missing view. Lookups search only beneath rootView, not rootView itself.
    missingId: {
      id = R.id.upgrade_card_story_page_two_action_card_textView;
      TextView upgradeCardStoryPageTwoActionCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageTwoActionCardTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_two_action_cardView;
      MaterialCardView upgradeCardStoryPageTwoActionCardView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageTwoActionCardView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_two_bg_imageView;
      ImageView upgradeCardStoryPageTwoBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageTwoBgImageView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_two_content_layout;
      LinearLayout upgradeCardStoryPageTwoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageTwoContentLayout == null) {
        break missingId;
      }

      // This throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout upgradeCardStoryPageTwoMainLayout = (ConstraintLayout) rootView;

      return new FragmentUpgradeCardStoryPageTwoBinding((ConstraintLayout) rootView,
          upgradeCardStoryPageTwoActionCardTextView, upgradeCardStoryPageTwoActionCardView,
          upgradeCardStoryPageTwoBgImageView, upgradeCardStoryPageTwoContentLayout,
          upgradeCardStoryPageTwoMainLayout);
    }
    // Reached only after a break. getResourceName expands the id into package:id/entry, for
    // example upgrade_card_story_page_two_action_cardView when the card view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
