/*
 * Binds the user_message_layout to typed references for eight children: a date text view, an error
 * icon, an image RecyclerView, a loading image, a card with its own image, and a main LinearLayout
 * with its text view. The inflate overloads inflate that layout and pass the root to bind. bind
 * checks the eight IDs one after another and builds the binding only when all are found. Otherwise
 * it throws a NullPointerException naming the first ID that was missing.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class UserMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView userMessageDateTextView;

  /**
   * Declared as the project's HighlightedImageView, so the view under
   * R.id.user_message_error_imageView must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final HighlightedImageView userMessageErrorImageView;

  @NonNull
  public final RecyclerView userMessageImageRecyclerView;

  @NonNull
  public final ImageView userMessageLoadingImageView;

  @NonNull
  public final MaterialCardView userMessageLocalCardView;

  @NonNull
  public final ImageView userMessageLocalImageView;

  @NonNull
  public final LinearLayout userMessageMainLayout;

  @NonNull
  public final TextView userMessageMainTextView;

  private UserMessageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView userMessageDateTextView,
      @NonNull HighlightedImageView userMessageErrorImageView,
      @NonNull RecyclerView userMessageImageRecyclerView,
      @NonNull ImageView userMessageLoadingImageView,
      @NonNull MaterialCardView userMessageLocalCardView,
      @NonNull ImageView userMessageLocalImageView,
      @NonNull LinearLayout userMessageMainLayout,
      @NonNull TextView userMessageMainTextView) {
    this.rootView = rootView;
    this.userMessageDateTextView = userMessageDateTextView;
    this.userMessageErrorImageView = userMessageErrorImageView;
    this.userMessageImageRecyclerView = userMessageImageRecyclerView;
    this.userMessageLoadingImageView = userMessageLoadingImageView;
    this.userMessageLocalCardView = userMessageLocalCardView;
    this.userMessageLocalImageView = userMessageLocalImageView;
    this.userMessageMainLayout = userMessageMainLayout;
    this.userMessageMainTextView = userMessageMainTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params, which the caller must place in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the same bind path serves both cases. parent still provides
    // layout params when it is given.
    View root = inflater.inflate(R.layout.user_message_layout, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order: date, error, recycler, loading, card, local image, main
    // layout, main text. Only the first gap is reported. For example, if both the card and the
    // main text view are missing, the message names user_message_local_cardView.
    missingId: {
      id = R.id.user_message_date_textView;
      TextView userMessageDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (userMessageDateTextView == null) {
        break missingId;
      }

      id = R.id.user_message_error_imageView;
      // The lookup matches by ID only, so a view of another class under this ID fails at this
      // assignment with ClassCastException instead of breaking to the missing-ID path.
      HighlightedImageView userMessageErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (userMessageErrorImageView == null) {
        break missingId;
      }

      id = R.id.user_message_image_recyclerView;
      RecyclerView userMessageImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userMessageImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_message_loading_imageView;
      ImageView userMessageLoadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLoadingImageView == null) {
        break missingId;
      }

      id = R.id.user_message_local_cardView;
      // MaterialCardView comes from the Material Components library, and the view under this ID
      // must be an instance of it.
      MaterialCardView userMessageLocalCardView = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLocalCardView == null) {
        break missingId;
      }

      id = R.id.user_message_local_imageView;
      ImageView userMessageLocalImageView = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLocalImageView == null) {
        break missingId;
      }

      id = R.id.user_message_main_layout;
      LinearLayout userMessageMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (userMessageMainLayout == null) {
        break missingId;
      }

      id = R.id.user_message_main_textView;
      TextView userMessageMainTextView = ViewBindings.findChildViewById(rootView, id);
      if (userMessageMainTextView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast. Each argument has already been checked
      // non-null, which keeps the constructor's @NonNull contract.
      return new UserMessageLayoutBinding((FrameLayout) rootView, userMessageDateTextView,
          userMessageErrorImageView, userMessageImageRecyclerView, userMessageLoadingImageView,
          userMessageLocalCardView, userMessageLocalImageView, userMessageMainLayout,
          userMessageMainTextView);
    }
    // The resulting message has the form "Missing required view with ID:
    // ru.cyrodor.gasstations:id/user_message_main_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
