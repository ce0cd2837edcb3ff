/*
 * Gives typed access to the views of the fragment_upgrade_card_story_page_three layout: an action
 * card with its text, a background image, a content layout and the root itself. Both inflate
 * overloads build the view tree and hand it to bind, and bind can also be called directly on a
 * root inflated elsewhere. bind resolves four required children by id in a fixed order and throws
 * on the first absent one. The root has to be a ConstraintLayout, because it is cast and stored
 * both as the binding root and as the main layout field.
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

public final class FragmentUpgradeCardStoryPageThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView upgradeCardStoryPageThreeActionCardTextView;

  @NonNull
  public final MaterialCardView upgradeCardStoryPageThreeActionCardView;

  @NonNull
  public final ImageView upgradeCardStoryPageThreeBgImageView;

  @NonNull
  public final LinearLayout upgradeCardStoryPageThreeContentLayout;

  /**
   * This refers to the same view as rootView, since bind supplies the root for both parameters.
   */
  @NonNull
  public final ConstraintLayout upgradeCardStoryPageThreeMainLayout;

  private FragmentUpgradeCardStoryPageThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView upgradeCardStoryPageThreeActionCardTextView,
      @NonNull MaterialCardView upgradeCardStoryPageThreeActionCardView,
      @NonNull ImageView upgradeCardStoryPageThreeBgImageView,
      @NonNull LinearLayout upgradeCardStoryPageThreeContentLayout,
      @NonNull ConstraintLayout upgradeCardStoryPageThreeMainLayout) {
    this.rootView = rootView;
    this.upgradeCardStoryPageThreeActionCardTextView = upgradeCardStoryPageThreeActionCardTextView;
    this.upgradeCardStoryPageThreeActionCardView = upgradeCardStoryPageThreeActionCardView;
    this.upgradeCardStoryPageThreeBgImageView = upgradeCardStoryPageThreeBgImageView;
    this.upgradeCardStoryPageThreeContentLayout = upgradeCardStoryPageThreeContentLayout;
    this.upgradeCardStoryPageThreeMainLayout = upgradeCardStoryPageThreeMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the result is detached and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The actual attach happens below, and
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_upgrade_card_story_page_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeCardStoryPageThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block on the first null skips the constructor. id still holds
    // the id of the view that failed, and the views after it are never looked up.
    missingId: {
      id = R.id.upgrade_card_story_page_three_action_card_textView;
      TextView upgradeCardStoryPageThreeActionCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageThreeActionCardTextView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_three_action_cardView;
      MaterialCardView upgradeCardStoryPageThreeActionCardView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageThreeActionCardView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_three_bg_imageView;
      ImageView upgradeCardStoryPageThreeBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageThreeBgImageView == null) {
        break missingId;
      }

      id = R.id.upgrade_card_story_page_three_content_layout;
      LinearLayout upgradeCardStoryPageThreeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCardStoryPageThreeContentLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the layout's root is not a ConstraintLayout.
      ConstraintLayout upgradeCardStoryPageThreeMainLayout = (ConstraintLayout) rootView;

      return new FragmentUpgradeCardStoryPageThreeBinding((ConstraintLayout) rootView,
          upgradeCardStoryPageThreeActionCardTextView, upgradeCardStoryPageThreeActionCardView,
          upgradeCardStoryPageThreeBgImageView, upgradeCardStoryPageThreeContentLayout,
          upgradeCardStoryPageThreeMainLayout);
    }
    // getResourceName turns the failing int id into a package:id/entry string. For example, a
    // missing content layout reports upgrade_card_story_page_three_content_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
