/*
 * Gives typed access to the fuel_payment_method_activity layout, whose ConstraintLayout root holds
 * one required FragmentContainerView; inflate creates the tree and hands its root to bind, which
 * looks up that container and builds the binding only if it exists.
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

public final class FuelPaymentMethodActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView paymentMethodNavHostFragment;

  private FuelPaymentMethodActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView paymentMethodNavHostFragment) {
    this.rootView = rootView;
    this.paymentMethodNavHostFragment = paymentMethodNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentMethodActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentMethodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the layout root, not the parent, is
    // returned; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fuel_payment_method_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentMethodActivityBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early only when the container is absent, which leaves id set for the
    // message.
    missingId: {
      id = R.id.payment_method_nav_host_fragment;
      FragmentContainerView paymentMethodNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodNavHostFragment == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout.
      return new FuelPaymentMethodActivityBinding((ConstraintLayout) rootView,
          paymentMethodNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Without the container, the message is the prefix followed by a resource name ending in
    // id/payment_method_nav_host_fragment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
