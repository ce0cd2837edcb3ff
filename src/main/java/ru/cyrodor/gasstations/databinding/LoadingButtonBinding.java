/*
 * Gives typed access to the views of the loading_button layout, whose root is a CardView holding a
 * RelativeLayout, a ProgressBar and a TextView. Both inflate overloads build the view tree
 * detached, attach it only if asked, and then pass its root to bind. bind also accepts a root
 * inflated elsewhere. It looks up each required child by id and builds the holder only when all
 * are found; otherwise it throws with the resource name of the first id it could not find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind casts the root and passes it for both
   * constructor arguments. This field and getRoot() therefore always return one CardView.
   */
  @NonNull
  public final CardView loadingButtonCardView;

  @NonNull
  public final RelativeLayout loadingButtonLayout;

  @NonNull
  public final ProgressBar loadingButtonProgress;

  @NonNull
  public final TextView loadingButtonTextView;

  private LoadingButtonBinding(@NonNull CardView rootView,
      @NonNull CardView loadingButtonCardView, @NonNull RelativeLayout loadingButtonLayout,
      @NonNull ProgressBar loadingButtonProgress, @NonNull TextView loadingButtonTextView) {
    this.rootView = rootView;
    this.loadingButtonCardView = loadingButtonCardView;
    this.loadingButtonLayout = loadingButtonLayout;
    this.loadingButtonProgress = loadingButtonProgress;
    this.loadingButtonTextView = loadingButtonTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives an unattached tree, and its root gets no
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate, so root is the layout's own CardView rather than
    // parent. A non-null parent still supplies layout params, and attaching is a separate addView.
    View root = inflater.inflate(R.layout.loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a CardView fails with
    // ClassCastException instead of the missing-view message.
    CardView loadingButtonCardView = (CardView) rootView;

    int id;
    // id is set before each search, so breaking out on the first null leaves it holding that
    // view's id, which the code after the block reports.
    missingId: {
      id = R.id.loading_button_layout;
      RelativeLayout loadingButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonLayout == null) {
        break missingId;
      }

      id = R.id.loading_button_progress;
      ProgressBar loadingButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonProgress == null) {
        break missingId;
      }

      id = R.id.loading_button_textView;
      TextView loadingButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonTextView == null) {
        break missingId;
      }

      return new LoadingButtonBinding((CardView) rootView, loadingButtonCardView, loadingButtonLayout,
          loadingButtonProgress, loadingButtonTextView);
    }
    // getResourceName gives the package:type/name form of the id, so the message names the view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
