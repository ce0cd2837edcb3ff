/*
 * Binds the showcase layout's views to typed fields so callers can reach them without repeated
 * lookups. A caller either calls inflate, which inflates the layout and hands the new root to
 * bind, or calls bind directly on a root it already has. bind searches the root's children for
 * twelve IDs in a fixed order and builds the binding only when every one is found. The first
 * absent view stops the search, and bind throws a NullPointerException that gives that view's
 * resource name.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class FragmentShowcaseBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is typed as
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backBtn;

  /**
   * Guidelines are layout-only anchors with no drawn content, but they are still bound as required
   * views, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final RecyclerView goodsList;

  /**
   * A ConstraintLayout Group, which applies a visibility change to all the views it references
   * together.
   */
  @NonNull
  public final Group goodsNotFoundGroup;

  @NonNull
  public final Guideline halfGuideline;

  @NonNull
  public final TextView notFoundDescription;

  @NonNull
  public final ImageView notFoundImg;

  @NonNull
  public final TextView notFoundTitle;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final FrameLayout shoppingCartTotalBar;

  @NonNull
  public final MaterialButton toOrderSummaryBtn;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private so that instances come only from bind, where every argument was found under the same
   * root.
   */
  private FragmentShowcaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backBtn, @NonNull Guideline bottomGuideline,
      @NonNull RecyclerView goodsList, @NonNull Group goodsNotFoundGroup,
      @NonNull Guideline halfGuideline, @NonNull TextView notFoundDescription,
      @NonNull ImageView notFoundImg, @NonNull TextView notFoundTitle,
      @NonNull ProgressBar progressIndicator, @NonNull FrameLayout shoppingCartTotalBar,
      @NonNull MaterialButton toOrderSummaryBtn, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomGuideline = bottomGuideline;
    this.goodsList = goodsList;
    this.goodsNotFoundGroup = goodsNotFoundGroup;
    this.halfGuideline = halfGuideline;
    this.notFoundDescription = notFoundDescription;
    this.notFoundImg = notFoundImg;
    this.notFoundTitle = notFoundTitle;
    this.progressIndicator = progressIndicator;
    this.shoppingCartTotalBar = shoppingCartTotalBar;
    this.toOrderSummaryBtn = toOrderSummaryBtn;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false rather than attachToParent because LayoutInflater, when attaching, returns the
    // parent instead of the inflated view, and bind needs the inflated root; the parent is still
    // given so that layout params for it are generated on the root.
    View root = inflater.inflate(R.layout.fragment_showcase, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowcaseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and reaching
    // the return means all twelve views exist. Lookups run in declaration order, so if both
    // back_btn and goods_list are missing, only back_btn is reported.
    missingId: {
      id = R.id.back_btn;
      CircleImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.goods_list;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.goods_not_found_group;
      Group goodsNotFoundGroup = ViewBindings.findChildViewById(rootView, id);
      if (goodsNotFoundGroup == null) {
        break missingId;
      }

      id = R.id.half_guideline;
      Guideline halfGuideline = ViewBindings.findChildViewById(rootView, id);
      if (halfGuideline == null) {
        break missingId;
      }

      id = R.id.not_found_description;
      TextView notFoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (notFoundDescription == null) {
        break missingId;
      }

      id = R.id.not_found_img;
      ImageView notFoundImg = ViewBindings.findChildViewById(rootView, id);
      if (notFoundImg == null) {
        break missingId;
      }

      id = R.id.not_found_title;
      TextView notFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (notFoundTitle == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.shopping_cart_total_bar;
      FrameLayout shoppingCartTotalBar = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartTotalBar == null) {
        break missingId;
      }

      id = R.id.to_order_summary_btn;
      MaterialButton toOrderSummaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (toOrderSummaryBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // The cast comes only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than a missing-view error.
      return new FragmentShowcaseBinding((ConstraintLayout) rootView, backBtn, bottomGuideline,
          goodsList, goodsNotFoundGroup, halfGuideline, notFoundDescription, notFoundImg,
          notFoundTitle, progressIndicator, shoppingCartTotalBar, toOrderSummaryBtn,
          toolbarBackground);
    }
    // id still holds the ID whose lookup failed, for example R.id.goods_list when the list is
    // absent. getResourceName turns it into a qualified name of the form package:id/goods_list for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
