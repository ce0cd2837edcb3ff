/*
 * Binds the fragment_fuel_payment_bank_failure layout to typed final fields for its eight child
 * views. inflate builds the tree from the layout resource and passes its root to bind. bind finds
 * each child by id in a fixed order, then either constructs the binding with all of them or throws
 * for the first id it cannot resolve. The root is not looked up but cast to ConstraintLayout, and
 * getRoot returns it with that type.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentFuelPaymentBankFailureBinding implements ViewBinding {
  /**
   * The root view given to bind; unlike the children it is never searched for, only cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedButton fragmentFuelPaymentFailureBottomButton;

  @NonNull
  public final CircleImageButton fragmentFuelPaymentFailureCloseButton;

  @NonNull
  public final TextView fragmentFuelPaymentFailureDescriptionTextView;

  @NonNull
  public final ImageView fragmentFuelPaymentFailureImageView;

  @NonNull
  public final TextView fragmentFuelPaymentFailureTitleTextView;

  @NonNull
  public final CardView fragmentFuelPaymentFailureTopDivider;

  @NonNull
  public final Barrier fragmentFuelPaymentFailureTopDividerBarrier;

  @NonNull
  public final TextView fragmentFuelPaymentFailureTopTitleTextView;

  /**
   * Private so that bind is the only entry point and no field can be null; it stores the
   * references without checking them.
   */
  private FragmentFuelPaymentBankFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedButton fragmentFuelPaymentFailureBottomButton,
      @NonNull CircleImageButton fragmentFuelPaymentFailureCloseButton,
      @NonNull TextView fragmentFuelPaymentFailureDescriptionTextView,
      @NonNull ImageView fragmentFuelPaymentFailureImageView,
      @NonNull TextView fragmentFuelPaymentFailureTitleTextView,
      @NonNull CardView fragmentFuelPaymentFailureTopDivider,
      @NonNull Barrier fragmentFuelPaymentFailureTopDividerBarrier,
      @NonNull TextView fragmentFuelPaymentFailureTopTitleTextView) {
    this.rootView = rootView;
    this.fragmentFuelPaymentFailureBottomButton = fragmentFuelPaymentFailureBottomButton;
    this.fragmentFuelPaymentFailureCloseButton = fragmentFuelPaymentFailureCloseButton;
    this.fragmentFuelPaymentFailureDescriptionTextView = fragmentFuelPaymentFailureDescriptionTextView;
    this.fragmentFuelPaymentFailureImageView = fragmentFuelPaymentFailureImageView;
    this.fragmentFuelPaymentFailureTitleTextView = fragmentFuelPaymentFailureTitleTextView;
    this.fragmentFuelPaymentFailureTopDivider = fragmentFuelPaymentFailureTopDivider;
    this.fragmentFuelPaymentFailureTopDividerBarrier = fragmentFuelPaymentFailureTopDividerBarrier;
    this.fragmentFuelPaymentFailureTopTitleTextView = fragmentFuelPaymentFailureTopTitleTextView;
  }

  /**
   * Returns the root typed as ConstraintLayout, so callers need no cast to use its constraint
   * methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static FragmentFuelPaymentBankFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call. When attachToParent is true, the root is
   * added afterwards with addView, which needs a non-null parent or a NullPointerException
   * follows.
   */
  @NonNull
  public static FragmentFuelPaymentBankFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fuel_payment_bank_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failure for a missing view leaves the root already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentBankFailureBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so a break leaves id naming the view that was missing.
    int id;
    // Only a run in which all eight lookups succeed reaches the return inside this labeled block;
    // any null breaks to the error path.
    missingId: {
      id = R.id.fragment_fuel_payment_failure_bottom_button;
      // findChildViewById returns null when the id is not among the descendants of rootView,
      // including when rootView is not a ViewGroup.
      HighlightedButton fragmentFuelPaymentFailureBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureBottomButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_failure_close_button;
      CircleImageButton fragmentFuelPaymentFailureCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_failure_description_textView;
      TextView fragmentFuelPaymentFailureDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_failure_imageView;
      ImageView fragmentFuelPaymentFailureImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureImageView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_failure_title_textView;
      TextView fragmentFuelPaymentFailureTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_failure_top_divider;
      CardView fragmentFuelPaymentFailureTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureTopDivider == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_failure_top_divider_barrier;
      Barrier fragmentFuelPaymentFailureTopDividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureTopDividerBarrier == null) {
        break missingId;
      }

      id = R.id.fragment_fuel_payment_failure_top_title_textView;
      TextView fragmentFuelPaymentFailureTopTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFuelPaymentFailureTopTitleTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top view is not a ConstraintLayout; it
      // runs only after all eight lookups have succeeded.
      return new FragmentFuelPaymentBankFailureBinding((ConstraintLayout) rootView,
          fragmentFuelPaymentFailureBottomButton, fragmentFuelPaymentFailureCloseButton,
          fragmentFuelPaymentFailureDescriptionTextView, fragmentFuelPaymentFailureImageView,
          fragmentFuelPaymentFailureTitleTextView, fragmentFuelPaymentFailureTopDivider,
          fragmentFuelPaymentFailureTopDividerBarrier, fragmentFuelPaymentFailureTopTitleTextView);
    }
    // Example: with every view present except the image, three lookups succeed and the fourth
    // breaks with id equal to R.id.fragment_fuel_payment_failure_imageView, so the message ends
    // with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
