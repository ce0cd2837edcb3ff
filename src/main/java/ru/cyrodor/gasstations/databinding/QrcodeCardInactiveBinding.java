/*
 * Binds qrcode_card_inactive, a ConstraintLayout holding a MaterialCardView, two TextViews and a
 * HighlightedButton. inflate builds the tree and hands the root to bind. bind looks up the four
 * children in order and either throws on the first missing one or builds a binding whose public
 * final fields point at the found views. The details button's ID lacks the "inactive" part that
 * the other three IDs share, and bind looks it up under exactly that ID.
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

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class QrcodeCardInactiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through R.id.qrcode_card_details_button. A layout that names this view differently fails
   * to bind.
   */
  @NonNull
  public final HighlightedButton qrcodeCardDetailsButton;

  @NonNull
  public final TextView qrcodeCardInactiveCardStatusTextView;

  @NonNull
  public final MaterialCardView qrcodeCardInactiveCardView;

  @NonNull
  public final TextView qrcodeCardInactiveReasonTextView;

  /**
   * Private. Only bind calls it, and only after every argument was found and is non-null.
   */
  private QrcodeCardInactiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedButton qrcodeCardDetailsButton,
      @NonNull TextView qrcodeCardInactiveCardStatusTextView,
      @NonNull MaterialCardView qrcodeCardInactiveCardView,
      @NonNull TextView qrcodeCardInactiveReasonTextView) {
    this.rootView = rootView;
    this.qrcodeCardDetailsButton = qrcodeCardDetailsButton;
    this.qrcodeCardInactiveCardStatusTextView = qrcodeCardInactiveCardStatusTextView;
    this.qrcodeCardInactiveCardView = qrcodeCardInactiveCardView;
    this.qrcodeCardInactiveReasonTextView = qrcodeCardInactiveReasonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeCardInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no parent LayoutParams. The caller must add it somewhere
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeCardInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the card's root get LayoutParams suited to the container. Attaching
    // is left to the flag below.
    View root = inflater.inflate(R.layout.qrcode_card_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root even when it has been attached, so lookups stay inside
    // this card.
    return bind(root);
  }

  @NonNull
  public static QrcodeCardInactiveBinding bind(@NonNull View rootView) {
    // Declared outside the block and reassigned before each lookup, so after a break it names the
    // view that failed.
    int id;
    // For example, if the button and status text are found but the card view is missing, the break
    // leaves id set to R.id.qrcode_card_inactive_cardView and the reason view is never looked up.
    missingId: {
      id = R.id.qrcode_card_details_button;
      HighlightedButton qrcodeCardDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeCardDetailsButton == null) {
        break missingId;
      }

      id = R.id.qrcode_card_inactive_card_status_textView;
      TextView qrcodeCardInactiveCardStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeCardInactiveCardStatusTextView == null) {
        break missingId;
      }

      id = R.id.qrcode_card_inactive_cardView;
      MaterialCardView qrcodeCardInactiveCardView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeCardInactiveCardView == null) {
        break missingId;
      }

      id = R.id.qrcode_card_inactive_reason_textView;
      TextView qrcodeCardInactiveReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeCardInactiveReasonTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once every child is found and throws
      // ClassCastException for any other root type.
      return new QrcodeCardInactiveBinding((ConstraintLayout) rootView, qrcodeCardDetailsButton,
          qrcodeCardInactiveCardStatusTextView, qrcodeCardInactiveCardView,
          qrcodeCardInactiveReasonTextView);
    }
    // Resolves the failed ID to its resource name so the exception message shows a readable view
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
