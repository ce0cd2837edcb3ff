/*
 * Wraps the vote prompt layout, holding typed references to its root ConstraintLayout and eight
 * children: a title, an error image, and a yes and a no card, each with an emoji image and a text.
 * Callers either call inflate, which builds the view tree and passes it to bind, or hand an
 * already inflated view to bind directly. bind resolves every child by id before the private
 * constructor runs, so an instance exists only when all eight were found, and each field is final
 * and set once.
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

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class RequestVoteLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, kept for getRoot; it is the layout's top view, not one of the
   * looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's HighlightedImageView, so the view under request_vote_layout_error_imageView
   * must be of that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final HighlightedImageView requestVoteLayoutErrorImageView;

  @NonNull
  public final MaterialCardView requestVoteLayoutNoCard;

  @NonNull
  public final ImageView requestVoteLayoutNoEmoji;

  @NonNull
  public final TextView requestVoteLayoutNoTextView;

  @NonNull
  public final TextView requestVoteLayoutTitleTextView;

  @NonNull
  public final MaterialCardView requestVoteLayoutYesCard;

  @NonNull
  public final ImageView requestVoteLayoutYesEmoji;

  @NonNull
  public final TextView requestVoteLayoutYesTextView;

  /**
   * Only bind calls this, after checking that each argument is non-null; it just stores the
   * references.
   */
  private RequestVoteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedImageView requestVoteLayoutErrorImageView,
      @NonNull MaterialCardView requestVoteLayoutNoCard,
      @NonNull ImageView requestVoteLayoutNoEmoji, @NonNull TextView requestVoteLayoutNoTextView,
      @NonNull TextView requestVoteLayoutTitleTextView,
      @NonNull MaterialCardView requestVoteLayoutYesCard,
      @NonNull ImageView requestVoteLayoutYesEmoji, @NonNull TextView requestVoteLayoutYesTextView) {
    this.rootView = rootView;
    this.requestVoteLayoutErrorImageView = requestVoteLayoutErrorImageView;
    this.requestVoteLayoutNoCard = requestVoteLayoutNoCard;
    this.requestVoteLayoutNoEmoji = requestVoteLayoutNoEmoji;
    this.requestVoteLayoutNoTextView = requestVoteLayoutNoTextView;
    this.requestVoteLayoutTitleTextView = requestVoteLayoutTitleTextView;
    this.requestVoteLayoutYesCard = requestVoteLayoutYesCard;
    this.requestVoteLayoutYesEmoji = requestVoteLayoutYesEmoji;
    this.requestVoteLayoutYesTextView = requestVoteLayoutYesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestVoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no parent-supplied layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestVoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout's own root
    // rather than the parent; parent is still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.request_vote_layout, parent, false);
    // Attaching is done by hand here, so a true attachToParent needs a non-null parent, as addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestVoteLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when a lookup returns null, the id left in
      // place is the one reported below.
      id = R.id.request_vote_layout_error_imageView;
      HighlightedImageView requestVoteLayoutErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutErrorImageView == null) {
        break missingId;
      }

      id = R.id.request_vote_layout_no_card;
      MaterialCardView requestVoteLayoutNoCard = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutNoCard == null) {
        break missingId;
      }

      id = R.id.request_vote_layout_no_emoji;
      ImageView requestVoteLayoutNoEmoji = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutNoEmoji == null) {
        break missingId;
      }

      id = R.id.request_vote_layout_no_textView;
      TextView requestVoteLayoutNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutNoTextView == null) {
        break missingId;
      }

      id = R.id.request_vote_layout_title_textView;
      TextView requestVoteLayoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutTitleTextView == null) {
        break missingId;
      }

      id = R.id.request_vote_layout_yes_card;
      MaterialCardView requestVoteLayoutYesCard = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutYesCard == null) {
        break missingId;
      }

      id = R.id.request_vote_layout_yes_emoji;
      ImageView requestVoteLayoutYesEmoji = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutYesEmoji == null) {
        break missingId;
      }

      id = R.id.request_vote_layout_yes_textView;
      TextView requestVoteLayoutYesTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestVoteLayoutYesTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; a root of any other type
      // fails here with ClassCastException rather than the missing-view error.
      return new RequestVoteLayoutBinding((ConstraintLayout) rootView,
          requestVoteLayoutErrorImageView, requestVoteLayoutNoCard, requestVoteLayoutNoEmoji,
          requestVoteLayoutNoTextView, requestVoteLayoutTitleTextView, requestVoteLayoutYesCard,
          requestVoteLayoutYesEmoji, requestVoteLayoutYesTextView);
    }
    // Turns the numeric id into its resource name for the message; e.g. if both cards are absent,
    // the no card is checked first, so the message ends in a name of the form
    // package:id/request_vote_layout_no_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
