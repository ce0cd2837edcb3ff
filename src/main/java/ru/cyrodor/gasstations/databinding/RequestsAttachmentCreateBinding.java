/*
 * Binds the attachment creation card: a MaterialCardView root holding an ImageView and a
 * LinearLayout. inflate reads the layout and passes the result to bind, which looks up both
 * children under the root and only then builds the instance, so a returned binding always holds
 * both views.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class RequestsAttachmentCreateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView requestsAttachmentCreateImageView;

  @NonNull
  public final LinearLayout requestsAttachmentCreateLayout;

  private RequestsAttachmentCreateBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView requestsAttachmentCreateImageView,
      @NonNull LinearLayout requestsAttachmentCreateLayout) {
    this.rootView = rootView;
    this.requestsAttachmentCreateImageView = requestsAttachmentCreateImageView;
    this.requestsAttachmentCreateLayout = requestsAttachmentCreateLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsAttachmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestsAttachmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from that parent without
    // adding it; the adding, when requested, happens on the next line.
    View root = inflater.inflate(R.layout.requests_attachment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsAttachmentCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The image view is searched first, so when both children are absent the message names the
      // image view's id.
      id = R.id.requests_attachment_create_imageView;
      ImageView requestsAttachmentCreateImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentCreateImageView == null) {
        break missingId;
      }

      id = R.id.requests_attachment_create_layout;
      LinearLayout requestsAttachmentCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentCreateLayout == null) {
        break missingId;
      }

      // Because the cast comes last, a root that is not a MaterialCardView passes both lookups and
      // then fails with ClassCastException.
      return new RequestsAttachmentCreateBinding((MaterialCardView) rootView,
          requestsAttachmentCreateImageView, requestsAttachmentCreateLayout);
    }
    // getResourceName gives a name such as package:id/requests_attachment_create_layout, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
