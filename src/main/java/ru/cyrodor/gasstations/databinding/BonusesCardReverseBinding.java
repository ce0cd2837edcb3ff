/*
 * Exposes the views of the bonuses_card_reverse layout: a CardView root with title and value text
 * views, a MaterialButton and a background image. inflate builds the tree and passes its root to
 * bind. bind checks six child ids in order, reuses the root for bonusesCardReverseCardView, and
 * either constructs the holder or throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;

public final class BonusesCardReverseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bonusesCardReverseActivationDateTitleTextView;

  @NonNull
  public final TextView bonusesCardReverseActivationDateValueTextView;

  /**
   * Typed as MaterialButton, so the layout view with this id must be one, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton bonusesCardReverseBlockButton;

  /**
   * Same instance as the private rootView returned by getRoot.
   */
  @NonNull
  public final CardView bonusesCardReverseCardView;

  @NonNull
  public final ImageView bonusesCardReverseEllipseBgImageView;

  @NonNull
  public final TextView bonusesCardReverseNumberTitleTextView;

  /**
   * Last of the public fields; the field order matches the constructor's parameter order.
   */
  @NonNull
  public final TextView bonusesCardReverseNumberValueTextView;

  /**
   * Private. bind is the only caller, and it supplies views already checked for null.
   */
  private BonusesCardReverseBinding(@NonNull CardView rootView,
      @NonNull TextView bonusesCardReverseActivationDateTitleTextView,
      @NonNull TextView bonusesCardReverseActivationDateValueTextView,
      @NonNull MaterialButton bonusesCardReverseBlockButton,
      @NonNull CardView bonusesCardReverseCardView,
      @NonNull ImageView bonusesCardReverseEllipseBgImageView,
      @NonNull TextView bonusesCardReverseNumberTitleTextView,
      @NonNull TextView bonusesCardReverseNumberValueTextView) {
    this.rootView = rootView;
    this.bonusesCardReverseActivationDateTitleTextView = bonusesCardReverseActivationDateTitleTextView;
    this.bonusesCardReverseActivationDateValueTextView = bonusesCardReverseActivationDateValueTextView;
    this.bonusesCardReverseBlockButton = bonusesCardReverseBlockButton;
    this.bonusesCardReverseCardView = bonusesCardReverseCardView;
    this.bonusesCardReverseEllipseBgImageView = bonusesCardReverseEllipseBgImageView;
    this.bonusesCardReverseNumberTitleTextView = bonusesCardReverseNumberTitleTextView;
    this.bonusesCardReverseNumberValueTextView = bonusesCardReverseNumberValueTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesCardReverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesCardReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the reverse card's own root. Passing true would return parent
    // instead and break the CardView cast in bind.
    View root = inflater.inflate(R.layout.bonuses_card_reverse, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesCardReverseBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks to the error path below, with id still set to the id
    // just tried.
    missingId: {
      id = R.id.bonuses_card_reverse_activationDateTitle_textView;
      TextView bonusesCardReverseActivationDateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardReverseActivationDateTitleTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_reverse_activationDateValue_textView;
      TextView bonusesCardReverseActivationDateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardReverseActivationDateValueTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_reverse_block_button;
      MaterialButton bonusesCardReverseBlockButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardReverseBlockButton == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step can throw ClassCastException but never the
      // missing-id error.
      CardView bonusesCardReverseCardView = (CardView) rootView;

      id = R.id.bonuses_card_reverse_ellipse_bg_imageView;
      ImageView bonusesCardReverseEllipseBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardReverseEllipseBgImageView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_reverse_numberTitle_textView;
      TextView bonusesCardReverseNumberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardReverseNumberTitleTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_card_reverse_numberValue_textView;
      TextView bonusesCardReverseNumberValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCardReverseNumberValueTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups found views.
      return new BonusesCardReverseBinding((CardView) rootView,
          bonusesCardReverseActivationDateTitleTextView,
          bonusesCardReverseActivationDateValueTextView, bonusesCardReverseBlockButton,
          bonusesCardReverseCardView, bonusesCardReverseEllipseBgImageView,
          bonusesCardReverseNumberTitleTextView, bonusesCardReverseNumberValueTextView);
    }
    // Converts the int id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the checks stop at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
