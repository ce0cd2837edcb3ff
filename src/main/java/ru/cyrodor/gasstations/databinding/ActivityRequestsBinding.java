/*
 * Holds typed references into the view tree inflated from R.layout.activity_requests: the root
 * LinearLayout plus ten child views, each looked up by id and stored in a final, non-null field.
 * Both inflate overloads end in bind, which does every lookup in one pass and builds the object
 * only when all ten are found. Otherwise bind throws an exception naming the first id it could not
 * resolve. Because the fields are final and set once, callers can use them without null checks for
 * as long as they hold the binding.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class ActivityRequestsBinding implements ViewBinding {
  /**
   * Returned by getRoot; its static type is LinearLayout because bind casts the passed view to
   * that class before calling the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageButton requestsBackButton;

  @NonNull
  public final LinearLayout requestsHeaderLayout;

  @NonNull
  public final CircleImageButton requestsNewButton;

  @NonNull
  public final ProgressBar requestsProgressBar;

  @NonNull
  public final ConstraintLayout requestsRecyclerLoadingLayout;

  @NonNull
  public final MaterialButton requestsRecyclerNoDataCreateButton;

  @NonNull
  public final TextView requestsRecyclerNoDataTextView;

  @NonNull
  public final LinearLayout requestsRecyclerNoDataView;

  /**
   * Like every public field here, this is guaranteed non-null, because bind refuses to construct
   * the binding if its lookup fails.
   */
  @NonNull
  public final RecyclerView requestsRecyclerView;

  @NonNull
  public final TextView requestsTitleTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found in the tree.
   */
  private ActivityRequestsBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageButton requestsBackButton, @NonNull LinearLayout requestsHeaderLayout,
      @NonNull CircleImageButton requestsNewButton, @NonNull ProgressBar requestsProgressBar,
      @NonNull ConstraintLayout requestsRecyclerLoadingLayout,
      @NonNull MaterialButton requestsRecyclerNoDataCreateButton,
      @NonNull TextView requestsRecyclerNoDataTextView,
      @NonNull LinearLayout requestsRecyclerNoDataView, @NonNull RecyclerView requestsRecyclerView,
      @NonNull TextView requestsTitleTextView) {
    this.rootView = rootView;
    this.requestsBackButton = requestsBackButton;
    this.requestsHeaderLayout = requestsHeaderLayout;
    this.requestsNewButton = requestsNewButton;
    this.requestsProgressBar = requestsProgressBar;
    this.requestsRecyclerLoadingLayout = requestsRecyclerLoadingLayout;
    this.requestsRecyclerNoDataCreateButton = requestsRecyclerNoDataCreateButton;
    this.requestsRecyclerNoDataTextView = requestsRecyclerNoDataTextView;
    this.requestsRecyclerNoDataView = requestsRecyclerNoDataView;
    this.requestsRecyclerView = requestsRecyclerView;
    this.requestsTitleTextView = requestsTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() in a
   * container or set it as content.
   */
  @NonNull
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build matching layout params; passing false
    // here stops the inflater from attaching, and attachment is done explicitly in the next step.
    View root = inflater.inflate(R.layout.activity_requests, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each lookup that returns null breaks out with id still holding the id that
    // failed, and the code after the block turns that id into the error message.
    missingId: {
      id = R.id.requests_back_button;
      CircleImageButton requestsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (requestsBackButton == null) {
        break missingId;
      }

      id = R.id.requests_header_layout;
      LinearLayout requestsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.requests_new_button;
      CircleImageButton requestsNewButton = ViewBindings.findChildViewById(rootView, id);
      if (requestsNewButton == null) {
        break missingId;
      }

      id = R.id.requests_progressBar;
      ProgressBar requestsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (requestsProgressBar == null) {
        break missingId;
      }

      id = R.id.requests_recycler_loading_layout;
      ConstraintLayout requestsRecyclerLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecyclerLoadingLayout == null) {
        break missingId;
      }

      id = R.id.requests_recycler_noData_create_button;
      MaterialButton requestsRecyclerNoDataCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecyclerNoDataCreateButton == null) {
        break missingId;
      }

      id = R.id.requests_recycler_noData_textView;
      TextView requestsRecyclerNoDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecyclerNoDataTextView == null) {
        break missingId;
      }

      id = R.id.requests_recycler_noData_view;
      LinearLayout requestsRecyclerNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecyclerNoDataView == null) {
        break missingId;
      }

      id = R.id.requests_recyclerView;
      RecyclerView requestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecyclerView == null) {
        break missingId;
      }

      id = R.id.requests_title_textView;
      TextView requestsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestsTitleTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityRequestsBinding((LinearLayout) rootView, requestsBackButton,
          requestsHeaderLayout, requestsNewButton, requestsProgressBar,
          requestsRecyclerLoadingLayout, requestsRecyclerNoDataCreateButton,
          requestsRecyclerNoDataTextView, requestsRecyclerNoDataView, requestsRecyclerView,
          requestsTitleTextView);
    }
    // Turns the failed numeric id into its full resource name. For example, if the first three
    // lookups succeed and requests_progressBar is absent, the message ends with the name of
    // R.id.requests_progressBar, and the remaining six ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than returned, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
