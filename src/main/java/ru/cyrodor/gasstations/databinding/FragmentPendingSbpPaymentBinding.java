/*
 * Binds the fragment_pending_sbp_payment layout, an image, title, description, a close control, a
 * bank-app button and two dividers, to typed fields on a ConstraintLayout root. The inflate
 * overloads inflate detached, attach only on request and pass the root to bind. bind looks up
 * seven ids in order and either returns a complete binding or throws with the first missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentPendingSbpPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton close;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * Both dividers are bound as plain View, so any class under their ids passes the lookup, but
   * each must still exist.
   */
  @NonNull
  public final View middleHorizontalDivider;

  /**
   * Typed as the app's HighlightedButton, so a view of an unrelated class under open_bank_app
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final HighlightedButton openBankApp;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topHorizontalDivider;

  private FragmentPendingSbpPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton close, @NonNull TextView description, @NonNull ImageView image,
      @NonNull View middleHorizontalDivider, @NonNull HighlightedButton openBankApp,
      @NonNull TextView title, @NonNull View topHorizontalDivider) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.image = image;
    this.middleHorizontalDivider = middleHorizontalDivider;
    this.openBankApp = openBankApp;
    this.title = title;
    this.topHorizontalDivider = topHorizontalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingSbpPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingSbpPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts. parent only
    // supplies layout params before the manual addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pending_sbp_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field of a returned binding is null, because the constructor is reached only after all
   * seven lookups succeed, checked from close through top_horizontal_divider.
   */
  @NonNull
  public static FragmentPendingSbpPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.close;
      CircleImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.middle_horizontal_divider;
      View middleHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.open_bank_app;
      HighlightedButton openBankApp = ViewBindings.findChildViewById(rootView, id);
      if (openBankApp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_horizontal_divider;
      View topHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (topHorizontalDivider == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout at the top of the layout and throws
      // ClassCastException otherwise.
      return new FragmentPendingSbpPaymentBinding((ConstraintLayout) rootView, close, description,
          image, middleHorizontalDivider, openBankApp, title, topHorizontalDivider);
    }
    // id holds whichever lookup failed first. With image missing, for instance, the message ends
    // in id/image and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
