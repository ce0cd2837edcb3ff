/*
 * Holds typed references to the bonuses_progress_level_info layout: a divider and two text views
 * under a ConstraintLayout root. The inflate methods create the layout and pass its root to bind,
 * which looks up the three children by id in order and constructs the holder only if each is
 * found; otherwise it throws a NullPointerException naming the first missing id.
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

import ru.cyrodor.gasstations.R;

public final class BonusesProgressLevelInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bonusesProgressDivider;

  @NonNull
  public final TextView bonusesProgressLevelInfoPercentTextView;

  @NonNull
  public final TextView bonusesProgressLevelInfoSumTextView;

  private BonusesProgressLevelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bonusesProgressDivider,
      @NonNull TextView bonusesProgressLevelInfoPercentTextView,
      @NonNull TextView bonusesProgressLevelInfoSumTextView) {
    this.rootView = rootView;
    this.bonusesProgressDivider = bonusesProgressDivider;
    this.bonusesProgressLevelInfoPercentTextView = bonusesProgressLevelInfoPercentTextView;
    this.bonusesProgressLevelInfoSumTextView = bonusesProgressLevelInfoSumTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesProgressLevelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesProgressLevelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not parent; parent here
    // only supplies layout params.
    View root = inflater.inflate(R.layout.bonuses_progress_level_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesProgressLevelInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bonuses_progress_divider;
      // A null result means no view with this id lies below rootView.
      View bonusesProgressDivider = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressDivider == null) {
        break missingId;
      }

      // Example: if the divider is found but this text view is not, id holds
      // R.id.bonuses_progress_level_info_percent_textView when the break runs, and that is the
      // name reported.
      id = R.id.bonuses_progress_level_info_percent_textView;
      TextView bonusesProgressLevelInfoPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressLevelInfoPercentTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_progress_level_info_sum_textView;
      TextView bonusesProgressLevelInfoSumTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressLevelInfoSumTextView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException once
      // all three lookups pass.
      return new BonusesProgressLevelInfoBinding((ConstraintLayout) rootView,
          bonusesProgressDivider, bonusesProgressLevelInfoPercentTextView,
          bonusesProgressLevelInfoSumTextView);
    }
    // Only a break reaches this point, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
