/*
 * Wraps the views of the offers_offer layout: a ConstraintLayout root holding a card, a gradient
 * view, an image and a text view. Inflation runs from the one-argument inflate through the
 * three-argument inflate to bind, which looks up all four children and is the only caller of the
 * private constructor. A missing child makes bind throw NullPointerException with that view's
 * resource name.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class OffersOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView offersOfferCardView;

  @NonNull
  public final View offersOfferGradientView;

  @NonNull
  public final ImageView offersOfferImageView;

  @NonNull
  public final TextView offersOfferTextView;

  private OffersOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView offersOfferCardView, @NonNull View offersOfferGradientView,
      @NonNull ImageView offersOfferImageView, @NonNull TextView offersOfferTextView) {
    this.rootView = rootView;
    this.offersOfferCardView = offersOfferCardView;
    this.offersOfferGradientView = offersOfferGradientView;
    this.offersOfferImageView = offersOfferImageView;
    this.offersOfferTextView = offersOfferTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffersOfferBinding inflate(@NonNull final LayoutInflater inflater) {
    return OffersOfferBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static OffersOfferBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The view is added to
    // it afterwards, so the returned root is the inflated view itself.
    final View root = inflater.inflate(R.layout.offers_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return OffersOfferBinding.bind(root);
  }

  @NonNull
  public static OffersOfferBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Checked in the order card, gradient, image, text; if the image and the text are both
    // missing, the message ends in id/offers_offer_imageView.
    missingId: {
      id = R.id.offers_offer_cardView;
      CardView offersOfferCardView = ViewBindings.findChildViewById(rootView, id);
      if (offersOfferCardView == null) {
        break missingId;
      }

      id = R.id.offers_offer_gradient_view;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View offersOfferGradientView = ViewBindings.findChildViewById(rootView, id);
      if (offersOfferGradientView == null) {
        break missingId;
      }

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

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new OffersOfferBinding((ConstraintLayout) rootView, offersOfferCardView,
          offersOfferGradientView, offersOfferImageView, offersOfferTextView);
    }
    // Reached only through break, with id still holding the view that was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
