/*
 * Holds typed references to the six views of the charity_archive_person_element layout, whose root
 * is a CardView. Both inflate overloads build the view tree and delegate to bind, which looks up
 * every child by id below the root and builds the binding only if all of them are found. Lookup
 * stops at the first absent id and raises a NullPointerException naming that id's resource. A
 * layout edit that removes or renames one of these ids therefore fails as soon as a view is bound,
 * not later when a field is used.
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

public final class CharityArchivePersonElementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout charityArchivePersonCellLayout;

  @NonNull
  public final CardView charityArchivePersonCollectedAmountCardView;

  @NonNull
  public final TextView charityArchivePersonCollectedAmountTextView;

  @NonNull
  public final ImageView charityArchivePersonImageView;

  @NonNull
  public final TextView charityArchivePersonPrimaryTextView;

  @NonNull
  public final TextView charityArchivePersonSecondaryTextView;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private CharityArchivePersonElementBinding(@NonNull final CardView rootView,
      @NonNull final ConstraintLayout charityArchivePersonCellLayout,
      @NonNull final CardView charityArchivePersonCollectedAmountCardView,
      @NonNull final TextView charityArchivePersonCollectedAmountTextView,
      @NonNull final ImageView charityArchivePersonImageView,
      @NonNull final TextView charityArchivePersonPrimaryTextView,
      @NonNull final TextView charityArchivePersonSecondaryTextView) {
    this.rootView = rootView;
    this.charityArchivePersonCellLayout = charityArchivePersonCellLayout;
    this.charityArchivePersonCollectedAmountCardView = charityArchivePersonCollectedAmountCardView;
    this.charityArchivePersonCollectedAmountTextView = charityArchivePersonCollectedAmountTextView;
    this.charityArchivePersonImageView = charityArchivePersonImageView;
    this.charityArchivePersonPrimaryTextView = charityArchivePersonPrimaryTextView;
    this.charityArchivePersonSecondaryTextView = charityArchivePersonSecondaryTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CharityArchivePersonElementBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharityArchivePersonElementBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // attachToRoot false makes inflate return the CardView root itself, which bind needs; parent
    // only supplies layout parameters.
    final View root = inflater.inflate(R.layout.charity_archive_person_element, parent, false);
    // Passing true together with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharityArchivePersonElementBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so when a check breaks out of this block,
    // id still holds the id that was not found.
    missingId: {
      id = R.id.charity_archive_person_cell_layout;
      // findChildViewById searches below rootView, not rootView itself. The result is assigned to
      // the declared type, so a view of another class under this id fails with ClassCastException.
      ConstraintLayout charityArchivePersonCellLayout = ViewBindings.findChildViewById(rootView, id);
      if (charityArchivePersonCellLayout == null) {
        break missingId;
      }

      id = R.id.charity_archive_person_collected_amount_cardView;
      CardView charityArchivePersonCollectedAmountCardView = ViewBindings.findChildViewById(rootView, id);
      if (charityArchivePersonCollectedAmountCardView == null) {
        break missingId;
      }

      id = R.id.charity_archive_person_collected_amount_textView;
      TextView charityArchivePersonCollectedAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityArchivePersonCollectedAmountTextView == null) {
        break missingId;
      }

      id = R.id.charity_archive_person_imageView;
      ImageView charityArchivePersonImageView = ViewBindings.findChildViewById(rootView, id);
      if (charityArchivePersonImageView == null) {
        break missingId;
      }

      id = R.id.charity_archive_person_primary_textView;
      TextView charityArchivePersonPrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityArchivePersonPrimaryTextView == null) {
        break missingId;
      }

      id = R.id.charity_archive_person_secondary_textView;
      TextView charityArchivePersonSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityArchivePersonSecondaryTextView == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a CardView; any other root class throws
      // ClassCastException here.
      return new CharityArchivePersonElementBinding((CardView) rootView,
          charityArchivePersonCellLayout, charityArchivePersonCollectedAmountCardView,
          charityArchivePersonCollectedAmountTextView, charityArchivePersonImageView,
          charityArchivePersonPrimaryTextView, charityArchivePersonSecondaryTextView);
    }
    // Reached only through a break. For example, if the cell layout and the amount card are found
    // but the amount text view is not, id is charity_progress... no: id is
    // charity_archive_person_collected_amount_textView, and the message ends with its full
    // resource name in package:type/entry form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
