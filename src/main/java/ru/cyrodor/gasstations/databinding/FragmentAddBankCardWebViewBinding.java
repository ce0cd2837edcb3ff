/*
 * Binds fragment_add_bank_card_web_view, a ConstraintLayout screen with a back button, a progress
 * bar and a web view, into one object with typed fields. The two inflate overloads create the view
 * tree and pass it to bind. bind finds the three children in declaration order and throws a
 * NullPointerException carrying the resource name of the first child not found.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class FragmentAddBankCardWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the view under this ID is of another class, the assignment in bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CircleImageButton addBankCardBackButton;

  @NonNull
  public final ProgressBar addBankCardProgressBar;

  @NonNull
  public final WebView addBankCardWebView;

  private FragmentAddBankCardWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton addBankCardBackButton,
      @NonNull ProgressBar addBankCardProgressBar, @NonNull WebView addBankCardWebView) {
    this.rootView = rootView;
    this.addBankCardBackButton = addBankCardBackButton;
    this.addBankCardProgressBar = addBankCardProgressBar;
    this.addBankCardWebView = addBankCardWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBankCardWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBankCardWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true and parent is null, addView throws NullPointerException after
    // the layout has already been inflated.
    View root = inflater.inflate(R.layout.fragment_add_bank_card_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBankCardWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The order is back button, progress bar, then web view. A break leaves id on the failed
    // lookup for the message after the block.
    missingId: {
      id = R.id.add_bank_card_back_button;
      CircleImageButton addBankCardBackButton = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardBackButton == null) {
        break missingId;
      }

      id = R.id.add_bank_card_progressBar;
      ProgressBar addBankCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardProgressBar == null) {
        break missingId;
      }

      id = R.id.add_bank_card_webView;
      WebView addBankCardWebView = ViewBindings.findChildViewById(rootView, id);
      if (addBankCardWebView == null) {
        break missingId;
      }

      // The cast runs only after all three children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentAddBankCardWebViewBinding((ConstraintLayout) rootView,
          addBankCardBackButton, addBankCardProgressBar, addBankCardWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
