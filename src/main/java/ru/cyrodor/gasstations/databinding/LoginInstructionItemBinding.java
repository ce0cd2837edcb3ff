/*
 * Holds typed references to the six required children of the login_instruction_item layout under a
 * ConstraintLayout root: a barrier, two HighlightedButton views, two text views and an image view.
 * Every instance comes from bind, because both inflate overloads end there. bind either fills all
 * fields or throws. Lookups run in a fixed order and only the first missing id is reported, so
 * with several missing, each one appears only after the one before it is restored. The fields are
 * final and set once, so they keep pointing at the views found at bind time.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class LoginInstructionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is bound as a required view like the others: if the layout drops the barrier, bind throws
   * whether or not any caller reads this field.
   */
  @NonNull
  public final Barrier loginInstructionItemBarrier;

  @NonNull
  public final HighlightedButton loginInstructionItemDescriptionHighlightedButton;

  @NonNull
  public final TextView loginInstructionItemDescriptionTextView;

  @NonNull
  public final ImageView loginInstructionItemImageView;

  @NonNull
  public final HighlightedButton loginInstructionItemLinkButton;

  @NonNull
  public final TextView loginInstructionItemTitleTextView;

  private LoginInstructionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier loginInstructionItemBarrier,
      @NonNull HighlightedButton loginInstructionItemDescriptionHighlightedButton,
      @NonNull TextView loginInstructionItemDescriptionTextView,
      @NonNull ImageView loginInstructionItemImageView,
      @NonNull HighlightedButton loginInstructionItemLinkButton,
      @NonNull TextView loginInstructionItemTitleTextView) {
    this.rootView = rootView;
    this.loginInstructionItemBarrier = loginInstructionItemBarrier;
    this.loginInstructionItemDescriptionHighlightedButton = loginInstructionItemDescriptionHighlightedButton;
    this.loginInstructionItemDescriptionTextView = loginInstructionItemDescriptionTextView;
    this.loginInstructionItemImageView = loginInstructionItemImageView;
    this.loginInstructionItemLinkButton = loginInstructionItemLinkButton;
    this.loginInstructionItemTitleTextView = loginInstructionItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginInstructionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The result is a detached tree whose
    // root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginInstructionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent to inflate would make it return parent instead of the item. The view
    // is therefore added by hand afterwards, so bind always gets the item's own root.
    View root = inflater.inflate(R.layout.login_instruction_item, parent, false);
    // With attachToParent true, parent must be non-null. The @Nullable parent may only be omitted
    // when not attaching, which is what the single-argument overload does.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginInstructionItemBinding bind(@NonNull View rootView) {
    int id;
    // The searches run in the order written, and id is reassigned before each one. After a break
    // it holds exactly the id that was not found.
    missingId: {
      id = R.id.login_instruction_item_barrier;
      Barrier loginInstructionItemBarrier = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionItemBarrier == null) {
        break missingId;
      }

      id = R.id.login_instruction_item_description_highlightedButton;
      // The generic lookup takes its type from the variable. A view with this id that is not a
      // HighlightedButton fails here with ClassCastException, not with the missing-view message.
      HighlightedButton loginInstructionItemDescriptionHighlightedButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionItemDescriptionHighlightedButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_item_description_textView;
      TextView loginInstructionItemDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionItemDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.login_instruction_item_imageView;
      ImageView loginInstructionItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionItemImageView == null) {
        break missingId;
      }

      id = R.id.login_instruction_item_link_button;
      HighlightedButton loginInstructionItemLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionItemLinkButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_item_title_textView;
      TextView loginInstructionItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionItemTitleTextView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all six children are found. A root of
      // another type therefore fails here with ClassCastException once the lookups pass.
      return new LoginInstructionItemBinding((ConstraintLayout) rootView,
          loginInstructionItemBarrier, loginInstructionItemDescriptionHighlightedButton,
          loginInstructionItemDescriptionTextView, loginInstructionItemImageView,
          loginInstructionItemLinkButton, loginInstructionItemTitleTextView);
    }
    // This is reached only through a break. The int id is turned into its package:type/name form
    // so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
