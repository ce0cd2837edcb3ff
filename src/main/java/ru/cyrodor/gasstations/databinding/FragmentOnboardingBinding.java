/*
 * Binds the fragment_onboarding layout, a FrameLayout root, to two buttons, a ViewPager2 of steps
 * and an indicator image. inflate creates the tree and passes it to bind. bind finds the four
 * children by id in the order close, skip, steps, steps_indicator and builds the instance only if
 * all exist.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.cyrodor.gasstations.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * close and skip are both Button, distinguished only by the ids bind looks up. Exchanging their
   * constructor arguments would compile but swap the buttons.
   */
  @NonNull
  public final Button close;

  @NonNull
  public final Button skip;

  @NonNull
  public final ViewPager2 steps;

  @NonNull
  public final ImageView stepsIndicator;

  /**
   * Argument order matters for the two Button parameters, which the compiler cannot tell apart.
   */
  private FragmentOnboardingBinding(@NonNull FrameLayout rootView, @NonNull Button close,
      @NonNull Button skip, @NonNull ViewPager2 steps, @NonNull ImageView stepsIndicator) {
    this.rootView = rootView;
    this.close = close;
    this.skip = skip;
    this.steps = steps;
    this.stepsIndicator = stepsIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the FrameLayout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.steps;
      // The lookup result is cast to ViewPager2 on assignment, so a different view class under
      // this id throws ClassCastException.
      ViewPager2 steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.steps_indicator;
      ImageView stepsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepsIndicator == null) {
        break missingId;
      }

      // A root of any class other than FrameLayout makes this cast throw.
      return new FragmentOnboardingBinding((FrameLayout) rootView, close, skip, steps,
          stepsIndicator);
    }
    // If close is missing, the message names its full resource, ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
