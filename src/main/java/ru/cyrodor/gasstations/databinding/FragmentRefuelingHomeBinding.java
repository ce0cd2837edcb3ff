/*
 * Binds the fragment_refueling_home layout, exposing back and cancel buttons, a RecyclerView and a
 * FragmentContainerView under a ConstraintLayout root. inflate builds the tree and defers to bind.
 * bind resolves the four children in declaration order and throws NullPointerException with the
 * first missing ID's name when any is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentRefuelingHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button refuelingHomeBackBtn;

  @NonNull
  public final RecyclerView refuelingHomeBanners;

  @NonNull
  public final Button refuelingHomeCancelBtn;

  @NonNull
  public final FragmentContainerView refuelingHomeFlowContainer;

  private FragmentRefuelingHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button refuelingHomeBackBtn, @NonNull RecyclerView refuelingHomeBanners,
      @NonNull Button refuelingHomeCancelBtn,
      @NonNull FragmentContainerView refuelingHomeFlowContainer) {
    this.rootView = rootView;
    this.refuelingHomeBackBtn = refuelingHomeBackBtn;
    this.refuelingHomeBanners = refuelingHomeBanners;
    this.refuelingHomeCancelBtn = refuelingHomeCancelBtn;
    this.refuelingHomeFlowContainer = refuelingHomeFlowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefuelingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefuelingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that attaching happens only through the addView below, while
    // the parent still informs the root's layout params. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_refueling_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefuelingHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so when a break leaves the block it holds the failing
    // ID. For example, a missing banner list stops at the second step and reports
    // refuelingHomeBanners without checking the cancel button.
    missingId: {
      id = R.id.refueling_home_back_btn;
      Button refuelingHomeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuelingHomeBackBtn == null) {
        break missingId;
      }

      // Unlike its neighbours, this ID is written in camel case, so the R field keeps that
      // spelling. Renaming it in the layout changes this reference.
      id = R.id.refuelingHomeBanners;
      RecyclerView refuelingHomeBanners = ViewBindings.findChildViewById(rootView, id);
      if (refuelingHomeBanners == null) {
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

      // Only reached when all four lookups returned a view; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new FragmentRefuelingHomeBinding((ConstraintLayout) rootView, refuelingHomeBackBtn,
          refuelingHomeBanners, refuelingHomeCancelBtn, refuelingHomeFlowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
