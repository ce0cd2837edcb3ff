/*
 * Binds the fragment_payment_method_select layout, with its card list, two buttons, title,
 * progress container and two guidelines, to typed fields on a ConstraintLayout root. Every inflate
 * call goes through bind, which looks up seven ids in order. It returns a binding only when all
 * are present, and otherwise throws with the name of the first missing one.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentPaymentMethodSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addBankCard;

  @NonNull
  public final RecyclerView cards;

  /**
   * Guidelines only position other views, yet both are required here, so removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Bound as a FrameLayout, while the add-method layout uses the same id for a
   * CircularProgressIndicator. The declared type here is what this layout must provide.
   */
  @NonNull
  public final FrameLayout progressIndicator;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView title;

  private FragmentPaymentMethodSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addBankCard, @NonNull RecyclerView cards, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull FrameLayout progressIndicator, @NonNull Button save,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addBankCard = addBankCard;
    this.cards = cards;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.progressIndicator = progressIndicator;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the return value for bind. When parent is given,
    // it only supplies layout params until addView attaches the root, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_payment_method_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree carrying these ids, and the lookups run in field order, from add_bank_card to
   * title.
   */
  @NonNull
  public static FragmentPaymentMethodSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.add_bank_card;
      Button addBankCard = ViewBindings.findChildViewById(rootView, id);
      if (addBankCard == null) {
        break missingId;
      }

      id = R.id.cards;
      RecyclerView cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      FrameLayout progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only when no lookup broke out. Casting the root fails if the layout's top element is
      // not a ConstraintLayout.
      return new FragmentPaymentMethodSelectBinding((ConstraintLayout) rootView, addBankCard, cards,
          guidelineBegin, guidelineEnd, progressIndicator, save, title);
    }
    // With, say, both guideline_end and save absent, the check stops at guideline_end, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
