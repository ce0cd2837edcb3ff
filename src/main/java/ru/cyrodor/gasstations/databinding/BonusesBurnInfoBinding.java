/*
 * Binds the bonuses_burn_info layout, whose CardView root contains a progress bar, two
 * ConstraintLayout content groups with icons, and a warning TextView. inflate creates the tree and
 * passes its root to bind. bind checks six ids in turn and either builds the holder or throws with
 * the resource name of the first missing id. bonusesBurnInfoCardView and getRoot return the same
 * root object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class BonusesBurnInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind fills both from the one cast.
   */
  @NonNull
  public final CardView bonusesBurnInfoCardView;

  @NonNull
  public final ProgressBar bonusesBurnInfoProgressBar;

  @NonNull
  public final ConstraintLayout bonusesBurnInfoRegularContentLayout;

  @NonNull
  public final ImageView bonusesBurnInfoRegularIcon;

  @NonNull
  public final ConstraintLayout bonusesBurnInfoWarningContentLayout;

  @NonNull
  public final ImageView bonusesBurnInfoWarningIcon;

  @NonNull
  public final TextView bonusesBurnInfoWarningTextView;

  /**
   * Private, so instances come only from bind, with all lookups already checked non-null.
   */
  private BonusesBurnInfoBinding(@NonNull CardView rootView,
      @NonNull CardView bonusesBurnInfoCardView,
      @NonNull ProgressBar bonusesBurnInfoProgressBar,
      @NonNull ConstraintLayout bonusesBurnInfoRegularContentLayout,
      @NonNull ImageView bonusesBurnInfoRegularIcon,
      @NonNull ConstraintLayout bonusesBurnInfoWarningContentLayout,
      @NonNull ImageView bonusesBurnInfoWarningIcon,
      @NonNull TextView bonusesBurnInfoWarningTextView) {
    this.rootView = rootView;
    this.bonusesBurnInfoCardView = bonusesBurnInfoCardView;
    this.bonusesBurnInfoProgressBar = bonusesBurnInfoProgressBar;
    this.bonusesBurnInfoRegularContentLayout = bonusesBurnInfoRegularContentLayout;
    this.bonusesBurnInfoRegularIcon = bonusesBurnInfoRegularIcon;
    this.bonusesBurnInfoWarningContentLayout = bonusesBurnInfoWarningContentLayout;
    this.bonusesBurnInfoWarningIcon = bonusesBurnInfoWarningIcon;
    this.bonusesBurnInfoWarningTextView = bonusesBurnInfoWarningTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesBurnInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesBurnInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. With false, inflate returns the
    // card root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.bonuses_burn_info, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesBurnInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This view is taken from the root by a cast rather than looked up, so it cannot trigger the
      // missing-id path. A root that is not a CardView throws ClassCastException before any lookup
      // runs.
      CardView bonusesBurnInfoCardView = (CardView) rootView;

      // From here on, id is set before each lookup, so after a break it names the view that was
      // absent.
      id = R.id.bonuses_burn_info_progressBar;
      ProgressBar bonusesBurnInfoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnInfoProgressBar == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_info_regular_content_layout;
      ConstraintLayout bonusesBurnInfoRegularContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnInfoRegularContentLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_info_regular_icon;
      ImageView bonusesBurnInfoRegularIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnInfoRegularIcon == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_info_warning_content_layout;
      ConstraintLayout bonusesBurnInfoWarningContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnInfoWarningContentLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_info_warning_icon;
      ImageView bonusesBurnInfoWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnInfoWarningIcon == null) {
        break missingId;
      }

      id = R.id.bonuses_burn_info_warning_textView;
      TextView bonusesBurnInfoWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesBurnInfoWarningTextView == null) {
        break missingId;
      }

      // This cast repeats the one made above and cannot fail here.
      return new BonusesBurnInfoBinding((CardView) rootView, bonusesBurnInfoCardView,
          bonusesBurnInfoProgressBar, bonusesBurnInfoRegularContentLayout,
          bonusesBurnInfoRegularIcon, bonusesBurnInfoWarningContentLayout,
          bonusesBurnInfoWarningIcon, bonusesBurnInfoWarningTextView);
    }
    // Reached only by a break. getResourceName converts the id to its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Ids after the failed one are never checked, so the message names only the first missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
