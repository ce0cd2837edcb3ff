/*
 * Holds typed references to the views of the bonuses_progress layout: a progress line, three
 * level-info views and two text views under a ConstraintLayout root. Either inflate method creates
 * the layout and hands its root to bind, which finds each required child by id in a fixed order
 * and builds the holder only when all six are present. A missing child stops the search at once
 * and surfaces as a NullPointerException naming that id's resource, so a caller gets either a
 * complete binding or an exception, never a partly filled one.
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
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesProgressLevelInfoView;
import ru.cyrodor.gasstations.ui.common.ProgressLineView;

/**
 * The constructor is private, so instances come only from bind; every field is final and set once.
 */
public final class BonusesProgressBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressLineView bonusesProgressIndicatorLineView;

  /**
   * The three level-info fields share one type and differ only by the id each was found under.
   */
  @NonNull
  public final BonusesProgressLevelInfoView bonusesProgressLevelInfo1;

  @NonNull
  public final BonusesProgressLevelInfoView bonusesProgressLevelInfo2;

  @NonNull
  public final BonusesProgressLevelInfoView bonusesProgressLevelInfo3;

  @NonNull
  public final TextView bonusesProgressSpentAmountTextView;

  @NonNull
  public final TextView bonusesProgressSpentTitleTextView;

  private BonusesProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressLineView bonusesProgressIndicatorLineView,
      @NonNull BonusesProgressLevelInfoView bonusesProgressLevelInfo1,
      @NonNull BonusesProgressLevelInfoView bonusesProgressLevelInfo2,
      @NonNull BonusesProgressLevelInfoView bonusesProgressLevelInfo3,
      @NonNull TextView bonusesProgressSpentAmountTextView,
      @NonNull TextView bonusesProgressSpentTitleTextView) {
    this.rootView = rootView;
    this.bonusesProgressIndicatorLineView = bonusesProgressIndicatorLineView;
    this.bonusesProgressLevelInfo1 = bonusesProgressLevelInfo1;
    this.bonusesProgressLevelInfo2 = bonusesProgressLevelInfo2;
    this.bonusesProgressLevelInfo3 = bonusesProgressLevelInfo3;
    this.bonusesProgressSpentAmountTextView = bonusesProgressSpentAmountTextView;
    this.bonusesProgressSpentTitleTextView = bonusesProgressSpentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left unattached and its layout params have no container to be
    // read against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so inflate returns the layout's own root
    // rather than parent; attaching is done by hand below so bind always gets that root.
    View root = inflater.inflate(R.layout.bonuses_progress, parent, false);
    if (attachToParent) {
      // Adds the root as parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bonuses_progress_indicator_line_view;
      // findChildViewById returns null rather than throwing when nothing below rootView has the
      // id, which the null checks rely on.
      ProgressLineView bonusesProgressIndicatorLineView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressIndicatorLineView == null) {
        break missingId;
      }

      // Example: if the indicator line is found but this lookup returns null, id still holds
      // R.id.bonuses_progress_level_info_1 at the break and the exception names that resource.
      id = R.id.bonuses_progress_level_info_1;
      BonusesProgressLevelInfoView bonusesProgressLevelInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressLevelInfo1 == null) {
        break missingId;
      }

      id = R.id.bonuses_progress_level_info_2;
      BonusesProgressLevelInfoView bonusesProgressLevelInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressLevelInfo2 == null) {
        break missingId;
      }

      id = R.id.bonuses_progress_level_info_3;
      BonusesProgressLevelInfoView bonusesProgressLevelInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressLevelInfo3 == null) {
        break missingId;
      }

      id = R.id.bonuses_progress_spent_amount_textView;
      TextView bonusesProgressSpentAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressSpentAmountTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_progress_spent_title_textView;
      TextView bonusesProgressSpentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgressSpentTitleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a rootView of another type passed
      // straight to bind throws ClassCastException here, and only after all six lookups succeed.
      return new BonusesProgressBinding((ConstraintLayout) rootView,
          bonusesProgressIndicatorLineView, bonusesProgressLevelInfo1, bonusesProgressLevelInfo2,
          bonusesProgressLevelInfo3, bonusesProgressSpentAmountTextView,
          bonusesProgressSpentTitleTextView);
    }
    // Reached only through a break, so id is always assigned; getResourceName turns the int into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
