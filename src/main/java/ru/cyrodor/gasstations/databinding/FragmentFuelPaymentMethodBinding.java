/*
 * Wraps the fuel payment method layout, exposing its six id-bearing child views as typed public
 * fields. inflate creates the view tree and passes its root to bind. bind finds each child by id
 * in alphabetical order of field name, then either returns a binding through the private
 * constructor or throws an exception naming the first missing id. As a result, every field of a
 * returned binding is non-null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.ProgressLayout;

public final class FragmentFuelPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton fuelPaymentMethodBackButton;

  @NonNull
  public final ProgressLayout fuelPaymentMethodProgressBarLayout;

  @NonNull
  public final ProgressBar fuelPaymentMethodRecyclerProgressBar;

  @NonNull
  public final RecyclerView fuelPaymentMethodRecyclerView;

  @NonNull
  public final TextView fuelPaymentMethodTitleTextView;

  @NonNull
  public final CardView fuelPaymentMethodTopDivider;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private FragmentFuelPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton fuelPaymentMethodBackButton,
      @NonNull ProgressLayout fuelPaymentMethodProgressBarLayout,
      @NonNull ProgressBar fuelPaymentMethodRecyclerProgressBar,
      @NonNull RecyclerView fuelPaymentMethodRecyclerView,
      @NonNull TextView fuelPaymentMethodTitleTextView,
      @NonNull CardView fuelPaymentMethodTopDivider) {
    this.rootView = rootView;
    this.fuelPaymentMethodBackButton = fuelPaymentMethodBackButton;
    this.fuelPaymentMethodProgressBarLayout = fuelPaymentMethodProgressBarLayout;
    this.fuelPaymentMethodRecyclerProgressBar = fuelPaymentMethodRecyclerProgressBar;
    this.fuelPaymentMethodRecyclerView = fuelPaymentMethodRecyclerView;
    this.fuelPaymentMethodTitleTextView = fuelPaymentMethodTitleTextView;
    this.fuelPaymentMethodTopDivider = fuelPaymentMethodTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container for building layout params, so the root's
    // layout_ attributes apply only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built; attaching happens below. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_fuel_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root rather than parent, so only the inflated layout is searched.
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // A break leaves the block with id naming the view that was not found. For example, if only
    // the recycler view is missing, the back button, progress layout and recycler progress bar are
    // found, id is set to fuel_payment_method_recyclerView, and the title and divider lookups are
    // skipped.
    missingId: {
      id = R.id.fuel_payment_method_back_button;
      // Only descendants of rootView are searched. A view of another class under this id fails the
      // cast on assignment with ClassCastException instead of causing a break.
      CircleImageButton fuelPaymentMethodBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodBackButton == null) {
        break missingId;
      }

      id = R.id.fuel_payment_method_progressBar_layout;
      ProgressLayout fuelPaymentMethodProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_method_recycler_progressBar;
      ProgressBar fuelPaymentMethodRecyclerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodRecyclerProgressBar == null) {
        break missingId;
      }

      id = R.id.fuel_payment_method_recyclerView;
      RecyclerView fuelPaymentMethodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodRecyclerView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_method_title_textView;
      TextView fuelPaymentMethodTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodTitleTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_method_top_divider;
      CardView fuelPaymentMethodTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentMethodTopDivider == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all six lookups have already succeeded.
      return new FragmentFuelPaymentMethodBinding((ConstraintLayout) rootView,
          fuelPaymentMethodBackButton, fuelPaymentMethodProgressBarLayout,
          fuelPaymentMethodRecyclerProgressBar, fuelPaymentMethodRecyclerView,
          fuelPaymentMethodTitleTextView, fuelPaymentMethodTopDivider);
    }
    // The message ends with something like
    // "ru.cyrodor.gasstations:id/fuel_payment_method_recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
