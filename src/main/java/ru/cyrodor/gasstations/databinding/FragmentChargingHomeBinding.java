/*
 * Binds fragment_charging_home: a ConstraintLayout root with two Buttons and a
 * FragmentContainerView. Both inflate paths end in bind, which resolves the three children by id
 * and throws on the first one missing. The container is held only as a view; the binding does
 * nothing with any fragment placed in it.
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

public final class FragmentChargingHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button chargingHomeBackBtn;

  @NonNull
  public final Button chargingHomeCancelBtn;

  /**
   * Fragments shown in a FragmentContainerView belong to a FragmentManager; this field only gives
   * access to the container view.
   */
  @NonNull
  public final FragmentContainerView chargingHomeFlowContainer;

  /**
   * Private; bind calls it only after all three lookups have returned non-null.
   */
  private FragmentChargingHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chargingHomeBackBtn, @NonNull Button chargingHomeCancelBtn,
      @NonNull FragmentContainerView chargingHomeFlowContainer) {
    this.rootView = rootView;
    this.chargingHomeBackBtn = chargingHomeBackBtn;
    this.chargingHomeCancelBtn = chargingHomeCancelBtn;
    this.chargingHomeFlowContainer = chargingHomeFlowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentChargingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_charging_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargingHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check jumps past the return to the exception, with id still holding the id
    // that failed.
    missingId: {
      id = R.id.charging_home_back_btn;
      Button chargingHomeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (chargingHomeBackBtn == null) {
        break missingId;
      }

      id = R.id.charging_home_cancel_btn;
      Button chargingHomeCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (chargingHomeCancelBtn == null) {
        break missingId;
      }

      id = R.id.charging_home_flow_container;
      FragmentContainerView chargingHomeFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (chargingHomeFlowContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentChargingHomeBinding((ConstraintLayout) rootView, chargingHomeBackBtn,
          chargingHomeCancelBtn, chargingHomeFlowContainer);
    }
    // Converts the numeric id into its resource name for the message; with the back button
    // missing, the name ends in id/charging_home_back_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
