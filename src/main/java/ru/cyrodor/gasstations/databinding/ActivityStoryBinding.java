/*
 * Binds the view tree of R.layout.activity_story: a root ConstraintLayout with a
 * HighlightedImageView, two LinearLayouts and a ProgressBar, each found by id. The inflate
 * overloads build the tree and call bind, which checks all four lookups in order. bind returns a
 * fully populated, immutable binding or throws for the first id that is absent.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class ActivityStoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the view passed to bind, so a root of any type other
   * than ConstraintLayout fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedImageView storyCloseButton;

  @NonNull
  public final LinearLayout storyDurationLayout;

  @NonNull
  public final LinearLayout storyPageFragment;

  @NonNull
  public final ProgressBar storyProgressBar;

  private ActivityStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedImageView storyCloseButton,
      @NonNull LinearLayout storyDurationLayout, @NonNull LinearLayout storyPageFragment,
      @NonNull ProgressBar storyProgressBar) {
    this.rootView = rootView;
    this.storyCloseButton = storyCloseButton;
    this.storyDurationLayout = storyDurationLayout;
    this.storyPageFragment = storyPageFragment;
    this.storyProgressBar = storyProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached and without parent layout params; the caller decides where
    // getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup exits the block with id left at the failed id. If only story_progressBar is
    // missing, the first three lookups succeed and the exception names R.id.story_progressBar.
    missingId: {
      id = R.id.story_close_button;
      HighlightedImageView storyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (storyCloseButton == null) {
        break missingId;
      }

      id = R.id.story_duration_layout;
      LinearLayout storyDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyDurationLayout == null) {
        break missingId;
      }

      id = R.id.story_page_fragment;
      LinearLayout storyPageFragment = ViewBindings.findChildViewById(rootView, id);
      if (storyPageFragment == null) {
        break missingId;
      }

      id = R.id.story_progressBar;
      ProgressBar storyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storyProgressBar == null) {
        break missingId;
      }

      // Reached only after all four views are found, so every field of the new binding is
      // non-null.
      return new ActivityStoryBinding((ConstraintLayout) rootView, storyCloseButton,
          storyDurationLayout, storyPageFragment, storyProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException carries the resource name of the missing view, making a layout that
    // lacks an expected id fail at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
