/*
 * Binds the goods showcase layout: a ConstraintLayout root with twelve required children, reached
 * through final public fields. inflate inflates the layout and calls bind, and bind finds each
 * child by id in alphabetical order, from bottom_bar to title. The binding is built only when
 * every child is found; the first missing id stops bind and is reported in the exception. The
 * children include a list, a shimmer container, a Group and two Guidelines, and all of them are
 * looked up the same way as ordinary widgets.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.gasstations.R;

/**
 * Instances come only from bind, through inflate or directly; the root must be a ConstraintLayout
 * for the final cast to succeed.
 */
public final class FragmentGoodsShowcaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayout proceedToCheckout;

  @NonNull
  public final RecyclerView products;

  @NonNull
  public final Button resetShoppingCart;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView shoppingCartTotal;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentGoodsShowcaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull Group contentGroup, @NonNull TextView emptyHint,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull LinearLayout proceedToCheckout, @NonNull RecyclerView products,
      @NonNull Button resetShoppingCart, @NonNull ShimmerFrameLayout shimmer,
      @NonNull TextView shoppingCartTotal, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentGroup = contentGroup;
    this.emptyHint = emptyHint;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.proceedToCheckout = proceedToCheckout;
    this.products = products;
    this.resetShoppingCart = resetShoppingCart;
    this.shimmer = shimmer;
    this.shoppingCartTotal = shoppingCartTotal;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own top view, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_goods_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsShowcaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The lookups are limited to rootView's subtree, so ids such as R.id.title, which several
    // layouts can share, resolve to the view inside this tree. If two descendants had the same id,
    // the first match that findViewById returns would be bound.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.proceed_to_checkout;
      LinearLayout proceedToCheckout = ViewBindings.findChildViewById(rootView, id);
      if (proceedToCheckout == null) {
        break missingId;
      }

      id = R.id.products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.reset_shopping_cart;
      Button resetShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (resetShoppingCart == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shopping_cart_total;
      TextView shoppingCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartTotal == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only after all twelve lookups have returned non-null views.
      return new FragmentGoodsShowcaseBinding((ConstraintLayout) rootView, bottomBar, contentGroup,
          emptyHint, guidelineBegin, guidelineEnd, proceedToCheckout, products, resetShoppingCart,
          shimmer, shoppingCartTotal, subtitle, title);
    }
    // The id holds the value that failed, for example R.id.guideline_begin when that view is
    // missing, and getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
