/*
 * Binds the fragment_common_edit_bottom_sheet layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which checks for six required child views by id and hands them to
 * the private constructor. Unlike the other fields, commonEditBottomSheet is not looked up: it is
 * the root view itself, so it and getRoot return the same ConstraintLayout. A missing child makes
 * bind throw rather than return a partial binding.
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

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.user.views.FormattedEditText;

public final class FragmentCommonEditBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a public field so callers can reach the container without
   * going through getRoot.
   */
  @NonNull
  public final ConstraintLayout commonEditBottomSheet;

  @NonNull
  public final LoadingButton commonEditBottomSheetActionLoadingButton;

  @NonNull
  public final View commonEditBottomSheetDivider;

  @NonNull
  public final View commonEditBottomSheetEdittextDivider;

  /**
   * Bound separately from its TextInputLayout wrapper below; both ids must be present or bind
   * fails.
   */
  @NonNull
  public final FormattedEditText commonEditBottomSheetTextInputEditText;

  @NonNull
  public final TextInputLayout commonEditBottomSheetTextInputLayout;

  @NonNull
  public final TextView commonEditBottomSheetTitleTextView;

  /**
   * Only bind calls this, after every child lookup has succeeded, so no field is ever null.
   */
  private FragmentCommonEditBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commonEditBottomSheet,
      @NonNull LoadingButton commonEditBottomSheetActionLoadingButton,
      @NonNull View commonEditBottomSheetDivider,
      @NonNull View commonEditBottomSheetEdittextDivider,
      @NonNull FormattedEditText commonEditBottomSheetTextInputEditText,
      @NonNull TextInputLayout commonEditBottomSheetTextInputLayout,
      @NonNull TextView commonEditBottomSheetTitleTextView) {
    this.rootView = rootView;
    this.commonEditBottomSheet = commonEditBottomSheet;
    this.commonEditBottomSheetActionLoadingButton = commonEditBottomSheetActionLoadingButton;
    this.commonEditBottomSheetDivider = commonEditBottomSheetDivider;
    this.commonEditBottomSheetEdittextDivider = commonEditBottomSheetEdittextDivider;
    this.commonEditBottomSheetTextInputEditText = commonEditBottomSheetTextInputEditText;
    this.commonEditBottomSheetTextInputLayout = commonEditBottomSheetTextInputLayout;
    this.commonEditBottomSheetTitleTextView = commonEditBottomSheetTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless variant: the root is returned detached and without layout parameters from any
   * container.
   */
  @NonNull
  public static FragmentCommonEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than the parent, while parent, when
    // given, still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_common_edit_bottom_sheet, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonEditBottomSheetBinding bind(@NonNull View rootView) {
    // Left holding the last id tried, which after a break is the id of the view that was not
    // found.
    int id;
    // The root is taken by a cast rather than a lookup because findChildViewById searches only the
    // views below the one it is given, never that view itself. A root of another type throws
    // ClassCastException before any child is checked.
    missingId: {
      // The root view itself is the bottom sheet container.
      ConstraintLayout commonEditBottomSheet = (ConstraintLayout) rootView;

      id = R.id.common_edit_bottom_sheet_action_loadingButton;
      LoadingButton commonEditBottomSheetActionLoadingButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (commonEditBottomSheetActionLoadingButton == null) {
        break missingId;
      }

      id = R.id.common_edit_bottom_sheet_divider;
      View commonEditBottomSheetDivider = ViewBindings.findChildViewById(rootView, id);
      if (commonEditBottomSheetDivider == null) {
        break missingId;
      }

      id = R.id.common_edit_bottom_sheet_edittext_divider;
      View commonEditBottomSheetEdittextDivider = ViewBindings.findChildViewById(rootView, id);
      if (commonEditBottomSheetEdittextDivider == null) {
        break missingId;
      }

      id = R.id.common_edit_bottom_sheet_textInputEditText;
      // The view under this id must be a FormattedEditText or a subclass of it; a plain EditText
      // there fails the cast.
      FormattedEditText commonEditBottomSheetTextInputEditText = (FormattedEditText) ViewBindings.findChildViewById(rootView, id);
      if (commonEditBottomSheetTextInputEditText == null) {
        break missingId;
      }

      id = R.id.common_edit_bottom_sheet_textInputLayout;
      TextInputLayout commonEditBottomSheetTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (commonEditBottomSheetTextInputLayout == null) {
        break missingId;
      }

      id = R.id.common_edit_bottom_sheet_title_textView;
      TextView commonEditBottomSheetTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonEditBottomSheetTitleTextView == null) {
        break missingId;
      }

      // rootView is cast again here, and this cast yields the same object as
      // commonEditBottomSheet, so the first two constructor arguments are identical.
      return new FragmentCommonEditBottomSheetBinding((ConstraintLayout) rootView,
          commonEditBottomSheet, commonEditBottomSheetActionLoadingButton,
          commonEditBottomSheetDivider, commonEditBottomSheetEdittextDivider,
          commonEditBottomSheetTextInputEditText, commonEditBottomSheetTextInputLayout,
          commonEditBottomSheetTitleTextView);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message,
    // for example ending in id/common_edit_bottom_sheet_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
