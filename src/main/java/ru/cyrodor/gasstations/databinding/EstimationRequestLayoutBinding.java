/*
 * Holds typed references to the views of the estimation_request_layout card, whose root is a
 * MaterialCardView: a rating bar, an icon and text for the closed state, a description text and a
 * divider. Callers inflate it through either inflate overload, both ending in bind, or bind a view
 * inflated elsewhere. bind looks up the five children in a fixed order and stops at the first
 * missing one, throwing a NullPointerException that names it. The root cast happens only after
 * every lookup succeeds.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class EstimationRequestLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RatingBar estimationRequestChatRatingBar;

  @NonNull
  public final ImageView estimationRequestClosedImageView;

  @NonNull
  public final TextView estimationRequestClosedTextView;

  @NonNull
  public final TextView estimationRequestDescriptionTextView;

  /**
   * Typed as a plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View estimationRequestDivider;

  private EstimationRequestLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull RatingBar estimationRequestChatRatingBar,
      @NonNull ImageView estimationRequestClosedImageView,
      @NonNull TextView estimationRequestClosedTextView,
      @NonNull TextView estimationRequestDescriptionTextView,
      @NonNull View estimationRequestDivider) {
    this.rootView = rootView;
    this.estimationRequestChatRatingBar = estimationRequestChatRatingBar;
    this.estimationRequestClosedImageView = estimationRequestClosedImageView;
    this.estimationRequestClosedTextView = estimationRequestClosedTextView;
    this.estimationRequestDescriptionTextView = estimationRequestDescriptionTextView;
    this.estimationRequestDivider = estimationRequestDivider;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimationRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params from the root's layout_
    // attributes, and the card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstimationRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root's layout_ attributes but leaves
    // attaching to the addView call below. That call throws NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.estimation_request_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstimationRequestLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still set to that view's ID. For example, a missing
    // divider leaves id at estimation_request_divider after the four earlier checks passed.
    missingId: {
      id = R.id.estimation_request_chat_ratingBar;
      RatingBar estimationRequestChatRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (estimationRequestChatRatingBar == null) {
        break missingId;
      }

      id = R.id.estimation_request_closed_imageView;
      ImageView estimationRequestClosedImageView = ViewBindings.findChildViewById(rootView, id);
      if (estimationRequestClosedImageView == null) {
        break missingId;
      }

      id = R.id.estimation_request_closed_textView;
      TextView estimationRequestClosedTextView = ViewBindings.findChildViewById(rootView, id);
      if (estimationRequestClosedTextView == null) {
        break missingId;
      }

      id = R.id.estimation_request_description_textView;
      TextView estimationRequestDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (estimationRequestDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.estimation_request_divider;
      View estimationRequestDivider = ViewBindings.findChildViewById(rootView, id);
      if (estimationRequestDivider == null) {
        break missingId;
      }

      // The cast comes last, so a wrong root type shows up as ClassCastException only when every
      // child exists.
      return new EstimationRequestLayoutBinding((MaterialCardView) rootView,
          estimationRequestChatRatingBar, estimationRequestClosedImageView,
          estimationRequestClosedTextView, estimationRequestDescriptionTextView,
          estimationRequestDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
