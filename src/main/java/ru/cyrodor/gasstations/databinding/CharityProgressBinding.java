/*
 * Binds the charity_progress layout by inflating it straight into a caller-supplied parent, so the
 * parent serves as the root and the layout's views become its children. inflate adds those
 * children, and bind then finds eight named views beneath the parent, among them two
 * CharityProgressInfoView instances, a Guideline and a ProgressLineView. There is no parameterless
 * inflate, because the two-argument inflate call attaches the content to parent and needs one. The
 * root field keeps the parent's general View type.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.charity.views.CharityProgressInfoView;
import ru.cyrodor.gasstations.ui.common.ProgressLineView;

public final class CharityProgressBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, rather than a view from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView charityProgressCardView;

  @NonNull
  public final TextView charityProgressCollectedAmountTextView;

  @NonNull
  public final TextView charityProgressCollectedTitleTextView;

  @NonNull
  public final ImageView charityProgressCompletedImageView;

  @NonNull
  public final CharityProgressInfoView charityProgressDaysLeftInfo;

  /**
   * The guideline is required like any other id, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline charityProgressGuideline;

  @NonNull
  public final ProgressLineView charityProgressIndicatorLineView;

  @NonNull
  public final CharityProgressInfoView charityProgressTotalSumInfo;

  private CharityProgressBinding(@NonNull final View rootView,
      @NonNull final CardView charityProgressCardView,
      @NonNull final TextView charityProgressCollectedAmountTextView,
      @NonNull final TextView charityProgressCollectedTitleTextView,
      @NonNull final ImageView charityProgressCompletedImageView,
      @NonNull final CharityProgressInfoView charityProgressDaysLeftInfo,
      @NonNull final Guideline charityProgressGuideline,
      @NonNull final ProgressLineView charityProgressIndicatorLineView,
      @NonNull final CharityProgressInfoView charityProgressTotalSumInfo) {
    this.rootView = rootView;
    this.charityProgressCardView = charityProgressCardView;
    this.charityProgressCollectedAmountTextView = charityProgressCollectedAmountTextView;
    this.charityProgressCollectedTitleTextView = charityProgressCollectedTitleTextView;
    this.charityProgressCompletedImageView = charityProgressCompletedImageView;
    this.charityProgressDaysLeftInfo = charityProgressDaysLeftInfo;
    this.charityProgressGuideline = charityProgressGuideline;
    this.charityProgressIndicatorLineView = charityProgressIndicatorLineView;
    this.charityProgressTotalSumInfo = charityProgressTotalSumInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CharityProgressBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // A null parent is rejected by name up front, since the content is attached into parent and
    // parent is then what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because the lookups run on parent.
    inflater.inflate(R.layout.charity_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static CharityProgressBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup so the error path after this block can name the first missing
    // view; once one is absent, the later views are not searched.
    missingId: {
      id = R.id.charity_progress_cardView;
      CardView charityProgressCardView = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressCardView == null) {
        break missingId;
      }

      id = R.id.charity_progress_collected_amount_textView;
      TextView charityProgressCollectedAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressCollectedAmountTextView == null) {
        break missingId;
      }

      id = R.id.charity_progress_collected_title_textView;
      TextView charityProgressCollectedTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressCollectedTitleTextView == null) {
        break missingId;
      }

      id = R.id.charity_progress_completed_imageView;
      ImageView charityProgressCompletedImageView = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressCompletedImageView == null) {
        break missingId;
      }

      id = R.id.charity_progress_days_left_info;
      // Custom view classes are found through the same id lookup; a view of another type under
      // this id fails the assignment with ClassCastException.
      CharityProgressInfoView charityProgressDaysLeftInfo = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressDaysLeftInfo == null) {
        break missingId;
      }

      id = R.id.charity_progress_guideline;
      Guideline charityProgressGuideline = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressGuideline == null) {
        break missingId;
      }

      id = R.id.charity_progress_indicator_line_view;
      ProgressLineView charityProgressIndicatorLineView = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressIndicatorLineView == null) {
        break missingId;
      }

      id = R.id.charity_progress_total_sum_info;
      CharityProgressInfoView charityProgressTotalSumInfo = ViewBindings.findChildViewById(rootView, id);
      if (charityProgressTotalSumInfo == null) {
        break missingId;
      }

      // rootView is stored without a cast, which is why getRoot returns View instead of a specific
      // layout class.
      return new CharityProgressBinding(rootView, charityProgressCardView,
          charityProgressCollectedAmountTextView, charityProgressCollectedTitleTextView,
          charityProgressCompletedImageView, charityProgressDaysLeftInfo, charityProgressGuideline,
          charityProgressIndicatorLineView, charityProgressTotalSumInfo);
    }
    // For example, if the card, both text views and the image are present but
    // charity_progress_days_left_info is missing, id still holds that id and the message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
