/*
 * Binds the showcase_shimmer_skeleton layout: four guidelines, four item views and two outline
 * views, all children of a ConstraintLayout root. inflate loads the resource and delegates to
 * bind. bind resolves each of the ten ids in turn and builds the holder only after all are found.
 * The first unresolved id stops the search and becomes the exception message, so a holder never
 * carries a null field.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class ShowcaseShimmerSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineSubtitleLeft;

  @NonNull
  public final Guideline guidelineSubtitleRight;

  @NonNull
  public final Guideline guidelineTitleLeft;

  @NonNull
  public final Guideline guidelineTitleRight;

  /**
   * Typed as plain View, so callers get no widget-specific methods. bind only requires that some
   * view with this id exists.
   */
  @NonNull
  public final View item1;

  @NonNull
  public final View item2;

  @NonNull
  public final View item3;

  @NonNull
  public final View item4;

  @NonNull
  public final View subtitleOutline;

  @NonNull
  public final View titleOutline;

  private ShowcaseShimmerSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineSubtitleLeft, @NonNull Guideline guidelineSubtitleRight,
      @NonNull Guideline guidelineTitleLeft, @NonNull Guideline guidelineTitleRight,
      @NonNull View item1, @NonNull View item2, @NonNull View item3, @NonNull View item4,
      @NonNull View subtitleOutline, @NonNull View titleOutline) {
    this.rootView = rootView;
    this.guidelineSubtitleLeft = guidelineSubtitleLeft;
    this.guidelineSubtitleRight = guidelineSubtitleRight;
    this.guidelineTitleLeft = guidelineTitleLeft;
    this.guidelineTitleRight = guidelineTitleRight;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.subtitleOutline = subtitleOutline;
    this.titleOutline = titleOutline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseShimmerSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseShimmerSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the inflated root with the parent's layout params.
    // The real attach happens through addView, which keeps the value passed to bind the layout
    // root.
    View root = inflater.inflate(R.layout.showcase_shimmer_skeleton, parent, false);
    if (attachToParent) {
      // This runs only for attachToParent true, which then needs a non-null parent or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseShimmerSkeletonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The four guidelines are looked up first, then items 1 to 4, then the subtitle and title
      // outlines. A layout missing both guideline_title_left and item_2 therefore reports
      // guideline_title_left.
      id = R.id.guideline_subtitle_left;
      Guideline guidelineSubtitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSubtitleLeft == null) {
        break missingId;
      }

      id = R.id.guideline_subtitle_right;
      Guideline guidelineSubtitleRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSubtitleRight == null) {
        break missingId;
      }

      id = R.id.guideline_title_left;
      Guideline guidelineTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitleLeft == null) {
        break missingId;
      }

      id = R.id.guideline_title_right;
      Guideline guidelineTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitleRight == null) {
        break missingId;
      }

      id = R.id.item_1;
      // Any view class with this id is accepted here, whereas the guideline lookups above assign
      // their result to Guideline-typed locals.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.subtitle_outline;
      View subtitleOutline = ViewBindings.findChildViewById(rootView, id);
      if (subtitleOutline == null) {
        break missingId;
      }

      id = R.id.title_outline;
      View titleOutline = ViewBindings.findChildViewById(rootView, id);
      if (titleOutline == null) {
        break missingId;
      }

      // Only the root is cast. If it is not a ConstraintLayout this throws ClassCastException
      // after all ten children were found.
      return new ShowcaseShimmerSkeletonBinding((ConstraintLayout) rootView,
          guidelineSubtitleLeft, guidelineSubtitleRight, guidelineTitleLeft, guidelineTitleRight,
          item1, item2, item3, item4, subtitleOutline, titleOutline);
    }
    // The numeric id that caused the break is turned into its resource name so the message
    // identifies the view. An id without a name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
