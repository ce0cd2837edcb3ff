/*
 * Holds typed references to the auth home layout's back button and fragment container, with a
 * ConstraintLayout as the root. inflate builds the view tree and passes its root to bind. bind
 * looks up both children by id and throws if either is missing, so a returned instance always has
 * both fields set.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentAuthHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button authHomeBackBtn;

  @NonNull
  public final FragmentContainerView authHomeContainer;

  private FragmentAuthHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button authHomeBackBtn, @NonNull FragmentContainerView authHomeContainer) {
    this.rootView = rootView;
    this.authHomeBackBtn = authHomeBackBtn;
    this.authHomeContainer = authHomeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params. False keeps the returned
    // view the layout root, so bind searches the right tree. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_auth_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The back button is looked up first, so if both views are missing the error names
      // auth_home_back_btn and the container is never searched.
      id = R.id.auth_home_back_btn;
      Button authHomeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (authHomeBackBtn == null) {
        break missingId;
      }

      id = R.id.auth_home_container;
      FragmentContainerView authHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (authHomeContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentAuthHomeBinding((ConstraintLayout) rootView, authHomeBackBtn,
          authHomeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
