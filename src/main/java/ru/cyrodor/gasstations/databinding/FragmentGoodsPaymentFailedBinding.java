/*
 * Binds the goods payment-failed layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind fetches five required children by id and wraps them, together with
 * the ConstraintLayout root, in final public fields. If any child is missing, bind stops and
 * throws an exception that names that child's resource.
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

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

/**
 * The root must be a ConstraintLayout, because bind casts rootView to it once all five children
 * are found.
 */
public final class FragmentGoodsPaymentFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedButton closeBottomBtn;

  @NonNull
  public final CircleImageButton closeBtn;

  @NonNull
  public final TextView fail;

  @NonNull
  public final TextView failMessage;

  @NonNull
  public final View topDivider;

  private FragmentGoodsPaymentFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedButton closeBottomBtn, @NonNull CircleImageButton closeBtn,
      @NonNull TextView fail, @NonNull TextView failMessage, @NonNull View topDivider) {
    this.rootView = rootView;
    this.closeBottomBtn = closeBottomBtn;
    this.closeBtn = closeBtn;
    this.fail = fail;
    this.failMessage = failMessage;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsPaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsPaymentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that root is the inflated layout itself; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_goods_payment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsPaymentFailedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The lookups run in alphabetical order. If both close_btn and fail are absent, the message
      // names close_btn, because the search stops at the first null.
      id = R.id.close_bottom_btn;
      HighlightedButton closeBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      CircleImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.fail;
      TextView fail = ViewBindings.findChildViewById(rootView, id);
      if (fail == null) {
        break missingId;
      }

      id = R.id.fail_message;
      TextView failMessage = ViewBindings.findChildViewById(rootView, id);
      if (failMessage == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new FragmentGoodsPaymentFailedBinding((ConstraintLayout) rootView, closeBottomBtn,
          closeBtn, fail, failMessage, topDivider);
    }
    // The id left in the variable is the one whose lookup failed; getResourceName turns it into
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
