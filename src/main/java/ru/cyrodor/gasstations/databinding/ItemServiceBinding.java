/*
 * Holds typed references to the child views of the item_service layout beneath its LinearLayout
 * root. inflate creates the view tree and passes it to bind, which looks the children up by id in
 * a fixed order. bind either builds the holder or throws naming the first id it could not find. A
 * binding therefore exists only once every lookup has succeeded, so its public fields are never
 * null.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.cyrodor.gasstations.R;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView offersOfferImageView;

  @NonNull
  public final MaterialCardView servicesCardView;

  @NonNull
  public final TextView servicesDescriptionTextView;

  @NonNull
  public final TextView servicesTitleTextView;

  private ItemServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView offersOfferImageView,
      @NonNull MaterialCardView servicesCardView,
      @NonNull TextView servicesDescriptionTextView, @NonNull TextView servicesTitleTextView) {
    this.rootView = rootView;
    this.offersOfferImageView = offersOfferImageView;
    this.servicesCardView = servicesCardView;
    this.servicesDescriptionTextView = servicesDescriptionTextView;
    this.servicesTitleTextView = servicesTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout params for the root, and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here with attachToRoot false still lets the inflater derive the root's layout
    // params from it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.offers_offer_imageView;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches; that null breaks out of the block, skipping the return and reaching the
      // throw.
      ShapeableImageView offersOfferImageView = ViewBindings.findChildViewById(rootView, id);
      if (offersOfferImageView == null) {
        break missingId;
      }

      id = R.id.services_cardView;
      MaterialCardView servicesCardView = ViewBindings.findChildViewById(rootView, id);
      if (servicesCardView == null) {
        break missingId;
      }

      id = R.id.services_description_textView;
      TextView servicesDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (servicesDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.services_title_textView;
      TextView servicesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (servicesTitleTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemServiceBinding((LinearLayout) rootView, offersOfferImageView, servicesCardView,
          servicesDescriptionTextView, servicesTitleTextView);
    }
    // Turns the failed id into its full resource name, for example
    // ru.cyrodor.gasstations:id/services_cardView when the card is absent, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
