/*
 * Gives typed access to the seven views of the bonuses_card layout under its ConstraintLayout
 * root, including the project's BonusesCardFaceView and BonusesCardReverseView. inflate builds the
 * tree and hands its root to bind. bind resolves each id in order and either constructs the holder
 * or throws with the resource name of the first id it could not find. The fields are final, so a
 * holder stays tied to the one view tree it was bound to.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCardFaceView;
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCardReverseView;

public final class BonusesCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bonusesCardDefaultCardView;

  @NonNull
  public final ConstraintLayout bonusesCardDefaultLayout;

  @NonNull
  public final BonusesCardFaceView bonusesCardFaceView;

  @NonNull
  public final MaterialCardView bonusesCardInactiveCardView;

  @NonNull
  public final TextView bonusesCardInactiveTextView;

  @NonNull
  public final ProgressBar bonusesCardProgressBar;

  @NonNull
  public final BonusesCardReverseView bonusesCardReverseView;

  /**
   * Only bind calls this, and only once every lookup has returned a view.
   */
  private BonusesCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bonusesCardDefaultCardView,
      @NonNull ConstraintLayout bonusesCardDefaultLayout,
      @NonNull BonusesCardFaceView bonusesCardFaceView,
      @NonNull MaterialCardView bonusesCardInactiveCardView,
      @NonNull TextView bonusesCardInactiveTextView, @NonNull ProgressBar bonusesCardProgressBar,
      @NonNull BonusesCardReverseView bonusesCardReverseView) {
    this.rootView = rootView;
    this.bonusesCardDefaultCardView = bonusesCardDefaultCardView;
    this.bonusesCardDefaultLayout = bonusesCardDefaultLayout;
    this.bonusesCardFaceView = bonusesCardFaceView;
    this.bonusesCardInactiveCardView = bonusesCardInactiveCardView;
    this.bonusesCardInactiveTextView = bonusesCardInactiveTextView;
    this.bonusesCardProgressBar = bonusesCardProgressBar;
    this.bonusesCardReverseView = bonusesCardReverseView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params until it is
    // added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the returned View is the card layout's root, not
    // parent. Attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.bonuses_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesCardBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: every failed lookup breaks out to the throw below, while success returns
    // from inside it.
    missingId: {
      id = R.id.bonuses_card_default_cardView;
      CardView bonusesCardDefaultCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardDefaultCardView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_default_layout;
      ConstraintLayout bonusesCardDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardDefaultLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_card_face_view;
      // The lookup is typed by the local variable. If the view with this id has another class, the
      // result is a ClassCastException rather than the missing-id error.
      BonusesCardFaceView bonusesCardFaceView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_inactive_cardView;
      MaterialCardView bonusesCardInactiveCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardInactiveCardView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_inactive_textView;
      TextView bonusesCardInactiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardInactiveTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_progressBar;
      ProgressBar bonusesCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardProgressBar == null) {
        break missingId;
      }

      id = R.id.bonuses_card_reverse_view;
      BonusesCardReverseView bonusesCardReverseView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardReverseView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BonusesCardBinding((ConstraintLayout) rootView, bonusesCardDefaultCardView,
          bonusesCardDefaultLayout, bonusesCardFaceView, bonusesCardInactiveCardView,
          bonusesCardInactiveTextView, bonusesCardProgressBar, bonusesCardReverseView);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
