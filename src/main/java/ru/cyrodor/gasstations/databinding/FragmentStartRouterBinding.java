/*
 * Binds the start router layout, which exposes no child views, so the binding holds only the root
 * FrameLayout. inflate creates the layout and hands its root to bind, which checks for null and
 * casts.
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

public final class FragmentStartRouterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentStartRouterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartRouterBinding bind(@NonNull View rootView) {
    // A runtime null check is needed because the NonNull annotation is not enforced. A root that
    // is not a FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentStartRouterBinding((FrameLayout) rootView);
  }
}
