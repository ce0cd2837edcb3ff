/*
 * Binds fragment_charging_stop, a ConstraintLayout root with two Buttons and two TextViews. Unlike
 * the other fields, stopChargingCard is not looked up: bind casts the root into it, so it and
 * getRoot return the same object. bind throws with the resource name of whichever of cancel,
 * confirm, description or title it fails to find first.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentChargingStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView description;

  /**
   * The same object as rootView; a change made through either reference affects the one root view.
   */
  @NonNull
  public final ConstraintLayout stopChargingCard;

  @NonNull
  public final TextView title;

  /**
   * Receives the root twice, once as rootView and once as stopChargingCard, and stores both.
   */
  private FragmentChargingStopBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull TextView description,
      @NonNull ConstraintLayout stopChargingCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.description = description;
    this.stopChargingCard = stopChargingCard;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargingStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so parent must then be non-null.
   */
  @NonNull
  public static FragmentChargingStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_charging_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargingStopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups can fail here; the stopChargingCard step between them cannot break out of the
    // block.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so a view that is the root itself must
      // be taken from rootView directly. This step fails only by ClassCastException, never with
      // the missing-view exception.
      ConstraintLayout stopChargingCard = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both casts yield the same
      // reference.
      return new FragmentChargingStopBinding((ConstraintLayout) rootView, cancel, confirm,
          description, stopChargingCard, title);
    }
    // id still holds the last id tried, which is always one of the four looked-up views and never
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
