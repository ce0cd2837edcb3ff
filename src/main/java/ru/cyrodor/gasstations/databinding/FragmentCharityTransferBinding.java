/*
 * Gives typed access to the views of the fragment_charity_transfer layout. The inflate overloads
 * build the view tree from that layout and hand its root to bind. bind looks up each of the
 * thirteen required child views by id and passes them, with the root, to the private constructor.
 * Callers either inflate here or give bind a tree inflated elsewhere, and both paths end in the
 * same checks. A missing child makes bind throw rather than return a partial binding, so every
 * public field of a binding refers to a view found in that tree.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class FragmentCharityTransferBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as ViewBinding requires; it is the same view bind
   * received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText charityTransferAmountEditText;

  @NonNull
  public final CircleImageButton charityTransferBackButton;

  @NonNull
  public final TextView charityTransferBonusesAmountTextView;

  @NonNull
  public final TextView charityTransferBonusesTextView;

  @NonNull
  public final TextView charityTransferDiagnosisTextView;

  @NonNull
  public final View charityTransferDivider;

  @NonNull
  public final ImageView charityTransferImageView;

  @NonNull
  public final NestedScrollView charityTransferScrollView;

  @NonNull
  public final TextView charityTransferSecondaryTitleTextView;

  @NonNull
  public final TextView charityTransferTitleTextView;

  /**
   * Typed as TextView although named as a button, so callers get TextView and View methods from
   * it, such as setText and setOnClickListener.
   */
  @NonNull
  public final TextView charityTransferTransferAllButton;

  @NonNull
  public final CardView charityTransferTransferAllCardView;

  @NonNull
  public final LoadingButton charityTransferTransferButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor only stores the references.
   */
  private FragmentCharityTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText charityTransferAmountEditText,
      @NonNull CircleImageButton charityTransferBackButton,
      @NonNull TextView charityTransferBonusesAmountTextView,
      @NonNull TextView charityTransferBonusesTextView,
      @NonNull TextView charityTransferDiagnosisTextView, @NonNull View charityTransferDivider,
      @NonNull ImageView charityTransferImageView,
      @NonNull NestedScrollView charityTransferScrollView,
      @NonNull TextView charityTransferSecondaryTitleTextView,
      @NonNull TextView charityTransferTitleTextView,
      @NonNull TextView charityTransferTransferAllButton,
      @NonNull CardView charityTransferTransferAllCardView,
      @NonNull LoadingButton charityTransferTransferButton) {
    this.rootView = rootView;
    this.charityTransferAmountEditText = charityTransferAmountEditText;
    this.charityTransferBackButton = charityTransferBackButton;
    this.charityTransferBonusesAmountTextView = charityTransferBonusesAmountTextView;
    this.charityTransferBonusesTextView = charityTransferBonusesTextView;
    this.charityTransferDiagnosisTextView = charityTransferDiagnosisTextView;
    this.charityTransferDivider = charityTransferDivider;
    this.charityTransferImageView = charityTransferImageView;
    this.charityTransferScrollView = charityTransferScrollView;
    this.charityTransferSecondaryTitleTextView = charityTransferSecondaryTitleTextView;
    this.charityTransferTitleTextView = charityTransferTitleTextView;
    this.charityTransferTransferAllButton = charityTransferTransferAllButton;
    this.charityTransferTransferAllCardView = charityTransferTransferAllCardView;
    this.charityTransferTransferButton = charityTransferTransferButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller places it.
   */
  @NonNull
  public static FragmentCharityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // instead of the inflated root, and bind needs the root itself; passing parent still lets the
    // inflater build the root's layout parameters from it.
    View root = inflater.inflate(R.layout.fragment_charity_transfer, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharityTransferBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a failed lookup breaks out with id still set, so the
    // code after the block can name the missing view.
    int id;
    // Lookups run in this fixed order, and the first null jumps past the return, so only one
    // missing view is reported. For example, if both the back button and the title text view are
    // absent, only charity_transfer_back_button is named.
    missingId: {
      id = R.id.charity_transfer_amount_editText;
      // Each cast assumes the layout declares that id with a compatible view class; a mismatch
      // throws ClassCastException here instead of the NullPointerException below.
      EditText charityTransferAmountEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferAmountEditText == null) {
        break missingId;
      }

      id = R.id.charity_transfer_back_button;
      CircleImageButton charityTransferBackButton = (CircleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferBackButton == null) {
        break missingId;
      }

      id = R.id.charity_transfer_bonuses_amount_textView;
      TextView charityTransferBonusesAmountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferBonusesAmountTextView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_bonuses_textView;
      TextView charityTransferBonusesTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferBonusesTextView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_diagnosis_textView;
      TextView charityTransferDiagnosisTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferDiagnosisTextView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_divider;
      // The divider is bound as a plain View, so it needs no cast and any view class with this id
      // is accepted.
      View charityTransferDivider = ViewBindings.findChildViewById(rootView, id);
      if (charityTransferDivider == null) {
        break missingId;
      }

      id = R.id.charity_transfer_imageView;
      ImageView charityTransferImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferImageView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_scroll_view;
      NestedScrollView charityTransferScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferScrollView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_secondary_title_textView;
      TextView charityTransferSecondaryTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferSecondaryTitleTextView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_title_textView;
      TextView charityTransferTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferTitleTextView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_transfer_all_button;
      TextView charityTransferTransferAllButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferTransferAllButton == null) {
        break missingId;
      }

      id = R.id.charity_transfer_transfer_all_cardView;
      CardView charityTransferTransferAllCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferTransferAllCardView == null) {
        break missingId;
      }

      id = R.id.charity_transfer_transfer_button;
      LoadingButton charityTransferTransferButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (charityTransferTransferButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // even when every child was found.
      return new FragmentCharityTransferBinding((ConstraintLayout) rootView,
          charityTransferAmountEditText, charityTransferBackButton,
          charityTransferBonusesAmountTextView, charityTransferBonusesTextView,
          charityTransferDiagnosisTextView, charityTransferDivider, charityTransferImageView,
          charityTransferScrollView, charityTransferSecondaryTitleTextView,
          charityTransferTitleTextView, charityTransferTransferAllButton,
          charityTransferTransferAllCardView, charityTransferTransferButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message ends in something like
    // id/charity_transfer_title_textView after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
