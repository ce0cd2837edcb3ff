/*
 * Binds the fragment_refuel_start_host layout: a ConstraintLayout root holding back and cancel
 * buttons and a FragmentContainerView. inflate creates the tree, and bind checks the three
 * children in order. bind either builds the binding or throws naming the first missing ID.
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

public final class FragmentRefuelStartHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button refuelingHomeBackBtn;

  @NonNull
  public final Button refuelingHomeCancelBtn;

  @NonNull
  public final FragmentContainerView refuelingHomeFlowContainer;

  private FragmentRefuelStartHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button refuelingHomeBackBtn, @NonNull Button refuelingHomeCancelBtn,
      @NonNull FragmentContainerView refuelingHomeFlowContainer) {
    this.rootView = rootView;
    this.refuelingHomeBackBtn = refuelingHomeBackBtn;
    this.refuelingHomeCancelBtn = refuelingHomeCancelBtn;
    this.refuelingHomeFlowContainer = refuelingHomeFlowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefuelStartHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefuelStartHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_refuel_start_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefuelStartHostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The same ID names appear in fragment_refueling_home. Lookups are scoped to this rootView's
      // descendants, so the two layouts do not interfere as long as each is bound from its own
      // root.
      id = R.id.refueling_home_back_btn;
      Button refuelingHomeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuelingHomeBackBtn == null) {
        break missingId;
      }

      id = R.id.refueling_home_cancel_btn;
      Button refuelingHomeCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuelingHomeCancelBtn == null) {
        break missingId;
      }

      id = R.id.refueling_home_flow_container;
      FragmentContainerView refuelingHomeFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (refuelingHomeFlowContainer == null) {
        break missingId;
      }

      // Only reached when all three lookups returned a view; the root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new FragmentRefuelStartHostBinding((ConstraintLayout) rootView, refuelingHomeBackBtn,
          refuelingHomeCancelBtn, refuelingHomeFlowContainer);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null; getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
