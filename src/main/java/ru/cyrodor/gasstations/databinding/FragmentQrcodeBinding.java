/*
 * Gives a typed handle to every named view in the fragment_qrcode layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree from that layout and pass it to bind.
 * bind looks up eleven children in a fixed order and constructs the binding only once all of them
 * are present. Otherwise it throws a NullPointerException naming the first absent ID, so any
 * binding that exists has every field filled.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.qrcode.views.QRCodeCardInactiveView;

public final class FragmentQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentQrcodeBonusesTextView;

  @NonNull
  public final TextView fragmentQrcodeBonusesTitleTextView;

  @NonNull
  public final QRCodeCardInactiveView fragmentQrcodeCardInactiveView;

  @NonNull
  public final TextView fragmentQrcodeErrorTextView;

  /**
   * A ConstraintLayout Group is itself a view in the hierarchy, so it is looked up and required
   * like the visible widgets.
   */
  @NonNull
  public final Group fragmentQrcodeGroup;

  @NonNull
  public final TextView fragmentQrcodeHintTextView;

  @NonNull
  public final ImageView fragmentQrcodeImageView;

  @NonNull
  public final ProgressBar fragmentQrcodeProgressBar;

  /**
   * A nested ConstraintLayout, distinct from rootView; both have the same type, but only rootView
   * is the layout root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout fragmentQrcodeReloadLayout;

  @NonNull
  public final TextView fragmentQrcodeTitleTextView;

  @NonNull
  public final HighlightedButton fragmentQrcodeUpdateButton;

  private FragmentQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentQrcodeBonusesTextView,
      @NonNull TextView fragmentQrcodeBonusesTitleTextView,
      @NonNull QRCodeCardInactiveView fragmentQrcodeCardInactiveView,
      @NonNull TextView fragmentQrcodeErrorTextView, @NonNull Group fragmentQrcodeGroup,
      @NonNull TextView fragmentQrcodeHintTextView, @NonNull ImageView fragmentQrcodeImageView,
      @NonNull ProgressBar fragmentQrcodeProgressBar,
      @NonNull ConstraintLayout fragmentQrcodeReloadLayout,
      @NonNull TextView fragmentQrcodeTitleTextView,
      @NonNull HighlightedButton fragmentQrcodeUpdateButton) {
    this.rootView = rootView;
    this.fragmentQrcodeBonusesTextView = fragmentQrcodeBonusesTextView;
    this.fragmentQrcodeBonusesTitleTextView = fragmentQrcodeBonusesTitleTextView;
    this.fragmentQrcodeCardInactiveView = fragmentQrcodeCardInactiveView;
    this.fragmentQrcodeErrorTextView = fragmentQrcodeErrorTextView;
    this.fragmentQrcodeGroup = fragmentQrcodeGroup;
    this.fragmentQrcodeHintTextView = fragmentQrcodeHintTextView;
    this.fragmentQrcodeImageView = fragmentQrcodeImageView;
    this.fragmentQrcodeProgressBar = fragmentQrcodeProgressBar;
    this.fragmentQrcodeReloadLayout = fragmentQrcodeReloadLayout;
    this.fragmentQrcodeTitleTextView = fragmentQrcodeTitleTextView;
    this.fragmentQrcodeUpdateButton = fragmentQrcodeUpdateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflater has no parent to build layout params for the
    // root. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call and applied with addView below, so the parent still
    // supplies layout params. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. Reaching
    // the return inside the block means all eleven lookups succeeded.
    missingId: {
      id = R.id.fragment_qrcode_bonuses_textView;
      TextView fragmentQrcodeBonusesTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeBonusesTextView == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_bonuses_title_textView;
      TextView fragmentQrcodeBonusesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeBonusesTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_card_inactive_view;
      // findChildViewById returns the match typed to the declared variable. A view with this ID
      // but of another class would therefore fail here with ClassCastException rather than taking
      // the null path.
      QRCodeCardInactiveView fragmentQrcodeCardInactiveView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeCardInactiveView == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_error_textView;
      TextView fragmentQrcodeErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_group;
      Group fragmentQrcodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeGroup == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_hint_textView;
      TextView fragmentQrcodeHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeHintTextView == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_imageView;
      ImageView fragmentQrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeImageView == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_progressBar;
      ProgressBar fragmentQrcodeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_reload_layout;
      ConstraintLayout fragmentQrcodeReloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeReloadLayout == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_title_textView;
      TextView fragmentQrcodeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_qrcode_update_button;
      HighlightedButton fragmentQrcodeUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQrcodeUpdateButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; if it is not,
      // binding fails with ClassCastException even after every child was found.
      return new FragmentQrcodeBinding((ConstraintLayout) rootView, fragmentQrcodeBonusesTextView,
          fragmentQrcodeBonusesTitleTextView, fragmentQrcodeCardInactiveView,
          fragmentQrcodeErrorTextView, fragmentQrcodeGroup, fragmentQrcodeHintTextView,
          fragmentQrcodeImageView, fragmentQrcodeProgressBar, fragmentQrcodeReloadLayout,
          fragmentQrcodeTitleTextView, fragmentQrcodeUpdateButton);
    }
    // getResourceName turns the numeric ID held in id into its full resource name. The message
    // therefore shows package, type and entry name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
