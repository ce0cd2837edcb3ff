/*
 * Binds a close button and a title text from the in_app_notification_view layout. The layout's
 * views are inflated straight into a required parent, and that parent is both searched by bind and
 * kept as the binding's root. getRoot() therefore hands back the caller's own container. If either
 * view cannot be found beneath it, bind throws with the missing id's resource name.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedImageView;

public final class InAppNotificationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HighlightedImageView inAppNotificationViewCloseButton;

  @NonNull
  public final TextView inAppNotificationViewTitle;

  private InAppNotificationViewBinding(@NonNull View rootView,
      @NonNull HighlightedImageView inAppNotificationViewCloseButton,
      @NonNull TextView inAppNotificationViewTitle) {
    this.rootView = rootView;
    this.inAppNotificationViewCloseButton = inAppNotificationViewCloseButton;
    this.inAppNotificationViewTitle = inAppNotificationViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused at once, since it is needed both as the attach target and as the
    // view that gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value of inflate is not needed, because with a non-null root this form returns
    // that same parent.
    inflater.inflate(R.layout.in_app_notification_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InAppNotificationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The close button is looked up first, so it is the id reported when neither view exists.
      id = R.id.in_app_notification_view_close_button;
      HighlightedImageView inAppNotificationViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationViewCloseButton == null) {
        break missingId;
      }

      id = R.id.in_app_notification_view_title;
      TextView inAppNotificationViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationViewTitle == null) {
        break missingId;
      }

      return new InAppNotificationViewBinding(rootView, inAppNotificationViewCloseButton,
          inAppNotificationViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
