/*
 * Wraps the request-create layout in typed fields: the root ConstraintLayout and 17 descendant
 * views, each found by its resource id. Both inflate overloads inflate the layout, optionally
 * attach it, and hand the root to bind. bind can also wrap a view tree inflated elsewhere. bind
 * looks the views up in a fixed order, throws at the first one that is absent, and otherwise
 * passes all of them to the private constructor. The views are found once and then held, so
 * reading a field never searches the tree again.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.requests.views.RequestsRequestObjectView;

/**
 * Instances come only from bind, so a caller holding one can rely on every public field being
 * non-null without further checks.
 */
public final class ActivityRequestCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView requestCreateAttachmentsRecyclerView;

  @NonNull
  public final TextView requestCreateAttachmentsTextView;

  @NonNull
  public final FrameLayout requestCreateAuthFragment;

  @NonNull
  public final CircleImageButton requestCreateCloseButton;

  @NonNull
  public final RequestsRequestObjectView requestCreateObjectView;

  @NonNull
  public final ProgressBar requestCreateProgressBar;

  @NonNull
  public final MaterialCardView requestCreateRequestTextCardView;

  @NonNull
  public final TextView requestCreateRequestType;

  @NonNull
  public final ImageView requestCreateRequestTypeArrowDown;

  @NonNull
  public final MaterialCardView requestCreateRequestTypeCardView;

  @NonNull
  public final TextView requestCreateRequestTypeTextView;

  @NonNull
  public final NestedScrollView requestCreateScrollView;

  @NonNull
  public final LoadingButton requestCreateSendButton;

  @NonNull
  public final TextView requestCreateSymbolsTextView;

  @NonNull
  public final EditText requestCreateTextEditText;

  @NonNull
  public final TextView requestCreateTextTitle;

  @NonNull
  public final TextView requestCreateTitleTextView;

  /**
   * Only stores views that bind has already found and checked; it does no lookup of its own.
   * Adding a view to the layout therefore needs a parameter here, a field, and a lookup in bind,
   * with the argument order in bind matching this list.
   */
  private ActivityRequestCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView requestCreateAttachmentsRecyclerView,
      @NonNull TextView requestCreateAttachmentsTextView,
      @NonNull FrameLayout requestCreateAuthFragment,
      @NonNull CircleImageButton requestCreateCloseButton,
      @NonNull RequestsRequestObjectView requestCreateObjectView,
      @NonNull ProgressBar requestCreateProgressBar,
      @NonNull MaterialCardView requestCreateRequestTextCardView,
      @NonNull TextView requestCreateRequestType,
      @NonNull ImageView requestCreateRequestTypeArrowDown,
      @NonNull MaterialCardView requestCreateRequestTypeCardView,
      @NonNull TextView requestCreateRequestTypeTextView,
      @NonNull NestedScrollView requestCreateScrollView, @NonNull LoadingButton requestCreateSendButton,
      @NonNull TextView requestCreateSymbolsTextView, @NonNull EditText requestCreateTextEditText,
      @NonNull TextView requestCreateTextTitle, @NonNull TextView requestCreateTitleTextView) {
    this.rootView = rootView;
    this.requestCreateAttachmentsRecyclerView = requestCreateAttachmentsRecyclerView;
    this.requestCreateAttachmentsTextView = requestCreateAttachmentsTextView;
    this.requestCreateAuthFragment = requestCreateAuthFragment;
    this.requestCreateCloseButton = requestCreateCloseButton;
    this.requestCreateObjectView = requestCreateObjectView;
    this.requestCreateProgressBar = requestCreateProgressBar;
    this.requestCreateRequestTextCardView = requestCreateRequestTextCardView;
    this.requestCreateRequestType = requestCreateRequestType;
    this.requestCreateRequestTypeArrowDown = requestCreateRequestTypeArrowDown;
    this.requestCreateRequestTypeCardView = requestCreateRequestTypeCardView;
    this.requestCreateRequestTypeTextView = requestCreateRequestTypeTextView;
    this.requestCreateScrollView = requestCreateScrollView;
    this.requestCreateSendButton = requestCreateSendButton;
    this.requestCreateSymbolsTextView = requestCreateSymbolsTextView;
    this.requestCreateTextEditText = requestCreateTextEditText;
    this.requestCreateTextTitle = requestCreateTextTitle;
    this.requestCreateTitleTextView = requestCreateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object given to bind; repeated calls neither re-inflate nor look anything up
    // again.
    return rootView;
  }

  @NonNull
  public static ActivityRequestCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the parent only supplies the root's LayoutParams. Attaching
    // happens separately below, so the returned View is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_request_create, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so the binding wraps the same root that now sits in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRequestCreateBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // A labeled block: a failed lookup breaks out past the return and lands on the throw below,
    // with id still holding the id just tried. The String named missingId after the block does not
    // clash with this label, because Java keeps labels and variables apart.
    missingId: {
      // Lookups run in field-name order, and that order decides what gets reported. If both the
      // close button and the send button are absent, the close button's id is reported because it
      // is checked first.
      id = R.id.request_create_attachments_recyclerView;
      RecyclerView requestCreateAttachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateAttachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.request_create_attachments_textView;
      TextView requestCreateAttachmentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateAttachmentsTextView == null) {
        break missingId;
      }

      id = R.id.request_create_auth_fragment;
      FrameLayout requestCreateAuthFragment = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateAuthFragment == null) {
        break missingId;
      }

      id = R.id.request_create_close_button;
      CircleImageButton requestCreateCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateCloseButton == null) {
        break missingId;
      }

      id = R.id.request_create_object_view;
      // The result goes into a RequestsRequestObjectView local. If the layout has a different view
      // class under this id, the assignment throws ClassCastException instead of breaking to the
      // missing-view report.
      RequestsRequestObjectView requestCreateObjectView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateObjectView == null) {
        break missingId;
      }

      id = R.id.request_create_progressBar;
      ProgressBar requestCreateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateProgressBar == null) {
        break missingId;
      }

      id = R.id.request_create_request_text_cardView;
      MaterialCardView requestCreateRequestTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateRequestTextCardView == null) {
        break missingId;
      }

      id = R.id.request_create_request_type;
      TextView requestCreateRequestType = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateRequestType == null) {
        break missingId;
      }

      id = R.id.request_create_request_type_arrow_down;
      ImageView requestCreateRequestTypeArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateRequestTypeArrowDown == null) {
        break missingId;
      }

      id = R.id.request_create_request_type_cardView;
      MaterialCardView requestCreateRequestTypeCardView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateRequestTypeCardView == null) {
        break missingId;
      }

      id = R.id.request_create_request_type_textView;
      TextView requestCreateRequestTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateRequestTypeTextView == null) {
        break missingId;
      }

      id = R.id.request_create_scrollView;
      NestedScrollView requestCreateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateScrollView == null) {
        break missingId;
      }

      id = R.id.request_create_send_button;
      LoadingButton requestCreateSendButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateSendButton == null) {
        break missingId;
      }

      id = R.id.request_create_symbols_textView;
      TextView requestCreateSymbolsTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateSymbolsTextView == null) {
        break missingId;
      }

      id = R.id.request_create_text_editText;
      EditText requestCreateTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateTextEditText == null) {
        break missingId;
      }

      id = R.id.request_create_text_title;
      TextView requestCreateTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateTextTitle == null) {
        break missingId;
      }

      id = R.id.request_create_title_textView;
      TextView requestCreateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestCreateTitleTextView == null) {
        break missingId;
      }

      // Reached only when all 17 lookups returned a view. The root is cast here, after the
      // children, so a wrong root type shows up only once every child has been found.
      return new ActivityRequestCreateBinding((ConstraintLayout) rootView,
          requestCreateAttachmentsRecyclerView, requestCreateAttachmentsTextView,
          requestCreateAuthFragment, requestCreateCloseButton, requestCreateObjectView,
          requestCreateProgressBar, requestCreateRequestTextCardView, requestCreateRequestType,
          requestCreateRequestTypeArrowDown, requestCreateRequestTypeCardView,
          requestCreateRequestTypeTextView, requestCreateScrollView, requestCreateSendButton,
          requestCreateSymbolsTextView, requestCreateTextEditText, requestCreateTextTitle,
          requestCreateTitleTextView);
    }
    // getResourceName gives the full package:type/entry form, for example
    // ru.cyrodor.gasstations:id/request_create_send_button, which points at the layout entry to
    // correct.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
