/*
 * Binds fragment_charging_progress, whose root is a NestedScrollView, so getRoot returns the
 * scroll container itself rather than a layout inside it. bind resolves seven children by id, from
 * animation_view through stop, and throws with the name of the first missing id. As a result,
 * every field of a returned binding is set.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.new_design.features.charging.progress.views.ChargingWaveView;

public final class FragmentChargingProgressBinding implements ViewBinding {
  /**
   * Typed as the scroll view, so callers can scroll the whole screen through getRoot without a
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChargingWaveView animationView;

  @NonNull
  public final TextView charged;

  /**
   * A RecyclerView shows nothing until an adapter is set on it, and the binding sets none.
   */
  @NonNull
  public final RecyclerView details;

  /**
   * A Guideline draws nothing and is laid out only as a position that other views are constrained
   * to. Moving it at runtime, through its layout params, shifts every view anchored to it.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final TextView status;

  @NonNull
  public final Button stop;

  /**
   * Private; arguments arrive from bind already checked against null.
   */
  private FragmentChargingProgressBinding(@NonNull NestedScrollView rootView,
      @NonNull ChargingWaveView animationView, @NonNull TextView charged,
      @NonNull RecyclerView details, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull TextView status, @NonNull Button stop) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.charged = charged;
    this.details = details;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.status = status;
    this.stop = stop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout_ attributes on the root are not applied.
   */
  @NonNull
  public static FragmentChargingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies the LayoutParams type; attachToParent true also needs it to be
   * non-null for addView.
   */
  @NonNull
  public static FragmentChargingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_charging_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargingProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in declaration order, so the first missing id in that order is the one
    // reported.
    missingId: {
      id = R.id.animation_view;
      ChargingWaveView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.charged;
      TextView charged = ViewBindings.findChildViewById(rootView, id);
      if (charged == null) {
        break missingId;
      }

      id = R.id.details;
      RecyclerView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // Guidelines are found by the same descendant search as visible views and are just as
      // required; a layout without guideline_begin makes bind throw.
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

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentChargingProgressBinding((NestedScrollView) rootView, animationView,
          charged, details, guidelineBegin, guidelineEnd, status, stop);
    }
    // Reached only after a break; id holds the failed lookup's id, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
