/*
 * Wraps the activity_new_design_switch layout, a ConstraintLayout root with a background view, a
 * background image and three MaterialButtons, behind typed final fields. Inflating through either
 * inflate method and binding an existing root both pass through bind, which looks up the five
 * children in order, throws naming the first absent one, and otherwise hands them to the private
 * constructor.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;

public final class ActivityNewDesignSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only the View API is available on it without a cast.
   */
  @NonNull
  public final View newDesignSwitchButtonsBg;

  @NonNull
  public final MaterialButton newDesignSwitchClose;

  @NonNull
  public final ImageView newDesignSwitchImageBg;

  @NonNull
  public final MaterialButton newDesignSwitchParticipate;

  @NonNull
  public final MaterialButton newDesignSwitchSkip;

  private ActivityNewDesignSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View newDesignSwitchButtonsBg, @NonNull MaterialButton newDesignSwitchClose,
      @NonNull ImageView newDesignSwitchImageBg,
      @NonNull MaterialButton newDesignSwitchParticipate,
      @NonNull MaterialButton newDesignSwitchSkip) {
    this.rootView = rootView;
    this.newDesignSwitchButtonsBg = newDesignSwitchButtonsBg;
    this.newDesignSwitchClose = newDesignSwitchClose;
    this.newDesignSwitchImageBg = newDesignSwitchImageBg;
    this.newDesignSwitchParticipate = newDesignSwitchParticipate;
    this.newDesignSwitchSkip = newDesignSwitchSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDesignSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDesignSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is done below, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_new_design_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the view is added before bind runs, a bind failure still leaves it inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewDesignSwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks here to the throw below; lookups run in field order, so with both the
    // close and skip buttons missing, only new_design_switch_close is reported.
    missingId: {
      id = R.id.new_design_switch_buttons_bg;
      View newDesignSwitchButtonsBg = ViewBindings.findChildViewById(rootView, id);
      if (newDesignSwitchButtonsBg == null) {
        break missingId;
      }

      id = R.id.new_design_switch_close;
      MaterialButton newDesignSwitchClose = ViewBindings.findChildViewById(rootView, id);
      if (newDesignSwitchClose == null) {
        break missingId;
      }

      id = R.id.new_design_switch_image_bg;
      ImageView newDesignSwitchImageBg = ViewBindings.findChildViewById(rootView, id);
      if (newDesignSwitchImageBg == null) {
        break missingId;
      }

      id = R.id.new_design_switch_participate;
      MaterialButton newDesignSwitchParticipate = ViewBindings.findChildViewById(rootView, id);
      if (newDesignSwitchParticipate == null) {
        break missingId;
      }

      id = R.id.new_design_switch_skip;
      MaterialButton newDesignSwitchSkip = ViewBindings.findChildViewById(rootView, id);
      if (newDesignSwitchSkip == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all five lookups, so a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityNewDesignSwitchBinding((ConstraintLayout) rootView,
          newDesignSwitchButtonsBg, newDesignSwitchClose, newDesignSwitchImageBg,
          newDesignSwitchParticipate, newDesignSwitchSkip);
    }
    // id still holds the lookup that failed, and its resource name is the text appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
