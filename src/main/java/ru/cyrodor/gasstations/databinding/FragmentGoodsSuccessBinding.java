/*
 * Gives typed access to the views of the fragment_goods_success layout so callers avoid repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * nine required children by id and creates the holder only if every one is found. A missing child
 * makes bind throw a NullPointerException that names the id, so a holder never has a null view
 * field. getRoot returns the NestedScrollView that the layout starts with.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.ui.view.FirstLineIconTextView;

public final class FragmentGoodsSuccessBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to NestedScrollView, so a layout whose root
   * has another class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button details;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final RecyclerView purchasedProducts;

  @NonNull
  public final LinearLayout purchasedProductsRoot;

  @NonNull
  public final Button successIcon;

  @NonNull
  public final ImageView successImg;

  @NonNull
  public final Space successImgCenterAnchor;

  @NonNull
  public final FirstLineIconTextView title;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private FragmentGoodsSuccessBinding(@NonNull NestedScrollView rootView, @NonNull Button close,
      @NonNull Button details, @NonNull TextView paymentDate,
      @NonNull RecyclerView purchasedProducts, @NonNull LinearLayout purchasedProductsRoot,
      @NonNull Button successIcon, @NonNull ImageView successImg,
      @NonNull Space successImgCenterAnchor, @NonNull FirstLineIconTextView title) {
    this.rootView = rootView;
    this.close = close;
    this.details = details;
    this.paymentDate = paymentDate;
    this.purchasedProducts = purchasedProducts;
    this.purchasedProductsRoot = purchasedProductsRoot;
    this.successIcon = successIcon;
    this.successImg = successImg;
    this.successImgCenterAnchor = successImgCenterAnchor;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout params from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below. Passing parent still
    // lets the inflater build the root's layout params. Attaching here would make inflate return
    // the parent instead, and bind would then look up children of the wrong view.
    View root = inflater.inflate(R.layout.fragment_goods_success, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the
    // failing resource; only a full pass reaches the return. Lookups run in field order, so if
    // both close and title are missing, close is the one reported.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.details;
      Button details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.purchased_products;
      RecyclerView purchasedProducts = ViewBindings.findChildViewById(rootView, id);
      if (purchasedProducts == null) {
        break missingId;
      }

      id = R.id.purchased_products_root;
      LinearLayout purchasedProductsRoot = ViewBindings.findChildViewById(rootView, id);
      if (purchasedProductsRoot == null) {
        break missingId;
      }

      id = R.id.success_icon;
      Button successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_img;
      ImageView successImg = ViewBindings.findChildViewById(rootView, id);
      if (successImg == null) {
        break missingId;
      }

      id = R.id.success_img_center_anchor;
      Space successImgCenterAnchor = ViewBindings.findChildViewById(rootView, id);
      if (successImgCenterAnchor == null) {
        break missingId;
      }

      id = R.id.title;
      FirstLineIconTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentGoodsSuccessBinding((NestedScrollView) rootView, close, details,
          paymentDate, purchasedProducts, purchasedProductsRoot, successIcon, successImg,
          successImgCenterAnchor, title);
    }
    // getResourceName turns the int id into its package:type/name string, so a missing title gives
    // a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
