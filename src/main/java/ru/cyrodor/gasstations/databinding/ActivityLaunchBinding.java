/*
 * Binds the launch screen layout: a Lottie animation view, a background image and a logo image
 * under a ConstraintLayout root. inflate builds the layout and passes the root to bind. bind finds
 * the three children by id and builds the binding, or throws naming the first one missing.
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

import com.airbnb.lottie.LottieAnimationView;

import ru.cyrodor.gasstations.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a LottieAnimationView, so a plain ImageView with this id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView launchAnimationView;

  /**
   * Background and logo are both ImageViews with distinct ids; bind checks the background first,
   * so if both are missing the background is the one reported.
   */
  @NonNull
  public final ImageView launchBackgroundImageView;

  @NonNull
  public final ImageView launchLogoImageView;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView launchAnimationView,
      @NonNull ImageView launchBackgroundImageView, @NonNull ImageView launchLogoImageView) {
    this.rootView = rootView;
    this.launchAnimationView = launchAnimationView;
    this.launchBackgroundImageView = launchBackgroundImageView;
    this.launchLogoImageView = launchLogoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; attaching, if requested, happens on the
    // next line instead.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id tracks the current lookup, so a break from the block leaves the missing view's id for the
    // error message.
    missingId: {
      id = R.id.launch_animation_view;
      LottieAnimationView launchAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (launchAnimationView == null) {
        break missingId;
      }

      id = R.id.launch_background_imageView;
      ImageView launchBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (launchBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.launch_logo_imageView;
      ImageView launchLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (launchLogoImageView == null) {
        break missingId;
      }

      // Only reached with all three children found; the root must be a ConstraintLayout for the
      // cast.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, launchAnimationView,
          launchBackgroundImageView, launchLogoImageView);
    }
    // getResourceName gives the name of the missing id, e.g. launch_logo_imageView, so the
    // exception names a view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
