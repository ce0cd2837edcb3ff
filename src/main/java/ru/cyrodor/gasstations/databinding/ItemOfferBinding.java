/*
 * Binds the item_offer layout, a LinearLayout root with an ImageView and a TextView for one offer.
 * The inflate overloads inflate the layout and then call bind. bind looks up the image first and
 * the text second, then builds a holder whose references stay fixed.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cyrodor.gasstations.R;

public final class ItemOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from the offers_offer_imageView id; the field name is the camel-case form of that id.
   */
  @NonNull
  public final ImageView offersOfferImageView;

  @NonNull
  public final TextView offersOfferTextView;

  private ItemOfferBinding(@NonNull LinearLayout rootView, @NonNull ImageView offersOfferImageView, @NonNull TextView offersOfferTextView) {
    this.rootView = rootView;
    this.offersOfferImageView = offersOfferImageView;
    this.offersOfferTextView = offersOfferTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the item root; attaching, if asked
    // for, is done by the next step.
    View root = inflater.inflate(R.layout.item_offer, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The image is looked up first, so if both views are absent the error names
    // offers_offer_imageView.
    missingId: {
      id = R.id.offers_offer_imageView;
      ImageView offersOfferImageView = ViewBindings.findChildViewById(rootView, id);
      if (offersOfferImageView == null) {
        break missingId;
      }

      id = R.id.offers_offer_textView;
      TextView offersOfferTextView = ViewBindings.findChildViewById(rootView, id);
      if (offersOfferTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemOfferBinding((LinearLayout) rootView, offersOfferImageView, offersOfferTextView);
    }
    // id holds the id whose lookup returned null, because it is set just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
