/*
 * Binds the fragment_debug_info layout to typed fields for a title, a back button and seven
 * further buttons. The inflate overloads build the view tree from that layout and give its root to
 * bind. bind finds all nine required child views by id in a fixed order and passes them to the
 * private constructor. The binding exposes each view as a public field and the ConstraintLayout
 * root through getRoot. If any child is absent, bind throws with the resource name of the first
 * one it could not find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentDebugInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton debugInfoAccessTokenButton;

  @NonNull
  public final CircleImageButton debugInfoBackButton;

  @NonNull
  public final MaterialButton debugInfoLogsButton;

  @NonNull
  public final MaterialButton debugInfoPushTokenButton;

  @NonNull
  public final MaterialButton debugInfoRemoteConfigButton;

  /**
   * The only button typed HighlightedButton; the layout must declare this id with that class or a
   * subclass, otherwise the cast in bind fails.
   */
  @NonNull
  public final HighlightedButton debugInfoRemoteConfigUpdateButton;

  @NonNull
  public final TextView debugInfoTitleTextView;

  @NonNull
  public final MaterialButton debugInfoTokenButton;

  @NonNull
  public final MaterialButton debugInfoUserIdButton;

  /**
   * Private, so a binding exists only after bind has found every view; the body just stores the
   * references.
   */
  private FragmentDebugInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton debugInfoAccessTokenButton,
      @NonNull CircleImageButton debugInfoBackButton, @NonNull MaterialButton debugInfoLogsButton,
      @NonNull MaterialButton debugInfoPushTokenButton,
      @NonNull MaterialButton debugInfoRemoteConfigButton,
      @NonNull HighlightedButton debugInfoRemoteConfigUpdateButton,
      @NonNull TextView debugInfoTitleTextView, @NonNull MaterialButton debugInfoTokenButton,
      @NonNull MaterialButton debugInfoUserIdButton) {
    this.rootView = rootView;
    this.debugInfoAccessTokenButton = debugInfoAccessTokenButton;
    this.debugInfoBackButton = debugInfoBackButton;
    this.debugInfoLogsButton = debugInfoLogsButton;
    this.debugInfoPushTokenButton = debugInfoPushTokenButton;
    this.debugInfoRemoteConfigButton = debugInfoRemoteConfigButton;
    this.debugInfoRemoteConfigUpdateButton = debugInfoRemoteConfigUpdateButton;
    this.debugInfoTitleTextView = debugInfoTitleTextView;
    this.debugInfoTokenButton = debugInfoTokenButton;
    this.debugInfoUserIdButton = debugInfoUserIdButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no container; the returned root is detached and gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static FragmentDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root and not the parent,
    // which bind needs; attachment happens below under the caller's control.
    View root = inflater.inflate(R.layout.fragment_debug_info, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugInfoBinding bind(@NonNull View rootView) {
    // Records which lookup is running, so that after a break it identifies the view that was
    // missing.
    int id;
    // The labeled block stops at the first failed lookup. For example, if the logs button and the
    // user id button are both absent, the exception names only debug_info_logs_button, because its
    // lookup runs first.
    missingId: {
      id = R.id.debug_info_access_token_button;
      // The cast requires the view under this id to be a MaterialButton or a subclass; a different
      // class throws ClassCastException instead of reporting a missing view.
      MaterialButton debugInfoAccessTokenButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoAccessTokenButton == null) {
        break missingId;
      }

      id = R.id.debug_info_back_button;
      CircleImageButton debugInfoBackButton = (CircleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoBackButton == null) {
        break missingId;
      }

      id = R.id.debug_info_logs_button;
      MaterialButton debugInfoLogsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoLogsButton == null) {
        break missingId;
      }

      id = R.id.debug_info_push_token_button;
      MaterialButton debugInfoPushTokenButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoPushTokenButton == null) {
        break missingId;
      }

      id = R.id.debug_info_remote_config_button;
      MaterialButton debugInfoRemoteConfigButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoRemoteConfigButton == null) {
        break missingId;
      }

      id = R.id.debug_info_remote_config_update_button;
      HighlightedButton debugInfoRemoteConfigUpdateButton = (HighlightedButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoRemoteConfigUpdateButton == null) {
        break missingId;
      }

      id = R.id.debug_info_title_textView;
      TextView debugInfoTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.debug_info_token_button;
      MaterialButton debugInfoTokenButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoTokenButton == null) {
        break missingId;
      }

      id = R.id.debug_info_user_id_button;
      MaterialButton debugInfoUserIdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (debugInfoUserIdButton == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a layout with any other root class fails here,
      // after all nine children were found.
      return new FragmentDebugInfoBinding((ConstraintLayout) rootView, debugInfoAccessTokenButton,
          debugInfoBackButton, debugInfoLogsButton, debugInfoPushTokenButton,
          debugInfoRemoteConfigButton, debugInfoRemoteConfigUpdateButton, debugInfoTitleTextView,
          debugInfoTokenButton, debugInfoUserIdButton);
    }
    // Runs only after a break. getResourceName converts the stored id to its package:type/entry
    // name, which is appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
