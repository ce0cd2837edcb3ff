/*
 * Wraps the inflated fragment_logger layout so callers reach its seven required child views
 * through typed final fields instead of repeated id lookups. Callers start from inflate, which
 * inflates the layout, optionally adds it to a parent, and then hands the root to bind. bind can
 * also be called directly on a view that is already inflated. The private constructor runs only
 * after all seven lookups succeed, so every field of a returned instance is non-null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentLoggerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton loggerBackButton;

  @NonNull
  public final LinearLayout loggerButtons;

  @NonNull
  public final HighlightedButton loggerDeleteButton;

  @NonNull
  public final HighlightedButton loggerSendButton;

  @NonNull
  public final TextView loggerTextView;

  @NonNull
  public final TextView loggerTitleTextView;

  @NonNull
  public final HighlightedButton loggerUpdateButton;

  private FragmentLoggerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton loggerBackButton, @NonNull LinearLayout loggerButtons,
      @NonNull HighlightedButton loggerDeleteButton, @NonNull HighlightedButton loggerSendButton,
      @NonNull TextView loggerTextView, @NonNull TextView loggerTitleTextView,
      @NonNull HighlightedButton loggerUpdateButton) {
    this.rootView = rootView;
    this.loggerBackButton = loggerBackButton;
    this.loggerButtons = loggerButtons;
    this.loggerDeleteButton = loggerDeleteButton;
    this.loggerSendButton = loggerSendButton;
    this.loggerTextView = loggerTextView;
    this.loggerTitleTextView = loggerTitleTextView;
    this.loggerUpdateButton = loggerUpdateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoggerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done separately below, so passing attachToParent as true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_logger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoggerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding that
    // view's id. Ids are tried in the written order, so if logger_send_button and logger_textView
    // are both absent, only logger_send_button is reported.
    missingId: {
      id = R.id.logger_back_button;
      CircleImageButton loggerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loggerBackButton == null) {
        break missingId;
      }

      id = R.id.logger_buttons;
      LinearLayout loggerButtons = ViewBindings.findChildViewById(rootView, id);
      if (loggerButtons == null) {
        break missingId;
      }

      id = R.id.logger_delete_button;
      HighlightedButton loggerDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (loggerDeleteButton == null) {
        break missingId;
      }

      id = R.id.logger_send_button;
      HighlightedButton loggerSendButton = ViewBindings.findChildViewById(rootView, id);
      if (loggerSendButton == null) {
        break missingId;
      }

      id = R.id.logger_textView;
      TextView loggerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loggerTextView == null) {
        break missingId;
      }

      id = R.id.logger_title_textView;
      TextView loggerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loggerTitleTextView == null) {
        break missingId;
      }

      id = R.id.logger_update_button;
      HighlightedButton loggerUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (loggerUpdateButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast requires the bound view to
      // be a ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentLoggerBinding((ConstraintLayout) rootView, loggerBackButton, loggerButtons,
          loggerDeleteButton, loggerSendButton, loggerTextView, loggerTitleTextView,
          loggerUpdateButton);
    }
    // Turns the numeric id into its full resource name for the message, a string of the form
    // package:id/logger_buttons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
