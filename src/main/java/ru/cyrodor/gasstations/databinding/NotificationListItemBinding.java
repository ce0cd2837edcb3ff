/*
 * Gives typed access to the notification_list_item layout: a ConstraintLayout with two ImageViews,
 * three TextViews and a Barrier. The inflate methods create the view tree and pass its root to
 * bind. bind looks up the six children in a fixed order, stops at the first one that is absent,
 * and reports it by resource name. If all six are found, it casts the root and stores everything
 * in final fields that never change afterward.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView notificationListItemArrowImageView;

  @NonNull
  public final TextView notificationListItemDateTextView;

  @NonNull
  public final TextView notificationListItemDescriptionTextView;

  @NonNull
  public final ImageView notificationListItemImageView;

  /**
   * Held so callers can reach the Barrier, which ConstraintLayout uses to position views relative
   * to the edge of a group of referenced views.
   */
  @NonNull
  public final Barrier notificationListItemTextBarrier;

  @NonNull
  public final TextView notificationListItemTitleTextView;

  /**
   * Every reference is stored exactly as bind found it. The constructor does no checking of its
   * own and relies on bind for non-null values.
   */
  private NotificationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView notificationListItemArrowImageView,
      @NonNull TextView notificationListItemDateTextView,
      @NonNull TextView notificationListItemDescriptionTextView,
      @NonNull ImageView notificationListItemImageView,
      @NonNull Barrier notificationListItemTextBarrier,
      @NonNull TextView notificationListItemTitleTextView) {
    this.rootView = rootView;
    this.notificationListItemArrowImageView = notificationListItemArrowImageView;
    this.notificationListItemDateTextView = notificationListItemDateTextView;
    this.notificationListItemDescriptionTextView = notificationListItemDescriptionTextView;
    this.notificationListItemImageView = notificationListItemImageView;
    this.notificationListItemTextBarrier = notificationListItemTextBarrier;
    this.notificationListItemTitleTextView = notificationListItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone item: no parent for LayoutParams, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. Attachment is decided by attachToParent on the next
    // line, so the same path serves both callers that add the view themselves and callers that
    // want it added immediately.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent using the LayoutParams the inflater derived from
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at the error path it names the lookup that failed and not a
    // later one.
    int id;
    // The labeled block replaces six nested ifs. Any break jumps straight past the constructor
    // call to the throw below.
    missingId: {
      id = R.id.notification_list_item_arrow_imageView;
      ImageView notificationListItemArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationListItemArrowImageView == null) {
        break missingId;
      }

      id = R.id.notification_list_item_date_textView;
      TextView notificationListItemDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationListItemDateTextView == null) {
        break missingId;
      }

      id = R.id.notification_list_item_description_textView;
      TextView notificationListItemDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationListItemDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.notification_list_item_imageView;
      ImageView notificationListItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationListItemImageView == null) {
        break missingId;
      }

      // The Barrier is looked up like any other child, so a layout without it fails to bind even
      // though it draws no content.
      id = R.id.notification_list_item_text_barrier;
      Barrier notificationListItemTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (notificationListItemTextBarrier == null) {
        break missingId;
      }

      id = R.id.notification_list_item_title_textView;
      TextView notificationListItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationListItemTitleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast to ConstraintLayout is unchecked and
      // throws if the layout's root has another type.
      return new NotificationListItemBinding((ConstraintLayout) rootView,
          notificationListItemArrowImageView, notificationListItemDateTextView,
          notificationListItemDescriptionTextView, notificationListItemImageView,
          notificationListItemTextBarrier, notificationListItemTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so that a layout and binding that do not match surface
    // immediately, instead of a null field failing later in a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
