/*
 * Binds the attachment preview card: a MaterialCardView root containing a content
 * ConstraintLayout, a delete ImageButton, an ImageView for the picture, and a LinearLayout. The
 * two inflate overloads and bind form one path: inflate builds the view tree, bind finds the four
 * children by id in a fixed order, and the private constructor stores them. Any missing child
 * stops bind with a NullPointerException that names it, so a partly filled binding is never
 * returned.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class RequestsAttachmentPreviewBinding implements ViewBinding {
  /**
   * Held apart from the four children because getRoot must return the top card itself.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout requestsAttachmentPreviewContentLayout;

  /**
   * Exposed as ImageButton, so the view with this id must be an ImageButton or a subclass of it,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton requestsAttachmentPreviewDeleteButton;

  @NonNull
  public final ImageView requestsAttachmentPreviewImageView;

  @NonNull
  public final LinearLayout requestsAttachmentPreviewLayout;

  private RequestsAttachmentPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout requestsAttachmentPreviewContentLayout,
      @NonNull ImageButton requestsAttachmentPreviewDeleteButton,
      @NonNull ImageView requestsAttachmentPreviewImageView,
      @NonNull LinearLayout requestsAttachmentPreviewLayout) {
    this.rootView = rootView;
    this.requestsAttachmentPreviewContentLayout = requestsAttachmentPreviewContentLayout;
    this.requestsAttachmentPreviewDeleteButton = requestsAttachmentPreviewDeleteButton;
    this.requestsAttachmentPreviewImageView = requestsAttachmentPreviewImageView;
    this.requestsAttachmentPreviewLayout = requestsAttachmentPreviewLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestsAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root then has no parent-supplied
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestsAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.requests_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestsAttachmentPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run content layout, delete button, image, outer layout, and the first null wins;
      // e.g. a layout lacking only the delete button and the image reports the delete button.
      id = R.id.requests_attachment_preview_content_layout;
      ConstraintLayout requestsAttachmentPreviewContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentPreviewContentLayout == null) {
        break missingId;
      }

      id = R.id.requests_attachment_preview_delete_button;
      ImageButton requestsAttachmentPreviewDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentPreviewDeleteButton == null) {
        break missingId;
      }

      id = R.id.requests_attachment_preview_imageView;
      ImageView requestsAttachmentPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentPreviewImageView == null) {
        break missingId;
      }

      id = R.id.requests_attachment_preview_layout;
      LinearLayout requestsAttachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestsAttachmentPreviewLayout == null) {
        break missingId;
      }

      return new RequestsAttachmentPreviewBinding((MaterialCardView) rootView,
          requestsAttachmentPreviewContentLayout, requestsAttachmentPreviewDeleteButton,
          requestsAttachmentPreviewImageView, requestsAttachmentPreviewLayout);
    }
    // Reached only via break, so id was assigned on every path here and names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
