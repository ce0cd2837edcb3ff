/*
 * Binds the goods payment-success layout: eighteen child views plus a ConstraintLayout root, each
 * reachable through a final public field after construction. inflate creates the view tree and
 * hands its root to bind, which finds each child by id in alphabetical order. bind builds the
 * binding only when every lookup succeeds; otherwise it throws an exception naming the first id
 * that was not found. Besides ordinary widgets, the children include ConstraintLayout helpers (a
 * Group and a Barrier), a RecyclerView and several plain Views, all of which are found by id in
 * the same way.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

/**
 * Create instances through inflate or bind; the constructor is private and is called only after
 * all eighteen children are found.
 */
public final class FragmentGoodsPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton closeBtn;

  @NonNull
  public final ImageView coffeeCupImg;

  @NonNull
  public final HighlightedButton openPaymentDetailsBtn;

  @NonNull
  public final TextView otherProductsBtn;

  /**
   * A Group is a ConstraintLayout helper. Setting its visibility applies that visibility to every
   * view it references in the layout, so code can show or hide those views together through this
   * one field.
   */
  @NonNull
  public final Group otherProductsGroup;

  @NonNull
  public final TextView otherProductsTotal;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final TextView paymentSuccess;

  /**
   * This binding sets no adapter on the list, so it shows no items until the caller attaches one.
   */
  @NonNull
  public final RecyclerView purchasedProducts;

  @NonNull
  public final TextView purchasedProductsHeader;

  /**
   * Plain View fields such as this one accept any view class under their id, so bind cannot fail
   * with a cast error on them.
   */
  @NonNull
  public final View receiptBkg;

  @NonNull
  public final View receiptBkgBottom;

  @NonNull
  public final TextView receiptSendingHint;

  @NonNull
  public final TextView thanksPurchase;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier toolbarBarrier;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View topGreenBorder;

  /**
   * All nineteen parameters must already be non-null; bind checks each child before this runs, and
   * rootView comes in through the cast.
   */
  private FragmentGoodsPaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton closeBtn, @NonNull ImageView coffeeCupImg,
      @NonNull HighlightedButton openPaymentDetailsBtn, @NonNull TextView otherProductsBtn,
      @NonNull Group otherProductsGroup, @NonNull TextView otherProductsTotal,
      @NonNull TextView paymentDate, @NonNull TextView paymentSuccess,
      @NonNull RecyclerView purchasedProducts, @NonNull TextView purchasedProductsHeader,
      @NonNull View receiptBkg, @NonNull View receiptBkgBottom,
      @NonNull TextView receiptSendingHint, @NonNull TextView thanksPurchase,
      @NonNull TextView title, @NonNull Barrier toolbarBarrier, @NonNull View topDivider,
      @NonNull View topGreenBorder) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.coffeeCupImg = coffeeCupImg;
    this.openPaymentDetailsBtn = openPaymentDetailsBtn;
    this.otherProductsBtn = otherProductsBtn;
    this.otherProductsGroup = otherProductsGroup;
    this.otherProductsTotal = otherProductsTotal;
    this.paymentDate = paymentDate;
    this.paymentSuccess = paymentSuccess;
    this.purchasedProducts = purchasedProducts;
    this.purchasedProductsHeader = purchasedProductsHeader;
    this.receiptBkg = receiptBkg;
    this.receiptBkgBottom = receiptBkgBottom;
    this.receiptSendingHint = receiptSendingHint;
    this.thanksPurchase = thanksPurchase;
    this.title = title;
    this.toolbarBarrier = toolbarBarrier;
    this.topDivider = topDivider;
    this.topGreenBorder = topGreenBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the layout's own root. Attaching
    // through addView below keeps that root, whereas passing true would return the parent.
    View root = inflater.inflate(R.layout.fragment_goods_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsPaymentSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.close_btn;
      CircleImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.coffee_cup_img;
      ImageView coffeeCupImg = ViewBindings.findChildViewById(rootView, id);
      if (coffeeCupImg == null) {
        break missingId;
      }

      id = R.id.open_payment_details_btn;
      HighlightedButton openPaymentDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (openPaymentDetailsBtn == null) {
        break missingId;
      }

      id = R.id.other_products_btn;
      TextView otherProductsBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherProductsBtn == null) {
        break missingId;
      }

      id = R.id.other_products_group;
      // Group and Barrier extend View through ConstraintHelper, which is why findChildViewById can
      // return them like widgets.
      Group otherProductsGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherProductsGroup == null) {
        break missingId;
      }

      id = R.id.other_products_total;
      TextView otherProductsTotal = ViewBindings.findChildViewById(rootView, id);
      if (otherProductsTotal == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_success;
      TextView paymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccess == null) {
        break missingId;
      }

      id = R.id.purchased_products;
      RecyclerView purchasedProducts = ViewBindings.findChildViewById(rootView, id);
      if (purchasedProducts == null) {
        break missingId;
      }

      id = R.id.purchased_products_header;
      TextView purchasedProductsHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchasedProductsHeader == null) {
        break missingId;
      }

      id = R.id.receipt_bkg;
      View receiptBkg = ViewBindings.findChildViewById(rootView, id);
      if (receiptBkg == null) {
        break missingId;
      }

      id = R.id.receipt_bkg_bottom;
      View receiptBkgBottom = ViewBindings.findChildViewById(rootView, id);
      if (receiptBkgBottom == null) {
        break missingId;
      }

      id = R.id.receipt_sending_hint;
      TextView receiptSendingHint = ViewBindings.findChildViewById(rootView, id);
      if (receiptSendingHint == null) {
        break missingId;
      }

      id = R.id.thanks_purchase;
      TextView thanksPurchase = ViewBindings.findChildViewById(rootView, id);
      if (thanksPurchase == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_barrier;
      Barrier toolbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_green_border;
      View topGreenBorder = ViewBindings.findChildViewById(rootView, id);
      if (topGreenBorder == null) {
        break missingId;
      }

      // This line is reached only when all eighteen children are present; the cast then needs
      // rootView to be a ConstraintLayout.
      return new FragmentGoodsPaymentSuccessBinding((ConstraintLayout) rootView, closeBtn,
          coffeeCupImg, openPaymentDetailsBtn, otherProductsBtn, otherProductsGroup,
          otherProductsTotal, paymentDate, paymentSuccess, purchasedProducts,
          purchasedProductsHeader, receiptBkg, receiptBkgBottom, receiptSendingHint, thanksPurchase,
          title, toolbarBarrier, topDivider, topGreenBorder);
    }
    // Example: if receipt_bkg and title are both missing, the search stops at receipt_bkg, which
    // comes first alphabetically, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
