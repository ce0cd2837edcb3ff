/*
 * Binds the common_bottom_sheet_fragment layout, a LinearLayout holding a HighlightedButton, a
 * RecyclerView and a title TextView. The inflate overloads build the tree detached, optionally add
 * it to a parent, and pass the root to bind. bind finds each of the three children by id below the
 * root and casts the root to LinearLayout. The first id that cannot be found is reported by name
 * in a NullPointerException, so a returned binding never carries a null field.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class CommonBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighlightedButton commonBottomSheetCancelButton;

  @NonNull
  public final RecyclerView commonBottomSheetRecyclerView;

  @NonNull
  public final TextView commonBottomSheetTitleTextView;

  private CommonBottomSheetFragmentBinding(@NonNull final LinearLayout rootView,
      @NonNull final HighlightedButton commonBottomSheetCancelButton,
      @NonNull final RecyclerView commonBottomSheetRecyclerView,
      @NonNull final TextView commonBottomSheetTitleTextView) {
    this.rootView = rootView;
    this.commonBottomSheetCancelButton = commonBottomSheetCancelButton;
    this.commonBottomSheetRecyclerView = commonBottomSheetRecyclerView;
    this.commonBottomSheetTitleTextView = commonBottomSheetTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomSheetFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomSheetFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false returns the LinearLayout root rather than parent;
    // parent only supplies layout parameters here.
    final View root = inflater.inflate(R.layout.common_bottom_sheet_fragment, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomSheetFragmentBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.common_bottom_sheet_cancel_button;
      // The assignment enforces the HighlightedButton type; a different view class under this id
      // throws ClassCastException.
      HighlightedButton commonBottomSheetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetCancelButton == null) {
        break missingId;
      }

      id = R.id.common_bottom_sheet_recyclerView;
      RecyclerView commonBottomSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetRecyclerView == null) {
        break missingId;
      }

      id = R.id.common_bottom_sheet_title_textView;
      TextView commonBottomSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetTitleTextView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new CommonBottomSheetFragmentBinding((LinearLayout) rootView,
          commonBottomSheetCancelButton, commonBottomSheetRecyclerView,
          commonBottomSheetTitleTextView);
    }
    // getResourceName gives the package:type/entry form, for instance the full name of
    // common_bottom_sheet_recyclerView when only the cancel button was found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
