/*
 * Holds only the root LinearLayout of the shimmer_skeleton_charity layout, because bind looks up
 * no child views. inflate creates the tree and bind wraps it.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

public final class ShimmerSkeletonCharityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerSkeletonCharityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSkeletonCharityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerSkeletonCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching, so the returned
    // root is the layout itself.
    View root = inflater.inflate(R.layout.shimmer_skeleton_charity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerSkeletonCharityBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only validation. A non-null root of the wrong
    // type instead fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerSkeletonCharityBinding((LinearLayout) rootView);
  }
}
