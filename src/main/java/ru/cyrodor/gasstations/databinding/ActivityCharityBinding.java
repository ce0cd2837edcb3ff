/*
 * Wraps the charity screen layout, whose only required child is a fragment container, so callers
 * reach it as a typed field. Both inflate overloads inflate the layout detached, add it to a
 * parent only on request, and pass it to bind, which looks up the container and either builds the
 * binding or throws when it is absent.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class ActivityCharityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView charityNavHostFragment;

  private ActivityCharityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView charityNavHostFragment) {
    this.rootView = rootView;
    this.charityNavHostFragment = charityNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set, and the code after the block reports that
    // id by name.
    missingId: {
      id = R.id.charity_nav_host_fragment;
      FragmentContainerView charityNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (charityNavHostFragment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ActivityCharityBinding((ConstraintLayout) rootView, charityNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
