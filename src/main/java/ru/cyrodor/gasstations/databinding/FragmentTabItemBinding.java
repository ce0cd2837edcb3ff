/*
 * Binds the tab item layout, whose root is a CommonMotionLayout holding a fragment container, a
 * content layout and a header image. inflate creates the layout and passes its root to bind. bind
 * finds the three children by ID in order and fails on the first absent one, giving its resource
 * name. It reuses the root itself as the motion layout field.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CommonMotionLayout;

public final class FragmentTabItemBinding implements ViewBinding {
  @NonNull
  private final CommonMotionLayout rootView;

  @NonNull
  public final FragmentContainerView tabContainerFragmentNavHost;

  @NonNull
  public final ConstraintLayout tabItemContentLayout;

  @NonNull
  public final ImageView tabItemHeaderView;

  /**
   * Same object as rootView and getRoot, also exposed under this name.
   */
  @NonNull
  public final CommonMotionLayout tabItemMotionLayout;

  private FragmentTabItemBinding(@NonNull CommonMotionLayout rootView,
      @NonNull FragmentContainerView tabContainerFragmentNavHost,
      @NonNull ConstraintLayout tabItemContentLayout, @NonNull ImageView tabItemHeaderView,
      @NonNull CommonMotionLayout tabItemMotionLayout) {
    this.rootView = rootView;
    this.tabContainerFragmentNavHost = tabContainerFragmentNavHost;
    this.tabItemContentLayout = tabItemContentLayout;
    this.tabItemHeaderView = tabItemHeaderView;
    this.tabItemMotionLayout = tabItemMotionLayout;
  }

  @Override
  @NonNull
  public CommonMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the returned view is the motion layout root and not the parent.
    // When attachment is requested, it is done just after and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported below.
    int id;
    missingId: {
      id = R.id.tab_container_fragment_nav_host;
      FragmentContainerView tabContainerFragmentNavHost = ViewBindings.findChildViewById(rootView, id);
      if (tabContainerFragmentNavHost == null) {
        break missingId;
      }

      id = R.id.tab_item_content_layout;
      ConstraintLayout tabItemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabItemContentLayout == null) {
        break missingId;
      }

      id = R.id.tab_item_header_view;
      ImageView tabItemHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (tabItemHeaderView == null) {
        break missingId;
      }

      // The motion layout is the root, so it is cast rather than searched for. This cast is
      // reached only after all three children were found, and a root of another type throws
      // ClassCastException here.
      CommonMotionLayout tabItemMotionLayout = (CommonMotionLayout) rootView;

      return new FragmentTabItemBinding((CommonMotionLayout) rootView,
          tabContainerFragmentNavHost, tabItemContentLayout, tabItemHeaderView, tabItemMotionLayout);
    }
    // id still holds the lookup that failed, for example R.id.tab_item_header_view when the header
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
