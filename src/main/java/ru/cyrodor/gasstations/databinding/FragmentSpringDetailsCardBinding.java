/*
 * Binds the spring details card layout, a NestedScrollView with eight required child views, to
 * typed fields. inflate creates the layout and passes its root to bind. bind looks each ID up
 * among the root's children in a fixed order and builds the binding once all are present.
 * Otherwise it throws a NullPointerException naming the first ID it could not find. The scroll
 * view itself is reachable only through getRoot.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class FragmentSpringDetailsCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView createAppeal;

  @NonNull
  public final RecyclerView features;

  @NonNull
  public final TextView openNavigator;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final MaterialCardView photoCard;

  @NonNull
  public final ImageView photoQuantityIndicator;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only path that creates instances and every field refers to a view
   * found under the same root.
   */
  private FragmentSpringDetailsCardBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView address, @NonNull TextView createAppeal, @NonNull RecyclerView features,
      @NonNull TextView openNavigator, @NonNull ImageView photo,
      @NonNull MaterialCardView photoCard, @NonNull ImageView photoQuantityIndicator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.createAppeal = createAppeal;
    this.features = features;
    this.openNavigator = openNavigator;
    this.photo = photo;
    this.photoCard = photoCard;
    this.photoQuantityIndicator = photoQuantityIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpringDetailsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpringDetailsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that the inflater returns the card's root rather than the
    // parent. When attaching is asked for, addView does it below, and the parent must then not be
    // null.
    View root = inflater.inflate(R.layout.fragment_spring_details_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpringDetailsCardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // A null from any lookup breaks to the code after this block, with id left on the failed
    // lookup; views after that point are never searched.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.create_appeal;
      TextView createAppeal = ViewBindings.findChildViewById(rootView, id);
      if (createAppeal == null) {
        break missingId;
      }

      id = R.id.features;
      RecyclerView features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }

      id = R.id.open_navigator;
      TextView openNavigator = ViewBindings.findChildViewById(rootView, id);
      if (openNavigator == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_card;
      MaterialCardView photoCard = ViewBindings.findChildViewById(rootView, id);
      if (photoCard == null) {
        break missingId;
      }

      id = R.id.photo_quantity_indicator;
      ImageView photoQuantityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoQuantityIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after every child was found, so a different root
      // type surfaces as ClassCastException, not as a missing view.
      return new FragmentSpringDetailsCardBinding((NestedScrollView) rootView, address, createAppeal,
          features, openNavigator, photo, photoCard, photoQuantityIndicator, title);
    }
    // getResourceName turns the failed id into its qualified name; for example, a missing title
    // reports the entry named title under the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
