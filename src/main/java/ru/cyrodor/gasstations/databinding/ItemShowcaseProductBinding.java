/*
 * Gives typed access to the child views of the item_showcase_product layout under its
 * MaterialCardView root, including ConstraintLayout helper objects alongside ordinary widgets.
 * inflate builds the view tree and passes it to bind. bind resolves each id in turn and throws on
 * the first one it cannot find. A returned binding therefore has every field set.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class ItemShowcaseProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final ImageView img;

  /**
   * A Barrier is a ConstraintLayout helper that places itself from the views it references and
   * draws nothing, so it is held here only for layout work.
   */
  @NonNull
  public final Barrier infoBarrier;

  @NonNull
  public final Button price;

  @NonNull
  public final TextView quantity;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout, so
   * changing this one view shows or hides that set together.
   */
  @NonNull
  public final Group quantityControlsGroup;

  @NonNull
  public final Button remove;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  private ItemShowcaseProductBinding(@NonNull MaterialCardView rootView, @NonNull Button add,
      @NonNull ImageView img, @NonNull Barrier infoBarrier, @NonNull Button price,
      @NonNull TextView quantity, @NonNull Group quantityControlsGroup, @NonNull Button remove,
      @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.add = add;
    this.img = img;
    this.infoBarrier = infoBarrier;
    this.price = price;
    this.quantity = quantity;
    this.quantityControlsGroup = quantityControlsGroup;
    this.remove = remove;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowcaseProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowcaseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true requires a non-null
    // parent, or addView fails.
    View root = inflater.inflate(R.layout.item_showcase_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowcaseProductBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add;
      // The lookup order decides what gets reported: if both img and unit were missing, the img
      // check fails first, so the message names img and unit is never looked up.
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.info_barrier;
      // Barrier and Group are View subclasses, so they are found by id like the ordinary widgets.
      Barrier infoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoBarrier == null) {
        break missingId;
      }

      id = R.id.price;
      Button price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantity_controls_group;
      Group quantityControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (quantityControlsGroup == null) {
        break missingId;
      }

      id = R.id.remove;
      Button remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a MaterialCardView.
      return new ItemShowcaseProductBinding((MaterialCardView) rootView, add, img, infoBarrier,
          price, quantity, quantityControlsGroup, remove, title, unit);
    }
    // Converts the failed id into a full resource name such as ru.cyrodor.gasstations:id/unit, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
