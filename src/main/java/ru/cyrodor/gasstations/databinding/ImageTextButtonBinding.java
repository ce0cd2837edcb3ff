/*
 * Maps the image_text_button layout, a MaterialCardView root with a LinearLayout, an ImageView and
 * a TextView found beneath it, onto typed fields. Both inflate overloads inflate the layout's own
 * root and pass it to bind. bind resolves the content layout, the image and the text by id in that
 * order and throws on the first one that is missing.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class ImageTextButtonBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final LinearLayout imageTextButtonContentLayout;

  @NonNull
  public final ImageView imageTextButtonImageView;

  @NonNull
  public final TextView imageTextButtonTextView;

  private ImageTextButtonBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull LinearLayout imageTextButtonContentLayout,
      @NonNull ImageView imageTextButtonImageView, @NonNull TextView imageTextButtonTextView) {
    this.rootView = rootView;
    this.imageTextButtonContentLayout = imageTextButtonContentLayout;
    this.imageTextButtonImageView = imageTextButtonImageView;
    this.imageTextButtonTextView = imageTextButtonTextView;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent, leaving the view detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the card itself. Attaching
    // afterwards through addView gives the same tree while still letting bind receive the card.
    View root = inflater.inflate(R.layout.image_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if the content layout and the image view exist but image_text_button_textView
    // does not, id holds that last id at the break and the message names it.
    missingId: {
      id = R.id.image_text_button_content_layout;
      LinearLayout imageTextButtonContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageTextButtonContentLayout == null) {
        break missingId;
      }

      id = R.id.image_text_button_imageView;
      ImageView imageTextButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextButtonImageView == null) {
        break missingId;
      }

      id = R.id.image_text_button_textView;
      TextView imageTextButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageTextButtonTextView == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView makes this cast throw ClassCastException.
      return new ImageTextButtonBinding((MaterialCardView) rootView, imageTextButtonContentLayout,
          imageTextButtonImageView, imageTextButtonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
