/*
 * Binds one request row: the root ConstraintLayout, which also serves as the content layout, plus
 * a divider view, two TextViews for the request's date and place and for its id and type, and a
 * status icon. inflate turns the layout into views and delegates to bind, which checks the four
 * looked-up children in order and only then constructs the binding, leaving every field final and
 * non-null.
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

public final class RequestsRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself to this field, so both fields point at
   * one view.
   */
  @NonNull
  public final ConstraintLayout requestsRequestContentLayout;

  /**
   * Typed as plain View, so a widget of any class under this id is accepted.
   */
  @NonNull
  public final View requestsRequestDivider;

  @NonNull
  public final TextView requestsRequestObjectRequestDatePlace;

  @NonNull
  public final TextView requestsRequestObjectRequestIdType;

  @NonNull
  public final ImageView requestsRequestStatusIconView;

  private RequestsRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout requestsRequestContentLayout, @NonNull View requestsRequestDivider,
      @NonNull TextView requestsRequestObjectRequestDatePlace,
      @NonNull TextView requestsRequestObjectRequestIdType,
      @NonNull ImageView requestsRequestStatusIconView) {
    this.rootView = rootView;
    this.requestsRequestContentLayout = requestsRequestContentLayout;
    this.requestsRequestDivider = requestsRequestDivider;
    this.requestsRequestObjectRequestDatePlace = requestsRequestObjectRequestDatePlace;
    this.requestsRequestObjectRequestIdType = requestsRequestObjectRequestIdType;
    this.requestsRequestStatusIconView = requestsRequestStatusIconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.requests_request, parent, false);
    // The inflater was told not to attach, so attaching happens here explicitly and needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsRequestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with a missing-view error.
      ConstraintLayout requestsRequestContentLayout = (ConstraintLayout) rootView;

      id = R.id.requests_request_divider;
      View requestsRequestDivider = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestDivider == null) {
        break missingId;
      }

      id = R.id.requests_request_object_request_date_place;
      TextView requestsRequestObjectRequestDatePlace = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestObjectRequestDatePlace == null) {
        break missingId;
      }

      id = R.id.requests_request_object_request_id_type;
      TextView requestsRequestObjectRequestIdType = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestObjectRequestIdType == null) {
        break missingId;
      }

      id = R.id.requests_request_status_iconView;
      ImageView requestsRequestStatusIconView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestStatusIconView == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts target the same object, so rootView and
      // requestsRequestContentLayout end up identical.
      return new RequestsRequestBinding((ConstraintLayout) rootView, requestsRequestContentLayout,
          requestsRequestDivider, requestsRequestObjectRequestDatePlace,
          requestsRequestObjectRequestIdType, requestsRequestStatusIconView);
    }
    // If only the status icon is missing, which is the last check, id still holds
    // requests_request_status_iconView and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
