/*
 * Wraps the spring layout, whose root is itself a MotionRecyclerView, so the single bound view and
 * the root are the same object. inflate creates the layout and passes the new root to bind, which
 * performs no child lookup and only casts.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.MotionRecyclerView;

public final class FragmentSpringBinding implements ViewBinding {
  @NonNull
  private final MotionRecyclerView rootView;

  @NonNull
  public final MotionRecyclerView springRecyclerView;

  private FragmentSpringBinding(@NonNull MotionRecyclerView rootView,
      @NonNull MotionRecyclerView springRecyclerView) {
    this.rootView = rootView;
    this.springRecyclerView = springRecyclerView;
  }

  @Override
  @NonNull
  public MotionRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpringBinding bind(@NonNull View rootView) {
    // An explicit check is needed because the annotation alone does not stop a null at runtime;
    // the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the recycler itself, so both fields receive this same cast, and a root of
    // another type fails with ClassCastException.
    MotionRecyclerView springRecyclerView = (MotionRecyclerView) rootView;

    return new FragmentSpringBinding((MotionRecyclerView) rootView, springRecyclerView);
  }
}
