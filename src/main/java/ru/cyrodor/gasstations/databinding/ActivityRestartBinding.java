/*
 * Binds the view tree of R.layout.activity_restart: a root LinearLayout with an ImageView and a
 * TextView found by id. The inflate overloads create the tree and pass it to bind, which either
 * returns a binding with both fields set or throws naming the missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class ActivityRestartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appRestartIconImageView;

  @NonNull
  public final TextView appRestartTitleTextView;

  private ActivityRestartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appRestartIconImageView, @NonNull TextView appRestartTitleTextView) {
    this.rootView = rootView;
    this.appRestartIconImageView = appRestartIconImageView;
    this.appRestartTitleTextView = appRestartTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params, and false defers attaching to the next step,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the icon lookup fails, id still equals R.id.app_restart_icon_imageView at the break, so
    // the text view is never searched and the exception names the icon id.
    missingId: {
      id = R.id.app_restart_icon_imageView;
      ImageView appRestartIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (appRestartIconImageView == null) {
        break missingId;
      }

      id = R.id.app_restart_title_textView;
      TextView appRestartTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (appRestartTitleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityRestartBinding((LinearLayout) rootView, appRestartIconImageView,
          appRestartTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
