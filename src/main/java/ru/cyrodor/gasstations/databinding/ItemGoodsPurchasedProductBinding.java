/*
 * Binds the item_goods_purchased_product layout, a LinearLayout root with summary and total
 * TextViews. inflate creates the tree and hands it to bind. bind finds both children and then
 * builds the holder, so neither field can be null after construction.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cyrodor.gasstations.R;

public final class ItemGoodsPurchasedProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView total;

  private ItemGoodsPurchasedProductBinding(@NonNull LinearLayout rootView, @NonNull TextView summary, @NonNull TextView total) {
    this.rootView = rootView;
    this.summary = summary;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsPurchasedProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsPurchasedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, because LayoutInflater would return the parent on
    // attach and bind would then search the parent instead of the item.
    View root = inflater.inflate(R.layout.item_goods_purchased_product, parent, false);
    // A null parent with this flag set causes a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsPurchasedProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // summary is looked up before total, so when both are absent the error names summary.
    missingId: {
      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ItemGoodsPurchasedProductBinding((LinearLayout) rootView, summary, total);
    }
    // Turns the numeric id that failed into its package:type/entry name so the error shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
