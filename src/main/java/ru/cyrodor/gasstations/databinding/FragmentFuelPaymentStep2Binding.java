/*
 * Binds the ProgressBar, RecyclerView and TextView of the fragment_fuel_payment_step2 layout to
 * final fields, and exposes its ConstraintLayout root through getRoot. The shape matches the step
 * 1 binding, but the layout and IDs differ, so a root inflated for one step fails bind for the
 * other. inflate passes its root to bind, which either finds every view or throws.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentFuelPaymentStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fuelPaymentStep2ProgressBar;

  @NonNull
  public final RecyclerView fuelPaymentStep2RecyclerView;

  @NonNull
  public final TextView fuelPaymentStep2Title;

  /**
   * Private; only bind creates instances, after checking each view.
   */
  private FragmentFuelPaymentStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fuelPaymentStep2ProgressBar,
      @NonNull RecyclerView fuelPaymentStep2RecyclerView, @NonNull TextView fuelPaymentStep2Title) {
    this.rootView = rootView;
    this.fuelPaymentStep2ProgressBar = fuelPaymentStep2ProgressBar;
    this.fuelPaymentStep2RecyclerView = fuelPaymentStep2RecyclerView;
    this.fuelPaymentStep2Title = fuelPaymentStep2Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentStep2Binding bind(@NonNull View rootView) {
    // On the first missing child, 'id' holds its ID for the error message.
    int id;
    // The three lookups run in constructor order, and the first missing view ends the block
    // through break.
    missingId: {
      id = R.id.fuel_payment_step2_progressBar;
      ProgressBar fuelPaymentStep2ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep2ProgressBar == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step2_recyclerView;
      RecyclerView fuelPaymentStep2RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep2RecyclerView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step2_title;
      TextView fuelPaymentStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep2Title == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout.
      return new FragmentFuelPaymentStep2Binding((ConstraintLayout) rootView,
          fuelPaymentStep2ProgressBar, fuelPaymentStep2RecyclerView, fuelPaymentStep2Title);
    }
    // id holds the first ID not found, for example R.id.fuel_payment_step2_recyclerView if the
    // list is absent, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
