/*
 * Gives typed access to the views of the fragment_home layout, whose root is a DrawerTouchLayout.
 * Both inflate overloads build the tree and pass its root to bind. bind looks up seventeen
 * children by id, takes the drawer directly from the root, and wraps the included loader overlay
 * in its own binding. A missing child stops bind with a NullPointerException that names the id, so
 * a holder is built only when every field can be filled. rootView and homeDrawer end up pointing
 * at the same object.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.new_design.features.home.DrawerTouchLayout;
import ru.cyrodor.ui.view.ToggleButton;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerTouchLayout rootView;

  @NonNull
  public final FragmentContainerView bottomSheetContentContainer;

  /**
   * Typed as plain View, so any view class carrying drawer_scrim satisfies the lookup; the same
   * holds for homeBottomSheetScrim.
   */
  @NonNull
  public final View drawerScrim;

  @NonNull
  public final FrameLayout homeBottomSheet;

  @NonNull
  public final View homeBottomSheetScrim;

  @NonNull
  public final ViewPager2 homeContentPages;

  @NonNull
  public final CoordinatorLayout homeContentRoot;

  /**
   * Not a child lookup: it is the root itself cast to DrawerTouchLayout, so it is always the same
   * object as rootView and can never be reported missing.
   */
  @NonNull
  public final DrawerTouchLayout homeDrawer;

  /**
   * Holds a nested binding rather than a view. Its root is found by home_included_loader and
   * handed to LoaderOverlayBinding.bind, which deals with that layout's own children.
   */
  @NonNull
  public final LoaderOverlayBinding homeIncludedLoader;

  @NonNull
  public final TextView homeMenuAppInfo;

  @NonNull
  public final Button homeMenuBtn;

  @NonNull
  public final RecyclerView homeMenuItems;

  @NonNull
  public final Button homeMenuLogoutBtn;

  @NonNull
  public final Button homeMenuReturnOldDesignBtn;

  @NonNull
  public final MaterialButton homeMyLocationBtn;

  @NonNull
  public final ToggleButton homePagesToggleBtn;

  @NonNull
  public final FragmentContainerView loginFlowContainer;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Refers to the stub view itself, not to any layout the stub may later inflate in its place.
   */
  @NonNull
  public final ViewStub restoreProfileStub;

  private FragmentHomeBinding(@NonNull DrawerTouchLayout rootView,
      @NonNull FragmentContainerView bottomSheetContentContainer, @NonNull View drawerScrim,
      @NonNull FrameLayout homeBottomSheet, @NonNull View homeBottomSheetScrim,
      @NonNull ViewPager2 homeContentPages, @NonNull CoordinatorLayout homeContentRoot,
      @NonNull DrawerTouchLayout homeDrawer, @NonNull LoaderOverlayBinding homeIncludedLoader,
      @NonNull TextView homeMenuAppInfo, @NonNull Button homeMenuBtn,
      @NonNull RecyclerView homeMenuItems, @NonNull Button homeMenuLogoutBtn,
      @NonNull Button homeMenuReturnOldDesignBtn, @NonNull MaterialButton homeMyLocationBtn,
      @NonNull ToggleButton homePagesToggleBtn, @NonNull FragmentContainerView loginFlowContainer,
      @NonNull NavigationView navigationView, @NonNull ViewStub restoreProfileStub) {
    this.rootView = rootView;
    this.bottomSheetContentContainer = bottomSheetContentContainer;
    this.drawerScrim = drawerScrim;
    this.homeBottomSheet = homeBottomSheet;
    this.homeBottomSheetScrim = homeBottomSheetScrim;
    this.homeContentPages = homeContentPages;
    this.homeContentRoot = homeContentRoot;
    this.homeDrawer = homeDrawer;
    this.homeIncludedLoader = homeIncludedLoader;
    this.homeMenuAppInfo = homeMenuAppInfo;
    this.homeMenuBtn = homeMenuBtn;
    this.homeMenuItems = homeMenuItems;
    this.homeMenuLogoutBtn = homeMenuLogoutBtn;
    this.homeMenuReturnOldDesignBtn = homeMenuReturnOldDesignBtn;
    this.homeMyLocationBtn = homeMyLocationBtn;
    this.homePagesToggleBtn = homePagesToggleBtn;
    this.loginFlowContainer = loginFlowContainer;
    this.navigationView = navigationView;
    this.restoreProfileStub = restoreProfileStub;
  }

  @Override
  @NonNull
  public DrawerTouchLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root. Passing
    // parent lets the inflater still build layout params. Attaching is done below by hand.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below, with id naming the view that was not found.
    // Lookups run in field order, so the earliest missing view in that order is the one reported.
    missingId: {
      id = R.id.bottom_sheet_content_container;
      FragmentContainerView bottomSheetContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContentContainer == null) {
        break missingId;
      }

      id = R.id.drawer_scrim;
      View drawerScrim = ViewBindings.findChildViewById(rootView, id);
      if (drawerScrim == null) {
        break missingId;
      }

      id = R.id.home_bottom_sheet;
      FrameLayout homeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomSheet == null) {
        break missingId;
      }

      id = R.id.home_bottom_sheet_scrim;
      View homeBottomSheetScrim = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomSheetScrim == null) {
        break missingId;
      }

      id = R.id.home_content_pages;
      ViewPager2 homeContentPages = ViewBindings.findChildViewById(rootView, id);
      if (homeContentPages == null) {
        break missingId;
      }

      id = R.id.home_content_root;
      CoordinatorLayout homeContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeContentRoot == null) {
        break missingId;
      }

      // A child lookup would not return the root itself, so the drawer is taken from the root by
      // cast. Because of that, it needs no id and has no missing check.
      DrawerTouchLayout homeDrawer = (DrawerTouchLayout) rootView;

      id = R.id.home_included_loader;
      View homeIncludedLoader = ViewBindings.findChildViewById(rootView, id);
      if (homeIncludedLoader == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups
      // here run. Anything it throws passes straight out of this method instead of through the
      // missingId handler.
      LoaderOverlayBinding binding_homeIncludedLoader = LoaderOverlayBinding.bind(homeIncludedLoader);

      id = R.id.home_menu_app_info;
      TextView homeMenuAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuAppInfo == null) {
        break missingId;
      }

      id = R.id.home_menu_btn;
      Button homeMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuBtn == null) {
        break missingId;
      }

      id = R.id.home_menu_items;
      RecyclerView homeMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuItems == null) {
        break missingId;
      }

      id = R.id.home_menu_logout_btn;
      Button homeMenuLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuLogoutBtn == null) {
        break missingId;
      }

      id = R.id.home_menu_return_old_design_btn;
      Button homeMenuReturnOldDesignBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuReturnOldDesignBtn == null) {
        break missingId;
      }

      id = R.id.home_my_location_btn;
      MaterialButton homeMyLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeMyLocationBtn == null) {
        break missingId;
      }

      id = R.id.home_pages_toggle_btn;
      ToggleButton homePagesToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (homePagesToggleBtn == null) {
        break missingId;
      }

      id = R.id.login_flow_container;
      FragmentContainerView loginFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFlowContainer == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.restore_profile_stub;
      ViewStub restoreProfileStub = ViewBindings.findChildViewById(rootView, id);
      if (restoreProfileStub == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed and the loader binding exists. The root
      // is passed both as rootView and, through the earlier cast, as homeDrawer.
      return new FragmentHomeBinding((DrawerTouchLayout) rootView, bottomSheetContentContainer,
          drawerScrim, homeBottomSheet, homeBottomSheetScrim, homeContentPages, homeContentRoot,
          homeDrawer, binding_homeIncludedLoader, homeMenuAppInfo, homeMenuBtn, homeMenuItems,
          homeMenuLogoutBtn, homeMenuReturnOldDesignBtn, homeMyLocationBtn, homePagesToggleBtn,
          loginFlowContainer, navigationView, restoreProfileStub);
    }
    // getResourceName gives the package:type/name form of the id that failed, so the message names
    // the exact view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
