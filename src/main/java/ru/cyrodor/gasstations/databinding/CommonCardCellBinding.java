/*
 * Wraps the common_card_cell layout, whose root is a CardView, and keeps typed references to its
 * image view, two text views and content layout. Both inflate overloads build the view tree and
 * pass it to bind, or callers can pass an existing view to bind directly. bind looks up every
 * child by ID once and throws a NullPointerException naming the first absent ID, so a returned
 * binding never holds a null field. The card view field and the root are the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class CommonCardCellBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final CardView commonCardCellCardView;

  @NonNull
  public final ImageView commonCardCellImageView;

  @NonNull
  public final TextView commonCardCellSecondTextView;

  @NonNull
  public final TextView commonCardCellTextView;

  @NonNull
  public final ConstraintLayout commonCardContentLayout;

  private CommonCardCellBinding(@NonNull CardView rootView,
      @NonNull CardView commonCardCellCardView, @NonNull ImageView commonCardCellImageView,
      @NonNull TextView commonCardCellSecondTextView, @NonNull TextView commonCardCellTextView,
      @NonNull ConstraintLayout commonCardContentLayout) {
    this.rootView = rootView;
    this.commonCardCellCardView = commonCardCellCardView;
    this.commonCardCellImageView = commonCardCellImageView;
    this.commonCardCellSecondTextView = commonCardCellSecondTextView;
    this.commonCardCellTextView = commonCardCellTextView;
    this.commonCardContentLayout = commonCardContentLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params from the root's layout_
    // attributes, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, while attachToRoot
    // stays false. Attaching is done below, and a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.common_card_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    CardView commonCardCellCardView = (CardView) rootView;

    int id;
    // A break from this labeled block skips the constructor call and leaves id holding the ID of
    // the lookup that just failed, which the code after the block puts in the exception.
    missingId: {
      id = R.id.common_card_cell_imageView;
      ImageView commonCardCellImageView = ViewBindings.findChildViewById(rootView, id);
      if (commonCardCellImageView == null) {
        break missingId;
      }

      id = R.id.common_card_cell_second_textView;
      TextView commonCardCellSecondTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonCardCellSecondTextView == null) {
        break missingId;
      }

      id = R.id.common_card_cell_textView;
      TextView commonCardCellTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonCardCellTextView == null) {
        break missingId;
      }

      id = R.id.common_card_content_layout;
      ConstraintLayout commonCardContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonCardContentLayout == null) {
        break missingId;
      }

      // A root that is not a CardView has already failed with ClassCastException at the first
      // cast, before any child lookup.
      return new CommonCardCellBinding((CardView) rootView, commonCardCellCardView,
          commonCardCellImageView, commonCardCellSecondTextView, commonCardCellTextView,
          commonCardContentLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
