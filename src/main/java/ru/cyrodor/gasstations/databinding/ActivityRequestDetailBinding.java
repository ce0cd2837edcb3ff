/*
 * Binds the request-detail layout to typed fields: the root ConstraintLayout and 21 descendant
 * views located by resource id. Both inflate overloads inflate the layout, optionally attach it,
 * and delegate to bind; bind can also wrap a view tree built elsewhere. bind checks the
 * descendants one at a time and throws at the first one absent. Otherwise it passes all of them to
 * the private constructor, so a binding exists only fully populated. The views are looked up once
 * and held, so later reads of a field never search the tree again.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.requests.views.RequestsRequestObjectView;

/**
 * ViewBinding asks only for getRoot. Because the constructor is private, the static factories are
 * the only way to obtain an instance.
 */
public final class ActivityRequestDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView requestDetailAttachmentsErrorTextView;

  /**
   * A descendant found by id. It is a separate object from the root even though both are
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout requestDetailAttachmentsLayout;

  @NonNull
  public final ProgressBar requestDetailAttachmentsProgressBar;

  @NonNull
  public final RecyclerView requestDetailAttachmentsRecyclerView;

  @NonNull
  public final CircleImageButton requestDetailCloseButton;

  @NonNull
  public final TextView requestDetailCreatedDateTextView;

  @NonNull
  public final NestedScrollView requestDetailNestedScrollView;

  @NonNull
  public final RequestsRequestObjectView requestDetailObjectView;

  @NonNull
  public final CardView requestDetailRequestCardView;

  @NonNull
  public final TextView requestDetailRequestTextTextView;

  @NonNull
  public final TextView requestDetailRequestTypeTextView;

  /**
   * Typed CardView despite its name. bind assigns the lookup result to a CardView local, so the
   * layout element under this id must be a CardView or a subclass.
   */
  @NonNull
  public final CardView requestDetailResponseBackgroundView;

  @NonNull
  public final TextView requestDetailResponseDateTextView;

  @NonNull
  public final TextView requestDetailResponseSupportTextView;

  @NonNull
  public final TextView requestDetailResponseTextTextView;

  @NonNull
  public final TextView requestDetailSerialNumberTextView;

  /**
   * Its id is request_detail_status_card_view, spelled differently from
   * request_detail_status_cardView_imageView and request_detail_status_cardView_textView used by
   * the next two fields. Each id must be matched exactly when the layout is edited.
   */
  @NonNull
  public final CardView requestDetailStatusCardView;

  @NonNull
  public final ImageView requestDetailStatusCardViewImageView;

  @NonNull
  public final TextView requestDetailStatusCardViewTextView;

  @NonNull
  public final HighlightedButton requestDetailSupportButton;

  @NonNull
  public final TextView requestDetailTitleTextView;

  /**
   * Stores the 21 views bind has already found, and checks nothing itself. The parameter order
   * must match the argument list in bind. Many neighbouring parameters share the TextView type, so
   * a swapped pair would still compile but put the wrong view in a field.
   */
  private ActivityRequestDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView requestDetailAttachmentsErrorTextView,
      @NonNull ConstraintLayout requestDetailAttachmentsLayout,
      @NonNull ProgressBar requestDetailAttachmentsProgressBar,
      @NonNull RecyclerView requestDetailAttachmentsRecyclerView,
      @NonNull CircleImageButton requestDetailCloseButton,
      @NonNull TextView requestDetailCreatedDateTextView,
      @NonNull NestedScrollView requestDetailNestedScrollView,
      @NonNull RequestsRequestObjectView requestDetailObjectView,
      @NonNull CardView requestDetailRequestCardView,
      @NonNull TextView requestDetailRequestTextTextView,
      @NonNull TextView requestDetailRequestTypeTextView,
      @NonNull CardView requestDetailResponseBackgroundView,
      @NonNull TextView requestDetailResponseDateTextView,
      @NonNull TextView requestDetailResponseSupportTextView,
      @NonNull TextView requestDetailResponseTextTextView,
      @NonNull TextView requestDetailSerialNumberTextView,
      @NonNull CardView requestDetailStatusCardView,
      @NonNull ImageView requestDetailStatusCardViewImageView,
      @NonNull TextView requestDetailStatusCardViewTextView,
      @NonNull HighlightedButton requestDetailSupportButton,
      @NonNull TextView requestDetailTitleTextView) {
    this.rootView = rootView;
    this.requestDetailAttachmentsErrorTextView = requestDetailAttachmentsErrorTextView;
    this.requestDetailAttachmentsLayout = requestDetailAttachmentsLayout;
    this.requestDetailAttachmentsProgressBar = requestDetailAttachmentsProgressBar;
    this.requestDetailAttachmentsRecyclerView = requestDetailAttachmentsRecyclerView;
    this.requestDetailCloseButton = requestDetailCloseButton;
    this.requestDetailCreatedDateTextView = requestDetailCreatedDateTextView;
    this.requestDetailNestedScrollView = requestDetailNestedScrollView;
    this.requestDetailObjectView = requestDetailObjectView;
    this.requestDetailRequestCardView = requestDetailRequestCardView;
    this.requestDetailRequestTextTextView = requestDetailRequestTextTextView;
    this.requestDetailRequestTypeTextView = requestDetailRequestTypeTextView;
    this.requestDetailResponseBackgroundView = requestDetailResponseBackgroundView;
    this.requestDetailResponseDateTextView = requestDetailResponseDateTextView;
    this.requestDetailResponseSupportTextView = requestDetailResponseSupportTextView;
    this.requestDetailResponseTextTextView = requestDetailResponseTextTextView;
    this.requestDetailSerialNumberTextView = requestDetailSerialNumberTextView;
    this.requestDetailStatusCardView = requestDetailStatusCardView;
    this.requestDetailStatusCardViewImageView = requestDetailStatusCardViewImageView;
    this.requestDetailStatusCardViewTextView = requestDetailStatusCardViewTextView;
    this.requestDetailSupportButton = requestDetailSupportButton;
    this.requestDetailTitleTextView = requestDetailTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root held since construction; every call yields the same object.
    return rootView;
  }

  @NonNull
  public static ActivityRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and without container LayoutParams, and is
    // left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root. The parent, if given,
    // only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_request_detail, parent, false);
    // Passing attachToParent as true with a null parent fails on addView, so callers passing true
    // must also pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root itself and never the parent, so its cast to ConstraintLayout applies
    // to the layout's top element.
    return bind(root);
  }

  @NonNull
  public static ActivityRequestDetailBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // Each lookup first stores its resource id in id, then breaks out of this label if the view is
    // absent. That skips the return and reaches the throw with id still naming the lookup that
    // failed.
    missingId: {
      // The order follows the field names. If both the error text view and the title text view are
      // missing, only the error text view's id appears in the message, because it is tried first
      // and the search stops there.
      id = R.id.request_detail_attachments_error_textView;
      TextView requestDetailAttachmentsErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailAttachmentsErrorTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_attachments_layout;
      ConstraintLayout requestDetailAttachmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailAttachmentsLayout == null) {
        break missingId;
      }

      id = R.id.request_detail_attachments_progressBar;
      ProgressBar requestDetailAttachmentsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailAttachmentsProgressBar == null) {
        break missingId;
      }

      id = R.id.request_detail_attachments_recyclerView;
      RecyclerView requestDetailAttachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailAttachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.request_detail_close_button;
      CircleImageButton requestDetailCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailCloseButton == null) {
        break missingId;
      }

      id = R.id.request_detail_created_date_textView;
      TextView requestDetailCreatedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailCreatedDateTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_nestedScrollView;
      NestedScrollView requestDetailNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailNestedScrollView == null) {
        break missingId;
      }

      id = R.id.request_detail_object_view;
      // The same custom view class is also used by the request-create binding. The typed local
      // makes a different class under this id fail with ClassCastException instead of producing
      // the missing-view message.
      RequestsRequestObjectView requestDetailObjectView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailObjectView == null) {
        break missingId;
      }

      id = R.id.request_detail_request_cardView;
      CardView requestDetailRequestCardView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailRequestCardView == null) {
        break missingId;
      }

      id = R.id.request_detail_request_text_textView;
      TextView requestDetailRequestTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailRequestTextTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_request_type_textView;
      TextView requestDetailRequestTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailRequestTypeTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_response_background_view;
      CardView requestDetailResponseBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailResponseBackgroundView == null) {
        break missingId;
      }

      id = R.id.request_detail_response_date_textView;
      TextView requestDetailResponseDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailResponseDateTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_response_support_textView;
      TextView requestDetailResponseSupportTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailResponseSupportTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_response_text_textView;
      TextView requestDetailResponseTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailResponseTextTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_serial_number_textView;
      TextView requestDetailSerialNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailSerialNumberTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_status_card_view;
      CardView requestDetailStatusCardView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailStatusCardView == null) {
        break missingId;
      }

      id = R.id.request_detail_status_cardView_imageView;
      ImageView requestDetailStatusCardViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailStatusCardViewImageView == null) {
        break missingId;
      }

      id = R.id.request_detail_status_cardView_textView;
      TextView requestDetailStatusCardViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailStatusCardViewTextView == null) {
        break missingId;
      }

      id = R.id.request_detail_support_button;
      // Assigned to a HighlightedButton local, so the element under this id must be that class or
      // a subclass, or a ClassCastException is thrown here.
      HighlightedButton requestDetailSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailSupportButton == null) {
        break missingId;
      }

      id = R.id.request_detail_title_textView;
      TextView requestDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailTitleTextView == null) {
        break missingId;
      }

      // Runs only after all 21 lookups succeed. The root is cast last, so a root of another type
      // is reported only when every descendant exists.
      return new ActivityRequestDetailBinding((ConstraintLayout) rootView,
          requestDetailAttachmentsErrorTextView, requestDetailAttachmentsLayout,
          requestDetailAttachmentsProgressBar, requestDetailAttachmentsRecyclerView,
          requestDetailCloseButton, requestDetailCreatedDateTextView, requestDetailNestedScrollView,
          requestDetailObjectView, requestDetailRequestCardView, requestDetailRequestTextTextView,
          requestDetailRequestTypeTextView, requestDetailResponseBackgroundView,
          requestDetailResponseDateTextView, requestDetailResponseSupportTextView,
          requestDetailResponseTextTextView, requestDetailSerialNumberTextView,
          requestDetailStatusCardView, requestDetailStatusCardViewImageView,
          requestDetailStatusCardViewTextView, requestDetailSupportButton, requestDetailTitleTextView);
    }
    // The name comes from the resource table, for example
    // ru.cyrodor.gasstations:id/request_detail_support_button, which points at the exact layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first absent id. Views after it were never looked up, so
    // supplying that one view may expose the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
