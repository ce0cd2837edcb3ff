/*
 * Binds the item_bank_card_for_order layout, a FrameLayout root and a TextView with id card. The
 * inflate overloads inflate the layout's root, optionally attach it to parent, and pass it to
 * bind. bind throws with the name of R.id.card if that view is not found beneath the root.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class ItemBankCardForOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the view found in bind under id card is cast to TextView and must be
   * one.
   */
  @NonNull
  public final TextView card;

  private ItemBankCardForOrderBinding(@NonNull FrameLayout rootView, @NonNull TextView card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankCardForOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankCardForOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout itself, which bind casts. Attaching,
    // if requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.item_bank_card_for_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankCardForOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card;
      TextView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      return new ItemBankCardForOrderBinding((FrameLayout) rootView, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
