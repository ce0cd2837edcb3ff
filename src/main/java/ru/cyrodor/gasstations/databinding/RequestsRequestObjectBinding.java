/*
 * Binds the card that shows a request's object: a CardView root with an address TextView, a title
 * TextView, an ImageView and a content LinearLayout. inflate creates the views and calls bind,
 * which looks up the four children by id under the root. A null lookup ends the search with a
 * NullPointerException that names the id; otherwise the private constructor stores all four
 * together with the root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class RequestsRequestObjectBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CardView, the class that bind casts the root to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView requestsRequestObjectAddressTextView;

  @NonNull
  public final LinearLayout requestsRequestObjectContentLayout;

  @NonNull
  public final ImageView requestsRequestObjectImageView;

  @NonNull
  public final TextView requestsRequestObjectTitleTextView;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private RequestsRequestObjectBinding(@NonNull CardView rootView,
      @NonNull TextView requestsRequestObjectAddressTextView,
      @NonNull LinearLayout requestsRequestObjectContentLayout,
      @NonNull ImageView requestsRequestObjectImageView,
      @NonNull TextView requestsRequestObjectTitleTextView) {
    this.rootView = rootView;
    this.requestsRequestObjectAddressTextView = requestsRequestObjectAddressTextView;
    this.requestsRequestObjectContentLayout = requestsRequestObjectContentLayout;
    this.requestsRequestObjectImageView = requestsRequestObjectImageView;
    this.requestsRequestObjectTitleTextView = requestsRequestObjectTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsRequestObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestsRequestObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView is what comes back to bind; when a parent is given,
    // the root still picks up that parent's layout params.
    View root = inflater.inflate(R.layout.requests_request_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsRequestObjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run address, content layout, image, title; e.g. if only the title is absent, the
      // first three lookups succeed and the message names requests_request_object_title_textView.
      id = R.id.requests_request_object_address_textView;
      TextView requestsRequestObjectAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestObjectAddressTextView == null) {
        break missingId;
      }

      id = R.id.requests_request_object_content_layout;
      LinearLayout requestsRequestObjectContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestObjectContentLayout == null) {
        break missingId;
      }

      id = R.id.requests_request_object_imageView;
      ImageView requestsRequestObjectImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestObjectImageView == null) {
        break missingId;
      }

      id = R.id.requests_request_object_title_textView;
      TextView requestsRequestObjectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestsRequestObjectTitleTextView == null) {
        break missingId;
      }

      // The CardView cast runs only after all lookups pass, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new RequestsRequestObjectBinding((CardView) rootView,
          requestsRequestObjectAddressTextView, requestsRequestObjectContentLayout,
          requestsRequestObjectImageView, requestsRequestObjectTitleTextView);
    }
    // getResourceName maps the numeric id back to a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
