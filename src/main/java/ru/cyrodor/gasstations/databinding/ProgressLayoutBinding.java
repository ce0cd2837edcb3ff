/*
 * Binds progress_layout, whose content is inflated directly into a caller-supplied parent instead
 * of standing alone. The parent therefore becomes the binding's root, which is why getRoot returns
 * a plain View. bind then finds the ProgressBar among that parent's descendants.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class ProgressLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, that is the parent the layout was inflated
   * into, not a separate layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressLayoutProgressBar;

  private ProgressLayoutBinding(@NonNull View rootView,
      @NonNull ProgressBar progressLayoutProgressBar) {
    this.rootView = rootView;
    this.progressLayoutProgressBar = progressLayoutProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, because the layout content always needs a container to be
   * added to.
   */
  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.progress_layout, parent);
    // Binds parent, not the inflated result, so lookups search everything under parent. A view
    // with the same ID elsewhere under parent could be found instead.
    return bind(parent);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_layout_progressBar;
      ProgressBar progressLayoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutProgressBar == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new ProgressLayoutBinding(rootView, progressLayoutProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
