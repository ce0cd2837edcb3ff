/*
 * Holds typed references to the views of the goods order summary layout, so screen code can use
 * them without looking each one up again. Creation goes through inflate, which inflates the layout
 * and passes its root to bind; bind can also wrap a view tree that is already inflated. bind looks
 * up sixteen children by id in alphabetical order and either builds the binding from all of them
 * or throws an exception naming the first id it could not find. Every field is final, so a binding
 * stays tied to one inflated tree, and a new inflation needs a new binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.cyrodor.gasstations.R;

/**
 * getRoot returns a LinearLayout, so the layout's top element must be a LinearLayout; any other
 * type makes the cast in bind throw ClassCastException after all the lookups succeed.
 */
public final class FragmentGoodsOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView bankCard;

  @NonNull
  public final TextView bankCardNumber;

  @NonNull
  public final TextView bankCardSecondary;

  @NonNull
  public final TextView bonuses;

  @NonNull
  public final MaterialCardView bonusesCard;

  @NonNull
  public final MaterialSwitch bonusesSwitch;

  @NonNull
  public final TextView gasStation;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button payByCard;

  @NonNull
  public final Button payBySbp;

  @NonNull
  public final TextView productQuantity;

  @NonNull
  public final MaterialCardView shoppingCartCard;

  @NonNull
  public final ImageView shoppingCartCardArrowDown;

  @NonNull
  public final TextView shoppingCartTotal;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private so that instances come only from bind, which checks every argument
   * for null before calling it.
   */
  private FragmentGoodsOrderSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView bankCard, @NonNull TextView bankCardNumber,
      @NonNull TextView bankCardSecondary, @NonNull TextView bonuses,
      @NonNull MaterialCardView bonusesCard, @NonNull MaterialSwitch bonusesSwitch,
      @NonNull TextView gasStation, @NonNull ImageView imgArrowDown, @NonNull TextView instructions,
      @NonNull Button payByCard, @NonNull Button payBySbp, @NonNull TextView productQuantity,
      @NonNull MaterialCardView shoppingCartCard, @NonNull ImageView shoppingCartCardArrowDown,
      @NonNull TextView shoppingCartTotal, @NonNull TextView title) {
    this.rootView = rootView;
    this.bankCard = bankCard;
    this.bankCardNumber = bankCardNumber;
    this.bankCardSecondary = bankCardSecondary;
    this.bonuses = bonuses;
    this.bonusesCard = bonusesCard;
    this.bonusesSwitch = bonusesSwitch;
    this.gasStation = gasStation;
    this.imgArrowDown = imgArrowDown;
    this.instructions = instructions;
    this.payByCard = payByCard;
    this.payBySbp = payBySbp;
    this.productQuantity = productQuantity;
    this.shoppingCartCard = shoppingCartCard;
    this.shoppingCartCardArrowDown = shoppingCartCardArrowDown;
    this.shoppingCartTotal = shoppingCartTotal;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below. With attachToRoot true, LayoutInflater returns the
    // parent instead of the inflated root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_goods_order_summary, parent, false);
    // When attachToParent is true, parent must not be null; the addView call below dereferences it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so if a view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Searches rootView's subtree once for each id. The first failed lookup ends the search: if
   * bank_card is found but bank_card_number is not, id still holds R.id.bank_card_number when the
   * block is left, and no later view is looked up.
   */
  @NonNull
  public static FragmentGoodsOrderSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bank_card;
      // findChildViewById is generic, so its result is cast to MaterialCardView at this
      // assignment; a view with this id but a different class throws ClassCastException here
      // instead of leaving the block.
      MaterialCardView bankCard = ViewBindings.findChildViewById(rootView, id);
      if (bankCard == null) {
        break missingId;
      }

      id = R.id.bank_card_number;
      TextView bankCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (bankCardNumber == null) {
        break missingId;
      }

      id = R.id.bank_card_secondary;
      TextView bankCardSecondary = ViewBindings.findChildViewById(rootView, id);
      if (bankCardSecondary == null) {
        break missingId;
      }

      id = R.id.bonuses;
      TextView bonuses = ViewBindings.findChildViewById(rootView, id);
      if (bonuses == null) {
        break missingId;
      }

      id = R.id.bonuses_card;
      MaterialCardView bonusesCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCard == null) {
        break missingId;
      }

      id = R.id.bonuses_switch;
      MaterialSwitch bonusesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bonusesSwitch == null) {
        break missingId;
      }

      id = R.id.gas_station;
      TextView gasStation = ViewBindings.findChildViewById(rootView, id);
      if (gasStation == null) {
        break missingId;
      }

      id = R.id.img_arrow_down;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.pay_by_card;
      Button payByCard = ViewBindings.findChildViewById(rootView, id);
      if (payByCard == null) {
        break missingId;
      }

      id = R.id.pay_by_sbp;
      Button payBySbp = ViewBindings.findChildViewById(rootView, id);
      if (payBySbp == null) {
        break missingId;
      }

      id = R.id.product_quantity;
      TextView productQuantity = ViewBindings.findChildViewById(rootView, id);
      if (productQuantity == null) {
        break missingId;
      }

      id = R.id.shopping_cart_card;
      MaterialCardView shoppingCartCard = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartCard == null) {
        break missingId;
      }

      id = R.id.shopping_cart_card_arrow_down;
      ImageView shoppingCartCardArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartCardArrowDown == null) {
        break missingId;
      }

      id = R.id.shopping_cart_total;
      TextView shoppingCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartTotal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line runs only when all sixteen lookups returned non-null views.
      return new FragmentGoodsOrderSummaryBinding((LinearLayout) rootView, bankCard, bankCardNumber,
          bankCardSecondary, bonuses, bonusesCard, bonusesSwitch, gasStation, imgArrowDown,
          instructions, payByCard, payBySbp, productQuantity, shoppingCartCard,
          shoppingCartCardArrowDown, shoppingCartTotal, title);
    }
    // getResourceName turns the int id into its package:type/entry form for the message; it throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and its callers do not need to declare it; the
    // message names one id, the first one in lookup order that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
