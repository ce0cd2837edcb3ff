/*
 * Binds the story_duration_view layout, exposing two card views and the root ConstraintLayout.
 * bind finds the background card, takes the root itself as storyDurationLayout, then finds the
 * percent card. It builds the holder only once both cards exist.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class StoryDurationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView storyDurationBgView;

  /**
   * This is the same instance that getRoot returns; no separate child with its own id is required
   * for it.
   */
  @NonNull
  public final ConstraintLayout storyDurationLayout;

  @NonNull
  public final CardView storyDurationPercentView;

  private StoryDurationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView storyDurationBgView, @NonNull ConstraintLayout storyDurationLayout,
      @NonNull CardView storyDurationPercentView) {
    this.rootView = rootView;
    this.storyDurationBgView = storyDurationBgView;
    this.storyDurationLayout = storyDurationLayout;
    this.storyDurationPercentView = storyDurationPercentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDurationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryDurationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. addView below does the attaching, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.story_duration_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDurationViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.story_duration_bg_view;
      CardView storyDurationBgView = ViewBindings.findChildViewById(rootView, id);
      if (storyDurationBgView == null) {
        break missingId;
      }

      // The root is reached by a cast, not by a child lookup. A root that is not a
      // ConstraintLayout fails with ClassCastException before the percent card is checked.
      ConstraintLayout storyDurationLayout = (ConstraintLayout) rootView;

      id = R.id.story_duration_percent_view;
      CardView storyDurationPercentView = ViewBindings.findChildViewById(rootView, id);
      if (storyDurationPercentView == null) {
        break missingId;
      }

      return new StoryDurationViewBinding((ConstraintLayout) rootView, storyDurationBgView,
          storyDurationLayout, storyDurationPercentView);
    }
    // The name of the first missing card's id goes into the message; an unnamed id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
