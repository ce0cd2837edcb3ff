/*
 * Binds the two children of the fragment_pending_order_status layout, a close button and a
 * divider, to fields on a ConstraintLayout root; the inflate overloads funnel into bind, which
 * throws if either child is missing.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class FragmentPendingOrderStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton closeBtn;

  /**
   * A plain View, so the lookup only requires that something exists under top_divider, whatever
   * its class.
   */
  @NonNull
  public final View topDivider;

  private FragmentPendingOrderStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton closeBtn, @NonNull View topDivider) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root rather than parent, and attaching with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pending_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * close_btn is checked before top_divider, so when both are absent the error names close_btn.
   */
  @NonNull
  public static FragmentPendingOrderStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.close_btn;
      CircleImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout at the top of the layout, even when both children were
      // found.
      return new FragmentPendingOrderStatusBinding((ConstraintLayout) rootView, closeBtn,
          topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
