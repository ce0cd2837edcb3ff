/*
 * Binds the incoming-call auth layout, rooted at a ConstraintLayout, to typed fields for its
 * description, title, timer, image and a layout guideline. inflate builds the tree without letting
 * the inflater attach it, adds it to the parent itself if asked, then runs bind. bind resolves the
 * five children in a fixed order and throws NullPointerException naming the first id it cannot
 * find. Each public field is final and non-null once construction succeeds.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentAuthIncomingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authIncomingCallDescription;

  @NonNull
  public final Guideline authIncomingCallHalfGuideline;

  @NonNull
  public final ImageView authIncomingCallImage;

  @NonNull
  public final TextView authIncomingCallTimer;

  @NonNull
  public final TextView authIncomingCallTitle;

  private FragmentAuthIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authIncomingCallDescription,
      @NonNull Guideline authIncomingCallHalfGuideline, @NonNull ImageView authIncomingCallImage,
      @NonNull TextView authIncomingCallTimer, @NonNull TextView authIncomingCallTitle) {
    this.rootView = rootView;
    this.authIncomingCallDescription = authIncomingCallDescription;
    this.authIncomingCallHalfGuideline = authIncomingCallHalfGuideline;
    this.authIncomingCallImage = authIncomingCallImage;
    this.authIncomingCallTimer = authIncomingCallTimer;
    this.authIncomingCallTitle = authIncomingCallTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root has no parent-provided
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by hand below, so the view
    // handed to bind is the inflated layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_auth_incoming_call, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthIncomingCallBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.auth_incoming_call_description;
      TextView authIncomingCallDescription = ViewBindings.findChildViewById(rootView, id);
      if (authIncomingCallDescription == null) {
        break missingId;
      }

      // The guideline is a View subclass and must exist under the root like any visible child. A
      // layout without it makes bind fail at this step, even though a guideline only positions
      // other views.
      id = R.id.auth_incoming_call_half_guideline;
      Guideline authIncomingCallHalfGuideline = ViewBindings.findChildViewById(rootView, id);
      if (authIncomingCallHalfGuideline == null) {
        break missingId;
      }

      id = R.id.auth_incoming_call_image;
      ImageView authIncomingCallImage = ViewBindings.findChildViewById(rootView, id);
      if (authIncomingCallImage == null) {
        break missingId;
      }

      id = R.id.auth_incoming_call_timer;
      TextView authIncomingCallTimer = ViewBindings.findChildViewById(rootView, id);
      if (authIncomingCallTimer == null) {
        break missingId;
      }

      id = R.id.auth_incoming_call_title;
      TextView authIncomingCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (authIncomingCallTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException after all five lookups have passed.
      return new FragmentAuthIncomingCallBinding((ConstraintLayout) rootView,
          authIncomingCallDescription, authIncomingCallHalfGuideline, authIncomingCallImage,
          authIncomingCallTimer, authIncomingCallTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name. If the timer
    // is absent, the name ends in id/auth_incoming_call_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
