/*
 * Binds progress_indicator_large, whose root FrameLayout is itself the indicator, so the binding
 * holds no child lookups. The inflate methods create and optionally attach the view, then bind
 * checks only for null and casts the root.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

public final class ProgressIndicatorLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final FrameLayout progressIndicator;

  private ProgressIndicatorLargeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIndicatorLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressIndicatorLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The parent supplies LayoutParams only, and addView below does
    // the attaching when requested.
    View root = inflater.inflate(R.layout.progress_indicator_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressIndicatorLargeBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation besides the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The indicator is the root itself, so the cast throws ClassCastException if the root is not a
    // FrameLayout.
    FrameLayout progressIndicator = (FrameLayout) rootView;

    return new ProgressIndicatorLargeBinding((FrameLayout) rootView, progressIndicator);
  }
}
