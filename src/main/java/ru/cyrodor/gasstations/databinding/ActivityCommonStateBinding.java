/*
 * Binds the common state layout, exposing its image, title, description, bottom button and close
 * button as typed fields. inflate produces the tree without attaching it, attaches it by hand when
 * asked, and passes it to bind. bind looks up all five children in order and either builds the
 * binding or throws, naming the first missing id. The binding keeps no state beyond these final
 * references.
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

public final class ActivityCommonStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighlightedButton commonStateBottomButton;

  @NonNull
  public final CircleImageButton commonStateCloseButton;

  @NonNull
  public final TextView commonStateDescriptionTextView;

  @NonNull
  public final ImageView commonStateImageView;

  @NonNull
  public final TextView commonStateTitleTextView;

  /**
   * Private so only bind, after all five lookups succeed, can create instances.
   */
  private ActivityCommonStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighlightedButton commonStateBottomButton,
      @NonNull CircleImageButton commonStateCloseButton,
      @NonNull TextView commonStateDescriptionTextView, @NonNull ImageView commonStateImageView,
      @NonNull TextView commonStateTitleTextView) {
    this.rootView = rootView;
    this.commonStateBottomButton = commonStateBottomButton;
    this.commonStateCloseButton = commonStateCloseButton;
    this.commonStateDescriptionTextView = commonStateDescriptionTextView;
    this.commonStateImageView = commonStateImageView;
    this.commonStateTitleTextView = commonStateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a given parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_common_state, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonStateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the failed id.
    missingId: {
      id = R.id.common_state_bottom_button;
      HighlightedButton commonStateBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (commonStateBottomButton == null) {
        break missingId;
      }

      id = R.id.common_state_close_button;
      CircleImageButton commonStateCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (commonStateCloseButton == null) {
        break missingId;
      }

      id = R.id.common_state_description_textView;
      TextView commonStateDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonStateDescriptionTextView == null) {
        break missingId;
      }

      // Ordering example: if both the image and the title were missing, the button, close button
      // and description lookups succeed, this one fails first, and only the image id is reported.
      id = R.id.common_state_imageView;
      ImageView commonStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (commonStateImageView == null) {
        break missingId;
      }

      id = R.id.common_state_title_textView;
      TextView commonStateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonStateTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise
      // ClassCastException.
      return new ActivityCommonStateBinding((ConstraintLayout) rootView, commonStateBottomButton,
          commonStateCloseButton, commonStateDescriptionTextView, commonStateImageView,
          commonStateTitleTextView);
    }
    // Converts the failed integer id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
