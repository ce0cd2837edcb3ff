/*
 * Holds references into the view tree of R.layout.activity_services: a root ConstraintLayout and
 * five child views, including a WebView and a HighlightedImageView. Inflating and binding are
 * separate steps. inflate creates the tree, optionally adds it to a parent, and hands it to bind.
 * bind resolves all five ids before constructing the object, and a failed lookup stops the search
 * and throws with that id's resource name, so no instance ever has a null field.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class ActivityServicesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so the layout's root
   * must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HighlightedImageView serviceCloseButton;

  @NonNull
  public final WebView serviceWebView;

  @NonNull
  public final TextView title;

  private ActivityServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutHeader, @NonNull ProgressBar progressBar,
      @NonNull HighlightedImageView serviceCloseButton, @NonNull WebView serviceWebView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.frameLayoutHeader = frameLayoutHeader;
    this.progressBar = progressBar;
    this.serviceCloseButton = serviceCloseButton;
    this.serviceWebView = serviceWebView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_services, parent, false);
    // Adding is done here rather than by the inflater; a null parent with attachToParent true
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, with
    // frame_layout_header and progress_bar present but service_close_button absent, id holds
    // R.id.service_close_button when the block exits.
    missingId: {
      id = R.id.frame_layout_header;
      FrameLayout frameLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.service_close_button;
      HighlightedImageView serviceCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceCloseButton == null) {
        break missingId;
      }

      id = R.id.service_webView;
      WebView serviceWebView = ViewBindings.findChildViewById(rootView, id);
      if (serviceWebView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityServicesBinding((ConstraintLayout) rootView, frameLayoutHeader,
          progressBar, serviceCloseButton, serviceWebView, title);
    }
    // Converts the numeric id into its resource name so the message names the layout entry, not a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
