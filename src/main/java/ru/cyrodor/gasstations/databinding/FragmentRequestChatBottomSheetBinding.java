/*
 * Holds typed references to the views of the fragment_request_chat_bottom_sheet layout: the root
 * LinearLayout, three HighlightedButton children and two divider views. Callers either inflate the
 * layout with one of the two inflate overloads or pass an already inflated view to bind. Both
 * paths end in bind, which looks up every child by id and builds the binding only when all five
 * are found. A missing child makes bind throw rather than return a partial object, so every field
 * of a constructed binding is non-null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentRequestChatBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighlightedButton requestChatBottomSheetCancelButton;

  @NonNull
  public final HighlightedButton requestChatBottomSheetDeleteButton;

  @NonNull
  public final View requestChatBottomSheetDivider1;

  @NonNull
  public final View requestChatBottomSheetDivider2;

  @NonNull
  public final HighlightedButton requestChatBottomSheetRetryButton;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentRequestChatBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull HighlightedButton requestChatBottomSheetCancelButton,
      @NonNull HighlightedButton requestChatBottomSheetDeleteButton,
      @NonNull View requestChatBottomSheetDivider1, @NonNull View requestChatBottomSheetDivider2,
      @NonNull HighlightedButton requestChatBottomSheetRetryButton) {
    this.rootView = rootView;
    this.requestChatBottomSheetCancelButton = requestChatBottomSheetCancelButton;
    this.requestChatBottomSheetDeleteButton = requestChatBottomSheetDeleteButton;
    this.requestChatBottomSheetDivider1 = requestChatBottomSheetDivider1;
    this.requestChatBottomSheetDivider2 = requestChatBottomSheetDivider2;
    this.requestChatBottomSheetRetryButton = requestChatBottomSheetRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestChatBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestChatBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so inflate returns the layout's own root and not the
    // parent. The parent is still passed so that the root's layout params are built from it.
    View root = inflater.inflate(R.layout.fragment_request_chat_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestChatBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call, and id
    // still holds the id that failed.
    missingId: {
      id = R.id.request_chat_bottom_sheet_cancel_button;
      // findChildViewById searches below rootView, not rootView itself; null means no descendant
      // has this id.
      HighlightedButton requestChatBottomSheetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (requestChatBottomSheetCancelButton == null) {
        break missingId;
      }

      id = R.id.request_chat_bottom_sheet_delete_button;
      HighlightedButton requestChatBottomSheetDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (requestChatBottomSheetDeleteButton == null) {
        break missingId;
      }

      id = R.id.request_chat_bottom_sheet_divider_1;
      View requestChatBottomSheetDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (requestChatBottomSheetDivider1 == null) {
        break missingId;
      }

      id = R.id.request_chat_bottom_sheet_divider_2;
      View requestChatBottomSheetDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (requestChatBottomSheetDivider2 == null) {
        break missingId;
      }

      id = R.id.request_chat_bottom_sheet_retry_button;
      HighlightedButton requestChatBottomSheetRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (requestChatBottomSheetRetryButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentRequestChatBottomSheetBinding((LinearLayout) rootView,
          requestChatBottomSheetCancelButton, requestChatBottomSheetDeleteButton,
          requestChatBottomSheetDivider1, requestChatBottomSheetDivider2,
          requestChatBottomSheetRetryButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, so if
    // only the retry button is absent, the message ends in
    // id/request_chat_bottom_sheet_retry_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
