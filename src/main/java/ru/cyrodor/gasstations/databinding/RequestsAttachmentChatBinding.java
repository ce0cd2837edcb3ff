/*
 * Binds the chat attachment card: the root MaterialCardView, an image for the attachment content,
 * and a LinearLayout for the error state. inflate builds the view tree and hands it to bind, which
 * finds the two children by id and only then calls the private constructor, so every field is set
 * once and is non-null.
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

public final class RequestsAttachmentChatBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root itself instead of
   * looking it up by id.
   */
  @NonNull
  public final MaterialCardView requestsAttachmentChatCardView;

  @NonNull
  public final ImageView requestsAttachmentChatContentImageView;

  @NonNull
  public final LinearLayout requestsAttachmentChatErrorLayout;

  private RequestsAttachmentChatBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView requestsAttachmentChatCardView,
      @NonNull ImageView requestsAttachmentChatContentImageView,
      @NonNull LinearLayout requestsAttachmentChatErrorLayout) {
    this.rootView = rootView;
    this.requestsAttachmentChatCardView = requestsAttachmentChatCardView;
    this.requestsAttachmentChatContentImageView = requestsAttachmentChatContentImageView;
    this.requestsAttachmentChatErrorLayout = requestsAttachmentChatErrorLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsAttachmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestsAttachmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card itself, not the parent, is returned and bound; a
    // non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.requests_attachment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsAttachmentChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // No id lookup here: the root is cast straight to MaterialCardView, so a root of another
      // type fails with ClassCastException before any child is searched.
      MaterialCardView requestsAttachmentChatCardView = (MaterialCardView) rootView;

      id = R.id.requests_attachment_chat_content_imageView;
      ImageView requestsAttachmentChatContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentChatContentImageView == null) {
        break missingId;
      }

      id = R.id.requests_attachment_chat_error_layout;
      LinearLayout requestsAttachmentChatErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentChatErrorLayout == null) {
        break missingId;
      }

      return new RequestsAttachmentChatBinding((MaterialCardView) rootView,
          requestsAttachmentChatCardView, requestsAttachmentChatContentImageView,
          requestsAttachmentChatErrorLayout);
    }
    // Reached only through a break, with id holding the last id tried; if the image view is
    // missing, the error layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
