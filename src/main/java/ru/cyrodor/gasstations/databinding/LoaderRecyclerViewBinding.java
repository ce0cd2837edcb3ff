/*
 * Binds the loader_recycler_view layout: a ConstraintLayout root holding three children found by
 * id, two of them project view classes. inflate builds the tree and hands it to bind. bind
 * resolves the children in a fixed order and throws on the first missing one. A returned binding
 * therefore always carries all three views.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.MotionRecyclerView;
import ru.cyrodor.gasstations.ui.common.NoDataView;

public final class LoaderRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoDataView loaderRecyclerNoDataView;

  @NonNull
  public final ProgressBar loaderRecyclerProgressBar;

  /**
   * Assigning the lookup result to this project type means a different view class at that id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final MotionRecyclerView loaderRecyclerRecyclerView;

  private LoaderRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoDataView loaderRecyclerNoDataView,
      @NonNull ProgressBar loaderRecyclerProgressBar,
      @NonNull MotionRecyclerView loaderRecyclerRecyclerView) {
    this.rootView = rootView;
    this.loaderRecyclerNoDataView = loaderRecyclerNoDataView;
    this.loaderRecyclerProgressBar = loaderRecyclerProgressBar;
    this.loaderRecyclerRecyclerView = loaderRecyclerRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.loader_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderRecyclerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loader_recycler_noData_view;
      // Lookups run in this order, so with both the progress bar and the list missing, only the
      // progress bar id is reported.
      NoDataView loaderRecyclerNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (loaderRecyclerNoDataView == null) {
        break missingId;
      }

      id = R.id.loader_recycler_progressBar;
      ProgressBar loaderRecyclerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loaderRecyclerProgressBar == null) {
        break missingId;
      }

      id = R.id.loader_recycler_recyclerView;
      MotionRecyclerView loaderRecyclerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (loaderRecyclerRecyclerView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new LoaderRecyclerViewBinding((ConstraintLayout) rootView, loaderRecyclerNoDataView,
          loaderRecyclerProgressBar, loaderRecyclerRecyclerView);
    }
    // Yields a name such as ru.cyrodor.gasstations:id/loader_recycler_progressBar, so the
    // exception identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
