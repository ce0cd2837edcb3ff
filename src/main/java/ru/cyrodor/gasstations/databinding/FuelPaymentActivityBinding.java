/*
 * Gives typed access to the two containers in the fuel_payment_activity layout: a FrameLayout and
 * a FragmentContainerView. Callers inflate through either overload, which ends in bind, or they
 * pass an existing root to bind. bind requires both ids under the root and casts the root to
 * ConstraintLayout for getRoot.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FuelPaymentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout paymentLoginFragment;

  @NonNull
  public final FragmentContainerView paymentNavHostFragment;

  private FuelPaymentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout paymentLoginFragment,
      @NonNull FragmentContainerView paymentNavHostFragment) {
    this.rootView = rootView;
    this.paymentLoginFragment = paymentLoginFragment;
    this.paymentNavHostFragment = paymentNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelPaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelPaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by addView below, which throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fuel_payment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelPaymentActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The login container is looked up before the nav host. A break on the first null leaves id
    // naming that view.
    missingId: {
      id = R.id.payment_login_fragment;
      FrameLayout paymentLoginFragment = ViewBindings.findChildViewById(rootView, id);
      if (paymentLoginFragment == null) {
        break missingId;
      }

      id = R.id.payment_nav_host_fragment;
      FragmentContainerView paymentNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (paymentNavHostFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FuelPaymentActivityBinding((ConstraintLayout) rootView, paymentLoginFragment,
          paymentNavHostFragment);
    }
    // Converts the failing id into a package:id/entry name, such as payment_nav_host_fragment, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
