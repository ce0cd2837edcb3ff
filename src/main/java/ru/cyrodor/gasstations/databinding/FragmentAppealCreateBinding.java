/*
 * Gives typed access to the fifteen child views of the fragment_appeal_create screen under its
 * CoordinatorLayout root. These are topic and message input layouts, an attach button with an
 * attachments list, object and details cards, a create button, a progress indicator, a toolbar, a
 * scroller, and a bottom sheet with its scrim and fragment container. Both inflate overloads build
 * the tree and hand it to bind, which looks up every child by ID in alphabetical order. Any absent
 * child aborts the whole bind with a NullPointerException naming its ID, so callers never get a
 * partly filled binding.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.gasstations.R;

public final class FragmentAppealCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button attach;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * bind only finds this container; putting a fragment into it is left to the caller.
   */
  @NonNull
  public final FragmentContainerView bottomSheetContentContainer;

  /**
   * Typed as a plain View, so any view class with this ID passes the lookup.
   */
  @NonNull
  public final View bottomSheetScrim;

  @NonNull
  public final Button create;

  @NonNull
  public final MaterialCardView detailsCard;

  /**
   * This is the TextInputLayout wrapper, not an edit text; callers reach the entered text through
   * this layout's getEditText().
   */
  @NonNull
  public final TextInputLayout message;

  @NonNull
  public final TextView objectAddress;

  @NonNull
  public final MaterialCardView objectCard;

  @NonNull
  public final TextView objectTitle;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputLayout topic;

  private FragmentAppealCreateBinding(@NonNull CoordinatorLayout rootView, @NonNull Button attach,
      @NonNull RecyclerView attachments, @NonNull FrameLayout bottomSheet,
      @NonNull FragmentContainerView bottomSheetContentContainer, @NonNull View bottomSheetScrim,
      @NonNull Button create, @NonNull MaterialCardView detailsCard,
      @NonNull TextInputLayout message, @NonNull TextView objectAddress,
      @NonNull MaterialCardView objectCard, @NonNull TextView objectTitle,
      @NonNull CircularProgressIndicator progressBar, @NonNull NestedScrollView scroller,
      @NonNull MaterialToolbar toolbar, @NonNull TextInputLayout topic) {
    this.rootView = rootView;
    this.attach = attach;
    this.attachments = attachments;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContentContainer = bottomSheetContentContainer;
    this.bottomSheetScrim = bottomSheetScrim;
    this.create = create;
    this.detailsCard = detailsCard;
    this.message = message;
    this.objectAddress = objectAddress;
    this.objectCard = objectCard;
    this.objectTitle = objectTitle;
    this.progressBar = progressBar;
    this.scroller = scroller;
    this.toolbar = toolbar;
    this.topic = topic;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and the screen is
    // returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens in the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appeal_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealCreateBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Fifteen lookups run in sequence, and checking stops at the first missing view. For example,
    // if both toolbar and topic are missing, only toolbar is reported because it is checked first.
    missingId: {
      id = R.id.attach;
      Button attach = ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_content_container;
      FragmentContainerView bottomSheetContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_scrim;
      View bottomSheetScrim = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScrim == null) {
        break missingId;
      }

      id = R.id.create;
      Button create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.details_card;
      MaterialCardView detailsCard = ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.object_address;
      TextView objectAddress = ViewBindings.findChildViewById(rootView, id);
      if (objectAddress == null) {
        break missingId;
      }

      id = R.id.object_card;
      MaterialCardView objectCard = ViewBindings.findChildViewById(rootView, id);
      if (objectCard == null) {
        break missingId;
      }

      id = R.id.object_title;
      TextView objectTitle = ViewBindings.findChildViewById(rootView, id);
      if (objectTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topic;
      TextInputLayout topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all fifteen lookups succeed. A root of any
      // other type then fails with ClassCastException.
      return new FragmentAppealCreateBinding((CoordinatorLayout) rootView, attach, attachments,
          bottomSheet, bottomSheetContentContainer, bottomSheetScrim, create, detailsCard, message,
          objectAddress, objectCard, objectTitle, progressBar, scroller, toolbar, topic);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
