/*
 * Wraps the bonuses_card_face layout: a CardView root holding text views, image views, an inner
 * type card and a ConstraintLayout Barrier. inflate creates the tree and passes its root to bind.
 * bind resolves ten ids in field order, takes the root itself for bonusesCardFaceCardView, and
 * either builds the holder or throws naming the first id not found. getRoot and
 * bonusesCardFaceCardView hand back one object.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class BonusesCardFaceBinding implements ViewBinding {
  /**
   * The CardView root; bonusesCardFaceCardView refers to this same instance.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bonusesCardFaceBonusesAmountTextView;

  @NonNull
  public final TextView bonusesCardFaceCardTypePercentTextView;

  @NonNull
  public final TextView bonusesCardFaceCardTypeTextView;

  @NonNull
  public final CardView bonusesCardFaceCardView;

  @NonNull
  public final ImageView bonusesCardFaceEllipseBgImageView;

  @NonNull
  public final ImageView bonusesCardFaceLogoImageView;

  /**
   * A Barrier is a ConstraintLayout helper view. It is bound like the others, so it must exist in
   * the layout.
   */
  @NonNull
  public final Barrier bonusesCardFaceQrcodeBarrier;

  @NonNull
  public final ImageView bonusesCardFaceQrcodeImageView;

  @NonNull
  public final TextView bonusesCardFaceTitleTextView;

  @NonNull
  public final CardView bonusesCardFaceTypeCardView;

  @NonNull
  public final ImageView bonusesCardFaceVipImageView;

  /**
   * Private. bind is the one caller, and it passes rootView twice: as the root and as
   * bonusesCardFaceCardView.
   */
  private BonusesCardFaceBinding(@NonNull CardView rootView,
      @NonNull TextView bonusesCardFaceBonusesAmountTextView,
      @NonNull TextView bonusesCardFaceCardTypePercentTextView,
      @NonNull TextView bonusesCardFaceCardTypeTextView, @NonNull CardView bonusesCardFaceCardView,
      @NonNull ImageView bonusesCardFaceEllipseBgImageView,
      @NonNull ImageView bonusesCardFaceLogoImageView,
      @NonNull Barrier bonusesCardFaceQrcodeBarrier,
      @NonNull ImageView bonusesCardFaceQrcodeImageView,
      @NonNull TextView bonusesCardFaceTitleTextView,
      @NonNull CardView bonusesCardFaceTypeCardView,
      @NonNull ImageView bonusesCardFaceVipImageView) {
    this.rootView = rootView;
    this.bonusesCardFaceBonusesAmountTextView = bonusesCardFaceBonusesAmountTextView;
    this.bonusesCardFaceCardTypePercentTextView = bonusesCardFaceCardTypePercentTextView;
    this.bonusesCardFaceCardTypeTextView = bonusesCardFaceCardTypeTextView;
    this.bonusesCardFaceCardView = bonusesCardFaceCardView;
    this.bonusesCardFaceEllipseBgImageView = bonusesCardFaceEllipseBgImageView;
    this.bonusesCardFaceLogoImageView = bonusesCardFaceLogoImageView;
    this.bonusesCardFaceQrcodeBarrier = bonusesCardFaceQrcodeBarrier;
    this.bonusesCardFaceQrcodeImageView = bonusesCardFaceQrcodeImageView;
    this.bonusesCardFaceTitleTextView = bonusesCardFaceTitleTextView;
    this.bonusesCardFaceTypeCardView = bonusesCardFaceTypeCardView;
    this.bonusesCardFaceVipImageView = bonusesCardFaceVipImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesCardFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesCardFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params, and inflate returns the face
    // card root, which bind then casts to CardView.
    View root = inflater.inflate(R.layout.bonuses_card_face, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesCardFaceBinding bind(@NonNull View rootView) {
    int id;
    // Every check stores its id first and breaks on null, so the throw after the block always
    // knows which view was missing.
    missingId: {
      id = R.id.bonuses_card_face_bonuses_amount_textView;
      TextView bonusesCardFaceBonusesAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceBonusesAmountTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_face_card_type_percent_textView;
      // If the view with this id has another class, the typed assignment throws ClassCastException
      // instead of reaching the missing-id message.
      TextView bonusesCardFaceCardTypePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceCardTypePercentTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_face_card_type_textView;
      TextView bonusesCardFaceCardTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceCardTypeTextView == null) {
        break missingId;
      }

      // The root is cast directly, not looked up. A root that is not a CardView therefore throws
      // ClassCastException midway through the checks, after three lookups have succeeded.
      CardView bonusesCardFaceCardView = (CardView) rootView;

      id = R.id.bonuses_card_face_ellipse_bg_imageView;
      ImageView bonusesCardFaceEllipseBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceEllipseBgImageView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_face_logo_imageView;
      ImageView bonusesCardFaceLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceLogoImageView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_face_qrcode_barrier;
      Barrier bonusesCardFaceQrcodeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceQrcodeBarrier == null) {
        break missingId;
      }

      id = R.id.bonuses_card_face_qrcode_imageView;
      ImageView bonusesCardFaceQrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceQrcodeImageView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_face_title_textView;
      TextView bonusesCardFaceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceTitleTextView == null) {
        break missingId;
      }

      // An inner CardView found by id, distinct from the root card taken above.
      id = R.id.bonuses_card_face_type_card_view;
      CardView bonusesCardFaceTypeCardView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceTypeCardView == null) {
        break missingId;
      }

      // Last check; reaching the return means all ten lookups found a view.
      id = R.id.bonuses_card_face_vip_imageView;
      ImageView bonusesCardFaceVipImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardFaceVipImageView == null) {
        break missingId;
      }

      // The first argument and bonusesCardFaceCardView are both the root, so the holder stores it
      // twice.
      return new BonusesCardFaceBinding((CardView) rootView, bonusesCardFaceBonusesAmountTextView,
          bonusesCardFaceCardTypePercentTextView, bonusesCardFaceCardTypeTextView,
          bonusesCardFaceCardView, bonusesCardFaceEllipseBgImageView, bonusesCardFaceLogoImageView,
          bonusesCardFaceQrcodeBarrier, bonusesCardFaceQrcodeImageView,
          bonusesCardFaceTitleTextView, bonusesCardFaceTypeCardView, bonusesCardFaceVipImageView);
    }
    // Reached only after a break. getResourceName yields the package:type/entry name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Ids after the failed one are never checked, so a layout missing several views reports only
    // the first in field order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
