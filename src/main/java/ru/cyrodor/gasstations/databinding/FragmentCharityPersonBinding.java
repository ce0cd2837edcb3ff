/*
 * Gives typed access to the ten views of the single charity person screen: close button, text
 * fields, donate button and its card, image slider and progress view. inflate builds the tree from
 * R.layout.fragment_charity_person, optionally adds it to a parent, then delegates to bind. bind
 * resolves every id in a fixed sequence and stops at the first one that yields null. It reports
 * that id by name in a NullPointerException; if all are found, it returns a new binding built from
 * them.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.charity.views.CharityProgressView;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;
import ru.cyrodor.gasstations.ui.common.imageSlider.ImageSlider;

/**
 * Implementing ViewBinding obliges the class to offer getRoot, which returns the root of the bound
 * layout.
 */
public final class FragmentCharityPersonBinding implements ViewBinding {
  /**
   * The root is not a public field; callers get it only through getRoot, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is final and non-null after construction: callers read it
   * directly but cannot replace it.
   */
  @NonNull
  public final HighlightedImageView charityPersonCloseButton;

  @NonNull
  public final TextView charityPersonDiagnosisTextView;

  @NonNull
  public final TextView charityPersonDonateButton;

  @NonNull
  public final CardView charityPersonDonateButtonCardView;

  @NonNull
  public final TextView charityPersonGoalTextView;

  @NonNull
  public final ImageSlider charityPersonImageSlider;

  @NonNull
  public final TextView charityPersonInfoTextView;

  @NonNull
  public final CharityProgressView charityPersonProgressView;

  @NonNull
  public final TextView charityPersonRequiredAmountTextView;

  @NonNull
  public final TextView charityPersonStoryTextView;

  private FragmentCharityPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedImageView charityPersonCloseButton,
      @NonNull TextView charityPersonDiagnosisTextView,
      @NonNull TextView charityPersonDonateButton,
      @NonNull CardView charityPersonDonateButtonCardView,
      @NonNull TextView charityPersonGoalTextView, @NonNull ImageSlider charityPersonImageSlider,
      @NonNull TextView charityPersonInfoTextView,
      @NonNull CharityProgressView charityPersonProgressView,
      @NonNull TextView charityPersonRequiredAmountTextView,
      @NonNull TextView charityPersonStoryTextView) {
    this.rootView = rootView;
    this.charityPersonCloseButton = charityPersonCloseButton;
    this.charityPersonDiagnosisTextView = charityPersonDiagnosisTextView;
    this.charityPersonDonateButton = charityPersonDonateButton;
    this.charityPersonDonateButtonCardView = charityPersonDonateButtonCardView;
    this.charityPersonGoalTextView = charityPersonGoalTextView;
    this.charityPersonImageSlider = charityPersonImageSlider;
    this.charityPersonInfoTextView = charityPersonInfoTextView;
    this.charityPersonProgressView = charityPersonProgressView;
    this.charityPersonRequiredAmountTextView = charityPersonRequiredAmountTextView;
    this.charityPersonStoryTextView = charityPersonStoryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharityPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so the parent is used only to compute layout
    // params and attachment is controlled by the flag below.
    View root = inflater.inflate(R.layout.fragment_charity_person, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent ends in a NullPointerException
      // here, before any binding is attempted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharityPersonBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; its last value is what the error path reports.
    int id;
    missingId: {
      // Lookups follow this fixed order, so when several views are absent only the first one in
      // this sequence appears in the exception message.
      id = R.id.charity_person_close_button;
      HighlightedImageView charityPersonCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonCloseButton == null) {
        break missingId;
      }

      id = R.id.charity_person_diagnosis_textView;
      TextView charityPersonDiagnosisTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonDiagnosisTextView == null) {
        break missingId;
      }

      id = R.id.charity_person_donate_button;
      TextView charityPersonDonateButton = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonDonateButton == null) {
        break missingId;
      }

      id = R.id.charity_person_donate_button_cardView;
      CardView charityPersonDonateButtonCardView = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonDonateButtonCardView == null) {
        break missingId;
      }

      id = R.id.charity_person_goal_textView;
      TextView charityPersonGoalTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonGoalTextView == null) {
        break missingId;
      }

      id = R.id.charity_person_imageSlider;
      // The declared type decides the cast. If the view with this id is not an ImageSlider, a
      // ClassCastException is thrown at this assignment rather than the missing-view error.
      ImageSlider charityPersonImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonImageSlider == null) {
        break missingId;
      }

      id = R.id.charity_person_info_textView;
      TextView charityPersonInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonInfoTextView == null) {
        break missingId;
      }

      id = R.id.charity_person_progressView;
      CharityProgressView charityPersonProgressView = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonProgressView == null) {
        break missingId;
      }

      id = R.id.charity_person_required_amount_textView;
      TextView charityPersonRequiredAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonRequiredAmountTextView == null) {
        break missingId;
      }

      id = R.id.charity_person_story_textView;
      TextView charityPersonStoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityPersonStoryTextView == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The root must really be a ConstraintLayout, or
      // the cast throws a ClassCastException.
      return new FragmentCharityPersonBinding((ConstraintLayout) rootView, charityPersonCloseButton,
          charityPersonDiagnosisTextView, charityPersonDonateButton,
          charityPersonDonateButtonCardView, charityPersonGoalTextView, charityPersonImageSlider,
          charityPersonInfoTextView, charityPersonProgressView, charityPersonRequiredAmountTextView,
          charityPersonStoryTextView);
    }
    // Reached only through a break. It resolves the id to its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
