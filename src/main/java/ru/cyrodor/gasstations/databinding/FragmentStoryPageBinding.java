/*
 * Binds the story page layout to typed fields for its background image, texts, gradient view,
 * progress bar and details card. inflate creates the layout and passes its root to bind, which
 * looks up seven child IDs in order. bind stops at the first missing ID and throws a
 * NullPointerException with that ID's resource name. The main layout is not looked up at all: it
 * is the root view itself, so storyPageMainLayout and getRoot return the same ConstraintLayout.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class FragmentStoryPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView storyPageBgImageView;

  @NonNull
  public final TextView storyPageConditionsTextView;

  @NonNull
  public final TextView storyPageDescriptionTextView;

  @NonNull
  public final View storyPageDetailedGradientBg;

  /**
   * Same object as rootView, because bind assigns it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout storyPageMainLayout;

  @NonNull
  public final ProgressBar storyPageProgressBar;

  @NonNull
  public final TextView storyPageTitleTextView;

  @NonNull
  public final MaterialCardView storyPageToDetailsCardView;

  private FragmentStoryPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView storyPageBgImageView, @NonNull TextView storyPageConditionsTextView,
      @NonNull TextView storyPageDescriptionTextView, @NonNull View storyPageDetailedGradientBg,
      @NonNull ConstraintLayout storyPageMainLayout, @NonNull ProgressBar storyPageProgressBar,
      @NonNull TextView storyPageTitleTextView,
      @NonNull MaterialCardView storyPageToDetailsCardView) {
    this.rootView = rootView;
    this.storyPageBgImageView = storyPageBgImageView;
    this.storyPageConditionsTextView = storyPageConditionsTextView;
    this.storyPageDescriptionTextView = storyPageDescriptionTextView;
    this.storyPageDetailedGradientBg = storyPageDetailedGradientBg;
    this.storyPageMainLayout = storyPageMainLayout;
    this.storyPageProgressBar = storyPageProgressBar;
    this.storyPageTitleTextView = storyPageTitleTextView;
    this.storyPageToDetailsCardView = storyPageToDetailsCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the inflater returns this layout's root, which bind
    // requires; the parent only supplies layout params here. The root is attached below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_story_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryPageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // Any null lookup breaks out to the error code after this block, with id naming the failed
    // view; a successful pass falls through to the return.
    missingId: {
      id = R.id.story_page_bg_imageView;
      ImageView storyPageBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (storyPageBgImageView == null) {
        break missingId;
      }

      id = R.id.story_page_conditions_textView;
      TextView storyPageConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (storyPageConditionsTextView == null) {
        break missingId;
      }

      id = R.id.story_page_description_textView;
      TextView storyPageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (storyPageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.story_page_detailed_gradient_bg;
      View storyPageDetailedGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (storyPageDetailedGradientBg == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the main layout is the root, so it is cast
      // directly. A root of another type would throw ClassCastException at this point, before the
      // progress bar is searched.
      ConstraintLayout storyPageMainLayout = (ConstraintLayout) rootView;

      id = R.id.story_page_progressBar;
      ProgressBar storyPageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storyPageProgressBar == null) {
        break missingId;
      }

      id = R.id.story_page_title_textView;
      TextView storyPageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (storyPageTitleTextView == null) {
        break missingId;
      }

      id = R.id.story_page_to_details_CardView;
      MaterialCardView storyPageToDetailsCardView = ViewBindings.findChildViewById(rootView, id);
      if (storyPageToDetailsCardView == null) {
        break missingId;
      }

      return new FragmentStoryPageBinding((ConstraintLayout) rootView, storyPageBgImageView,
          storyPageConditionsTextView, storyPageDescriptionTextView, storyPageDetailedGradientBg,
          storyPageMainLayout, storyPageProgressBar, storyPageTitleTextView,
          storyPageToDetailsCardView);
    }
    // For example, a missing progress bar leaves id at R.id.story_page_progressBar, and the
    // message ends with its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
