/*
 * Binds the fragment_order_summary layout: a ConstraintLayout root with text views, buttons,
 * progress views and four sections, each kept as its own ItemGoodsPaymentBinding instead of a raw
 * view. inflate builds the view tree and hands it to bind, which looks up all fourteen children in
 * a fixed order and stops at the first absent one with a NullPointerException naming its ID. A
 * successful bind yields an object whose final fields stay tied to that one view tree, so a tree
 * built again must be bound again.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class FragmentOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountToPay;

  @NonNull
  public final CircleImageButton backBtn;

  /**
   * Holds the ItemGoodsPaymentBinding built from the view with ID bonuses_item, not that view
   * itself; goodsItem, paymentMethodsItem and shopItem follow the same pattern.
   */
  @NonNull
  public final ItemGoodsPaymentBinding bonusesItem;

  @NonNull
  public final TextView goodsInstruction;

  @NonNull
  public final ItemGoodsPaymentBinding goodsItem;

  @NonNull
  public final LoadingButton goodsPayBtn;

  @NonNull
  public final CardView goodsSbpBtnContainer;

  @NonNull
  public final ItemGoodsPaymentBinding paymentMethodsItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final FrameLayout sbpPayBtn;

  @NonNull
  public final ItemGoodsPaymentBinding shopItem;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView totalSumTitle;

  /**
   * Private and called only from bind after every lookup has succeeded, so none of these fields is
   * ever null.
   */
  private FragmentOrderSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountToPay, @NonNull CircleImageButton backBtn,
      @NonNull ItemGoodsPaymentBinding bonusesItem, @NonNull TextView goodsInstruction,
      @NonNull ItemGoodsPaymentBinding goodsItem, @NonNull LoadingButton goodsPayBtn,
      @NonNull CardView goodsSbpBtnContainer, @NonNull ItemGoodsPaymentBinding paymentMethodsItem,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLayout,
      @NonNull FrameLayout sbpPayBtn, @NonNull ItemGoodsPaymentBinding shopItem,
      @NonNull View topDivider, @NonNull TextView totalSumTitle) {
    this.rootView = rootView;
    this.amountToPay = amountToPay;
    this.backBtn = backBtn;
    this.bonusesItem = bonusesItem;
    this.goodsInstruction = goodsInstruction;
    this.goodsItem = goodsItem;
    this.goodsPayBtn = goodsPayBtn;
    this.goodsSbpBtnContainer = goodsSbpBtnContainer;
    this.paymentMethodsItem = paymentMethodsItem;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.sbpPayBtn = sbpPayBtn;
    this.shopItem = shopItem;
    this.topDivider = topDivider;
    this.totalSumTitle = totalSumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.amount_to_pay;
      // findChildViewById returns null when the ID is absent instead of throwing, which is what
      // lets each check below divert to the error path.
      TextView amountToPay = ViewBindings.findChildViewById(rootView, id);
      if (amountToPay == null) {
        break missingId;
      }

      id = R.id.back_btn;
      CircleImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bonuses_item;
      // Kept as a plain View because only the nested binding built from it is stored; this local
      // is not used after the bind call below.
      View bonusesItem = ViewBindings.findChildViewById(rootView, id);
      if (bonusesItem == null) {
        break missingId;
      }
      // Runs only once the view exists; anything ItemGoodsPaymentBinding.bind throws leaves this
      // method directly and never reaches the missing-ID message.
      ItemGoodsPaymentBinding binding_bonusesItem = ItemGoodsPaymentBinding.bind(bonusesItem);

      id = R.id.goods_instruction;
      TextView goodsInstruction = ViewBindings.findChildViewById(rootView, id);
      if (goodsInstruction == null) {
        break missingId;
      }

      id = R.id.goods_item;
      View goodsItem = ViewBindings.findChildViewById(rootView, id);
      if (goodsItem == null) {
        break missingId;
      }
      ItemGoodsPaymentBinding binding_goodsItem = ItemGoodsPaymentBinding.bind(goodsItem);

      id = R.id.goods_pay_btn;
      LoadingButton goodsPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (goodsPayBtn == null) {
        break missingId;
      }

      id = R.id.goods_sbp_btn_container;
      CardView goodsSbpBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodsSbpBtnContainer == null) {
        break missingId;
      }

      id = R.id.payment_methods_item;
      View paymentMethodsItem = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsItem == null) {
        break missingId;
      }
      ItemGoodsPaymentBinding binding_paymentMethodsItem = ItemGoodsPaymentBinding.bind(paymentMethodsItem);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.sbp_pay_btn;
      FrameLayout sbpPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (sbpPayBtn == null) {
        break missingId;
      }

      id = R.id.shop_item;
      View shopItem = ViewBindings.findChildViewById(rootView, id);
      if (shopItem == null) {
        break missingId;
      }
      ItemGoodsPaymentBinding binding_shopItem = ItemGoodsPaymentBinding.bind(shopItem);

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.total_sum_title;
      TextView totalSumTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalSumTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the four ItemGoodsPaymentBinding values share a
      // type, so swapping two of them still compiles but wires the wrong section to each field.
      return new FragmentOrderSummaryBinding((ConstraintLayout) rootView, amountToPay, backBtn,
          binding_bonusesItem, goodsInstruction, binding_goodsItem, goodsPayBtn,
          goodsSbpBtnContainer, binding_paymentMethodsItem, progressBar, progressLayout, sbpPayBtn,
          binding_shopItem, topDivider, totalSumTitle);
    }
    // getResourceName yields "package:type/entry" text, e.g. "ru.cyrodor.gasstations:id/shop_item"
    // when the shop item lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException; if getResourceName cannot resolve id it throws
    // Resources.NotFoundException before this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
