/*
 * Binds an icon, a state view and a label found by id, but keeps no root of its own. inflate puts
 * the main_tab_item views straight into the given parent and then binds that parent. getRoot()
 * therefore returns the caller's ViewGroup, and a parent is always required.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class MainTabItemBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate, this is the parent supplied by the
   * caller.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mainTabItemImageView;

  @NonNull
  public final View mainTabItemStateView;

  @NonNull
  public final TextView mainTabItemTextView;

  private MainTabItemBinding(@NonNull View rootView, @NonNull ImageView mainTabItemImageView,
      @NonNull View mainTabItemStateView, @NonNull TextView mainTabItemTextView) {
    this.rootView = rootView;
    this.mainTabItemImageView = mainTabItemImageView;
    this.mainTabItemStateView = mainTabItemStateView;
    this.mainTabItemTextView = mainTabItemTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check runs even though the parameter is @NonNull, because the annotation is not
    // enforced at run time. Without a parent the inflated views would have nothing to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the views to parent and returns parent. Its result is not
    // needed, and bind searches parent for the three children.
    inflater.inflate(R.layout.main_tab_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MainTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_tab_item_imageView;
      ImageView mainTabItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainTabItemImageView == null) {
        break missingId;
      }

      id = R.id.main_tab_item_stateView;
      // Declared as a plain View, so any view class under this id is accepted without a cast
      // failure.
      View mainTabItemStateView = ViewBindings.findChildViewById(rootView, id);
      if (mainTabItemStateView == null) {
        break missingId;
      }

      id = R.id.main_tab_item_textView;
      TextView mainTabItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTabItemTextView == null) {
        break missingId;
      }

      return new MainTabItemBinding(rootView, mainTabItemImageView, mainTabItemStateView,
          mainTabItemTextView);
    }
    // Reached only when a lookup returned null. id still holds that lookup's id, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
