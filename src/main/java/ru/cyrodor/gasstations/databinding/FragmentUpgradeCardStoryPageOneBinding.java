/*
 * Holds typed references to the views of the fragment_upgrade_card_story_page_one layout, so
 * callers can reach them without doing their own id lookups. A caller either inflates the layout
 * through one of the inflate overloads, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up four required children by id and fails on the first one it
 * cannot find. The root must be a ConstraintLayout, and that same object backs both getRoot and
 * the main layout field.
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

public final class FragmentUpgradeCardStoryPageOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView upgradeCardStoryPageOneActionCardTextView;

  @NonNull
  public final MaterialCardView upgradeCardStoryPageOneActionCardView;

  @NonNull
  public final ImageView upgradeCardStoryPageOneBgImageView;

  @NonNull
  public final LinearLayout upgradeCardStoryPageOneContentLayout;

  /**
   * This is the same object as rootView, because bind passes the root in for both, so this field
   * and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout upgradeCardStoryPageOneMainLayout;

  private FragmentUpgradeCardStoryPageOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView upgradeCardStoryPageOneActionCardTextView,
      @NonNull MaterialCardView upgradeCardStoryPageOneActionCardView,
      @NonNull ImageView upgradeCardStoryPageOneBgImageView,
      @NonNull LinearLayout upgradeCardStoryPageOneContentLayout,
      @NonNull ConstraintLayout upgradeCardStoryPageOneMainLayout) {
    this.rootView = rootView;
    this.upgradeCardStoryPageOneActionCardTextView = upgradeCardStoryPageOneActionCardTextView;
    this.upgradeCardStoryPageOneActionCardView = upgradeCardStoryPageOneActionCardView;
    this.upgradeCardStoryPageOneBgImageView = upgradeCardStoryPageOneBgImageView;
    this.upgradeCardStoryPageOneContentLayout = upgradeCardStoryPageOneContentLayout;
    this.upgradeCardStoryPageOneMainLayout = upgradeCardStoryPageOneMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to resolve against and
    // the view stays detached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // and leaves the attaching to the next step. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_upgrade_card_story_page_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // not found, and later views go unchecked. The search covers rootView's descendants, not
    // rootView itself.
    missingId: {
      id = R.id.upgrade_card_story_page_one_action_card_textView;
      TextView upgradeCardStoryPageOneActionCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageOneActionCardTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_one_action_cardView;
      MaterialCardView upgradeCardStoryPageOneActionCardView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageOneActionCardView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_one_bg_imageView;
      ImageView upgradeCardStoryPageOneBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageOneBgImageView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_one_content_layout;
      LinearLayout upgradeCardStoryPageOneContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageOneContentLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout's root element is a
      // ConstraintLayout.
      ConstraintLayout upgradeCardStoryPageOneMainLayout = (ConstraintLayout) rootView;

      return new FragmentUpgradeCardStoryPageOneBinding((ConstraintLayout) rootView,
          upgradeCardStoryPageOneActionCardTextView, upgradeCardStoryPageOneActionCardView,
          upgradeCardStoryPageOneBgImageView, upgradeCardStoryPageOneContentLayout,
          upgradeCardStoryPageOneMainLayout);
    }
    // Reached only by a break. For example, if the background image is absent, getResourceName
    // turns its int id into a package:id/upgrade_card_story_page_one_bg_imageView name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
