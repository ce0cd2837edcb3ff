/*
 * Binds the three children of the fragment_fuel_payment_step1 layout, a ProgressBar, a
 * RecyclerView and a TextView, to final fields, and exposes the ConstraintLayout root through
 * getRoot. inflate passes the inflated root to bind, which either finds all three views or throws,
 * naming the first one missing.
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

public final class FragmentFuelPaymentStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fuelPaymentStep1ProgressBar;

  @NonNull
  public final RecyclerView fuelPaymentStep1RecyclerView;

  @NonNull
  public final TextView fuelPaymentStep1Title;

  /**
   * Private; bind calls it only once all three lookups have returned non-null views.
   */
  private FragmentFuelPaymentStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fuelPaymentStep1ProgressBar,
      @NonNull RecyclerView fuelPaymentStep1RecyclerView, @NonNull TextView fuelPaymentStep1Title) {
    this.rootView = rootView;
    this.fuelPaymentStep1ProgressBar = fuelPaymentStep1ProgressBar;
    this.fuelPaymentStep1RecyclerView = fuelPaymentStep1RecyclerView;
    this.fuelPaymentStep1Title = fuelPaymentStep1Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when requested, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentStep1Binding bind(@NonNull View rootView) {
    // On the first missing child, 'id' holds its ID for the error message.
    int id;
    // Any null lookup breaks out of this block, so the return runs only when all three views
    // exist.
    missingId: {
      id = R.id.fuel_payment_step1_progressBar;
      ProgressBar fuelPaymentStep1ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep1ProgressBar == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step1_recyclerView;
      RecyclerView fuelPaymentStep1RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep1RecyclerView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_step1_title;
      TextView fuelPaymentStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentStep1Title == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentFuelPaymentStep1Binding((ConstraintLayout) rootView,
          fuelPaymentStep1ProgressBar, fuelPaymentStep1RecyclerView, fuelPaymentStep1Title);
    }
    // For example, with no title view, id is R.id.fuel_payment_step1_title and the message ends
    // with ru.cyrodor.gasstations:id/fuel_payment_step1_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
