/*
 * Binds fragment_charity_home, whose root is a CoordinatorLayout holding a FrameLayout, a plain
 * View and two FragmentContainerViews. bind resolves the four ids in order and throws on the first
 * one missing. The binding only stores the views and sets no behavior or listener on any of them.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentCharityHomeBinding implements ViewBinding {
  /**
   * A CoordinatorLayout can drive a Behavior attached through a child's layout params; this
   * binding attaches none.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * One of two separate FragmentContainerViews, told apart only by id; each one holds the
   * fragments placed in it on its own.
   */
  @NonNull
  public final FragmentContainerView bottomSheetContentContainer;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View bottomSheetScrim;

  @NonNull
  public final FragmentContainerView navHost;

  private FragmentCharityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheet,
      @NonNull FragmentContainerView bottomSheetContentContainer, @NonNull View bottomSheetScrim,
      @NonNull FragmentContainerView navHost) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContentContainer = bottomSheetContentContainer;
    this.bottomSheetScrim = bottomSheetScrim;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentCharityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_charity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order, bottom_sheet first and nav_host last, decides which id is named when
    // several are missing.
    missingId: {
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
      // Because the target type is View, this lookup fails only when the id is absent, never
      // because of the view's class.
      View bottomSheetScrim = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScrim == null) {
        break missingId;
      }

      id = R.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentCharityHomeBinding((CoordinatorLayout) rootView, bottomSheet,
          bottomSheetContentContainer, bottomSheetScrim, navHost);
    }
    // Turns the failed id into its package:type/entry name; with only nav_host missing, the
    // message ends in id/nav_host.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
