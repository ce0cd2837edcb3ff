/*
 * Binds the user_first_message_layout to typed references for its date, error and main text views,
 * its image RecyclerView and its progress bar. Callers either inflate the layout through an
 * inflate overload, both of which finish in bind, or pass an already inflated root to bind
 * directly. bind looks up the five children in a fixed order and constructs the binding only when
 * every one is found. As a result, each public field is non-null once the object exists.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class UserFirstMessageLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as FrameLayout rather than as a plain
   * View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView userFirstMessageDateTextView;

  @NonNull
  public final TextView userFirstMessageErrorTextView;

  @NonNull
  public final RecyclerView userFirstMessageImageRecyclerView;

  @NonNull
  public final TextView userFirstMessageMainTextView;

  @NonNull
  public final ProgressBar userFirstMessageProgressBar;

  private UserFirstMessageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView userFirstMessageDateTextView,
      @NonNull TextView userFirstMessageErrorTextView,
      @NonNull RecyclerView userFirstMessageImageRecyclerView,
      @NonNull TextView userFirstMessageMainTextView,
      @NonNull ProgressBar userFirstMessageProgressBar) {
    this.rootView = rootView;
    this.userFirstMessageDateTextView = userFirstMessageDateTextView;
    this.userFirstMessageErrorTextView = userFirstMessageErrorTextView;
    this.userFirstMessageImageRecyclerView = userFirstMessageImageRecyclerView;
    this.userFirstMessageMainTextView = userFirstMessageMainTextView;
    this.userFirstMessageProgressBar = userFirstMessageProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFirstMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams generated from a container, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFirstMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. Attaching is done separately below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_first_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFirstMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out leaves id naming the first missing
    // view. For example, if the date text view is found but the error text view is not, id is
    // R.id.user_first_message_error_textView and the remaining three lookups never run.
    missingId: {
      id = R.id.user_first_message_date_textView;
      // findChildViewById searches the views beneath rootView, and the found view is converted to
      // the declared type at this assignment.
      TextView userFirstMessageDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (userFirstMessageDateTextView == null) {
        break missingId;
      }

      id = R.id.user_first_message_error_textView;
      TextView userFirstMessageErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (userFirstMessageErrorTextView == null) {
        break missingId;
      }

      id = R.id.user_first_message_image_recyclerView;
      // The view under this ID must be a RecyclerView or a subclass, or the assignment throws
      // ClassCastException rather than reporting a missing view.
      RecyclerView userFirstMessageImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userFirstMessageImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_first_message_main_textView;
      TextView userFirstMessageMainTextView = ViewBindings.findChildViewById(rootView, id);
      if (userFirstMessageMainTextView == null) {
        break missingId;
      }

      id = R.id.user_first_message_progressBar;
      ProgressBar userFirstMessageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (userFirstMessageProgressBar == null) {
        break missingId;
      }

      // Succeeds only if rootView is a FrameLayout.
      return new UserFirstMessageLayoutBinding((FrameLayout) rootView, userFirstMessageDateTextView,
          userFirstMessageErrorTextView, userFirstMessageImageRecyclerView,
          userFirstMessageMainTextView, userFirstMessageProgressBar);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // "ru.cyrodor.gasstations:id/user_first_message_progressBar" when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
