/*
 * Gives typed access to the four child views of R.layout.activity_web_view. inflate creates the
 * tree and hands the root to bind. bind finds each child by id and only then builds the binding,
 * so no field is ever null. The first id not found is turned into its resource name and thrown in
 * a NullPointerException.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * The layout root passed to bind; it must be a ConstraintLayout for the cast there to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton webViewCloseButton;

  @NonNull
  public final LinearLayout webViewNavBarLayout;

  @NonNull
  public final TextView webViewTitleTextView;

  /**
   * Holds the WebView instance that is in the layout; the binding itself does not configure it.
   */
  @NonNull
  public final WebView webViewWebView;

  /**
   * Only bind calls this, after every lookup has succeeded, so the stored references are all
   * non-null.
   */
  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton webViewCloseButton, @NonNull LinearLayout webViewNavBarLayout,
      @NonNull TextView webViewTitleTextView, @NonNull WebView webViewWebView) {
    this.rootView = rootView;
    this.webViewCloseButton = webViewCloseButton;
    this.webViewNavBarLayout = webViewNavBarLayout;
    this.webViewTitleTextView = webViewTitleTextView;
    this.webViewWebView = webViewWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root; parent only
    // supplies layout params, and attaching follows when requested.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Checks run close button, nav bar, title, then web view; if the title and web view are both
    // absent, only the title id is reported.
    missingId: {
      id = R.id.web_view_close_button;
      CircleImageButton webViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (webViewCloseButton == null) {
        break missingId;
      }

      id = R.id.web_view_navBar_layout;
      LinearLayout webViewNavBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewNavBarLayout == null) {
        break missingId;
      }

      id = R.id.web_view_title_textView;
      TextView webViewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (webViewTitleTextView == null) {
        break missingId;
      }

      id = R.id.web_view_web_view;
      WebView webViewWebView = ViewBindings.findChildViewById(rootView, id);
      if (webViewWebView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a ConstraintLayout,
      // even though all four lookups passed.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, webViewCloseButton,
          webViewNavBarLayout, webViewTitleTextView, webViewWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
