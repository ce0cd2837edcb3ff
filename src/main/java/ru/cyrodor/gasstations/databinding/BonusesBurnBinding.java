/*
 * Holds typed references to the four child views of the bonuses_burn layout and to its
 * ConstraintLayout root. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds each child by id and either constructs the holder or throws, naming the first id it
 * could not find. Callers then use the public fields and getRoot.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class BonusesBurnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusesBurnItemAmountTextView;

  @NonNull
  public final TextView bonusesBurnItemDateTextView;

  @NonNull
  public final ImageView bonusesBurnItemImageView;

  @NonNull
  public final TextView bonusesBurnItemTimeTextView;

  private BonusesBurnBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusesBurnItemAmountTextView,
      @NonNull TextView bonusesBurnItemDateTextView, @NonNull ImageView bonusesBurnItemImageView,
      @NonNull TextView bonusesBurnItemTimeTextView) {
    // Only bind reaches this constructor, and only after every view has been checked.
    this.rootView = rootView;
    this.bonusesBurnItemAmountTextView = bonusesBurnItemAmountTextView;
    this.bonusesBurnItemDateTextView = bonusesBurnItemDateTextView;
    this.bonusesBurnItemImageView = bonusesBurnItemImageView;
    this.bonusesBurnItemTimeTextView = bonusesBurnItemTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesBurnBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesBurnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent. Attaching is
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bonuses_burn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesBurnBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id holding the missing view's id. Lookups
    // stop at the first miss.
    missingId: {
      id = R.id.bonuses_burn_item_amount_textView;
      TextView bonusesBurnItemAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnItemAmountTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_item_date_textView;
      TextView bonusesBurnItemDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnItemDateTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_item_imageView;
      ImageView bonusesBurnItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnItemImageView == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_item_time_textView;
      TextView bonusesBurnItemTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnItemTimeTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new BonusesBurnBinding((ConstraintLayout) rootView, bonusesBurnItemAmountTextView,
          bonusesBurnItemDateTextView, bonusesBurnItemImageView, bonusesBurnItemTimeTextView);
    }
    // Turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
