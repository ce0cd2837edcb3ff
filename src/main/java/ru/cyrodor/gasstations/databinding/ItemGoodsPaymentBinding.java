/*
 * Binds the item_goods_payment layout, the only one in this package shown with a ConstraintLayout
 * root, to its itemTitle, itemValue and itemSecondaryValue TextViews. inflate builds the tree and
 * hands its root to bind. bind resolves all three children and then casts the root to
 * ConstraintLayout, so getRoot returns that type and not LinearLayout.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cyrodor.gasstations.R;

public final class ItemGoodsPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled in by bind from the item_secondary_value id, which is the first of the three lookups.
   */
  @NonNull
  public final TextView itemSecondaryValue;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemValue;

  private ItemGoodsPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemSecondaryValue, @NonNull TextView itemTitle, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemSecondaryValue = itemSecondaryValue;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the ConstraintLayout root has no container layout params until
    // it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens later so the returned view is
    // the ConstraintLayout root itself.
    View root = inflater.inflate(R.layout.item_goods_payment, parent, false);
    // parent must not be null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order is secondary value, then title, then value; the first missing id stops the block
    // and is the only one reported.
    missingId: {
      id = R.id.item_secondary_value;
      TextView itemSecondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSecondaryValue == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // If the layout root is changed to any other ViewGroup type, this cast throws
      // ClassCastException even though all the children exist.
      return new ItemGoodsPaymentBinding((ConstraintLayout) rootView, itemSecondaryValue, itemTitle, itemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
