/*
 * Binds the fragment_sbp_payment_pending layout: a ConstraintLayout root with an animation view, a
 * title, a description, a Button and two guidelines. Both inflate overloads end in bind. bind
 * looks up each of the six children by id and builds the binding only when all are present. The
 * first child that is missing aborts the process with an exception naming its id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.cyrodor.gasstations.R;

public final class FragmentSbpPaymentPendingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Button openBankApp;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private FragmentSbpPaymentPendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView description,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull Button openBankApp, @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.description = description;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.openBankApp = openBankApp;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpPaymentPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpPaymentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the parent only supplies layout params for the returned root.
    View root = inflater.inflate(R.layout.fragment_sbp_payment_pending, parent, false);
    // Manual attachment, which needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpPaymentPendingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing child breaks out of this block with id holding its id, so the constructor is never
    // reached.
    missingId: {
      id = R.id.animation_view;
      // findChildViewById searches the descendants of rootView; a found view of the wrong class
      // throws ClassCastException on this assignment.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The order of lookups sets which id is reported when more than one is missing: the first
      // one in this sequence wins.
      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.open_bank_app;
      Button openBankApp = ViewBindings.findChildViewById(rootView, id);
      if (openBankApp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root; a root that is not a ConstraintLayout throws ClassCastException.
      return new FragmentSbpPaymentPendingBinding((ConstraintLayout) rootView, animationView,
          description, guidelineBegin, guidelineEnd, openBankApp, title);
    }
    // getResourceName turns the int id into a readable name such as one ending in
    // id/open_bank_app, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
