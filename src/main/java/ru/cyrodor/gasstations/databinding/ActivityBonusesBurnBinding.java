/*
 * Wraps an inflated activity_bonuses_burn layout, exposing its ConstraintLayout root and seven
 * children, among them a close CircleImageButton, a ProgressBar, a RecyclerView and three
 * TextViews, as final fields. The inflate overloads create the view tree and pass it to bind,
 * which looks each child up by id in a fixed order. bind either returns a fully populated binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class ActivityBonusesBurnBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the supplied view to this type, so a non-ConstraintLayout
   * root never reaches the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton bonusesBurnCloseButton;

  @NonNull
  public final View bonusesBurnDivider;

  @NonNull
  public final TextView bonusesBurnEmptyTextView;

  @NonNull
  public final ProgressBar bonusesBurnProgressBar;

  /**
   * Plain RecyclerView typed field; any adapter or layout manager is left for callers to set,
   * since bind only looks the view up.
   */
  @NonNull
  public final RecyclerView bonusesBurnRecyclerView;

  @NonNull
  public final TextView bonusesBurnSoonTextView;

  @NonNull
  public final TextView bonusesBurnWarningTextView;

  /**
   * Private so every instance passes through the null checks in bind first.
   */
  private ActivityBonusesBurnBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton bonusesBurnCloseButton, @NonNull View bonusesBurnDivider,
      @NonNull TextView bonusesBurnEmptyTextView, @NonNull ProgressBar bonusesBurnProgressBar,
      @NonNull RecyclerView bonusesBurnRecyclerView, @NonNull TextView bonusesBurnSoonTextView,
      @NonNull TextView bonusesBurnWarningTextView) {
    this.rootView = rootView;
    this.bonusesBurnCloseButton = bonusesBurnCloseButton;
    this.bonusesBurnDivider = bonusesBurnDivider;
    this.bonusesBurnEmptyTextView = bonusesBurnEmptyTextView;
    this.bonusesBurnProgressBar = bonusesBurnProgressBar;
    this.bonusesBurnRecyclerView = bonusesBurnRecyclerView;
    this.bonusesBurnSoonTextView = bonusesBurnSoonTextView;
    this.bonusesBurnWarningTextView = bonusesBurnWarningTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBonusesBurnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBonusesBurnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; with a non-null parent it only uses that parent
    // to generate layout params.
    View root = inflater.inflate(R.layout.activity_bonuses_burn, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent together with true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBonusesBurnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order and stop at the first null, so with two children missing only the
    // earlier one, such as the divider before the empty text view, is reported.
    missingId: {
      id = R.id.bonuses_burn_close_button;
      CircleImageButton bonusesBurnCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnCloseButton == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_divider;
      View bonusesBurnDivider = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnDivider == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_empty_textView;
      TextView bonusesBurnEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnEmptyTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_progressBar;
      ProgressBar bonusesBurnProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnProgressBar == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_recyclerView;
      RecyclerView bonusesBurnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnRecyclerView == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_soon_textView;
      TextView bonusesBurnSoonTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnSoonTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_warning_textView;
      TextView bonusesBurnWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnWarningTextView == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the layout root is some other ViewGroup, even though
      // all seven children were found.
      return new ActivityBonusesBurnBinding((ConstraintLayout) rootView, bonusesBurnCloseButton,
          bonusesBurnDivider, bonusesBurnEmptyTextView, bonusesBurnProgressBar,
          bonusesBurnRecyclerView, bonusesBurnSoonTextView, bonusesBurnWarningTextView);
    }
    // id here is always the one assigned just before the failed lookup, because the return inside
    // the block is the only other way out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
