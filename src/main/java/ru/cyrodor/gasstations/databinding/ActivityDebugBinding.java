/*
 * Binds the debug layout, whose root is itself the fragment container, so no child lookup is
 * needed. inflate adds the root to a parent only on request, and bind casts the root directly.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView debugNavHostFragment;

  private ActivityDebugBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView debugNavHostFragment) {
    this.rootView = rootView;
    this.debugNavHostFragment = debugNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Replaces the lookup failure path of the other bindings; a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and container are one object, so this field and getRoot return the same view; the cast
    // throws ClassCastException if the layout's root has another type.
    FragmentContainerView debugNavHostFragment = (FragmentContainerView) rootView;

    return new ActivityDebugBinding((FragmentContainerView) rootView, debugNavHostFragment);
  }
}
