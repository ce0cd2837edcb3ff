/*
 * Holds typed references to the views of the charity main screen layout, so callers reach them
 * through fields instead of repeated id lookups. An instance comes only from inflate, which builds
 * the tree from R.layout.fragment_charity_main and passes it to bind, or from bind called on a
 * tree that already exists. bind looks up six child views by id in a fixed order. If one is absent
 * it throws a NullPointerException naming the first such id. Otherwise it hands the views and the
 * root to the private constructor, and the instance exposes them unchanged from then on.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

public final class FragmentCharityMainBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it as its concrete
   * ConstraintLayout type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout charityMainActionBarLayout;

  @NonNull
  public final CircleImageButton charityMainBackButton;

  @NonNull
  public final RecyclerView charityMainRecyclerView;

  @NonNull
  public final ShimmerFrameLayout charityMainShimmerLayout;

  @NonNull
  public final SwipeRefreshLayout charityMainSwipeRefreshLayout;

  @NonNull
  public final TextView charityMainTitleTextView;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * each field is assigned once here and is final.
   */
  private FragmentCharityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout charityMainActionBarLayout,
      @NonNull CircleImageButton charityMainBackButton,
      @NonNull RecyclerView charityMainRecyclerView,
      @NonNull ShimmerFrameLayout charityMainShimmerLayout,
      @NonNull SwipeRefreshLayout charityMainSwipeRefreshLayout,
      @NonNull TextView charityMainTitleTextView) {
    this.rootView = rootView;
    this.charityMainActionBarLayout = charityMainActionBarLayout;
    this.charityMainBackButton = charityMainBackButton;
    this.charityMainRecyclerView = charityMainRecyclerView;
    this.charityMainShimmerLayout = charityMainShimmerLayout;
    this.charityMainSwipeRefreshLayout = charityMainSwipeRefreshLayout;
    this.charityMainTitleTextView = charityMainTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes from the XML are not resolved against any
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent then only supplies layout params,
    // and attaching happens explicitly below. If attachToParent is true, parent must not be null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_charity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so the returned object refers to the very views now
    // held by the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCharityMainBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break out of the labelled block it still holds the
    // id of the view that was not found.
    int id;
    missingId: {
      id = R.id.charity_main_actionBar_layout;
      LinearLayout charityMainActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (charityMainActionBarLayout == null) {
        break missingId;
      }

      id = R.id.charity_main_back_button;
      CircleImageButton charityMainBackButton = ViewBindings.findChildViewById(rootView, id);
      if (charityMainBackButton == null) {
        break missingId;
      }

      id = R.id.charity_main_recyclerView;
      RecyclerView charityMainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (charityMainRecyclerView == null) {
        break missingId;
      }

      id = R.id.charity_main_shimmer_layout;
      ShimmerFrameLayout charityMainShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (charityMainShimmerLayout == null) {
        break missingId;
      }

      id = R.id.charity_main_swipeRefreshLayout;
      SwipeRefreshLayout charityMainSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (charityMainSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.charity_main_title_textView;
      TextView charityMainTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityMainTitleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout and throws a ClassCastException otherwise.
      return new FragmentCharityMainBinding((ConstraintLayout) rootView, charityMainActionBarLayout,
          charityMainBackButton, charityMainRecyclerView, charityMainShimmerLayout,
          charityMainSwipeRefreshLayout, charityMainTitleTextView);
    }
    // Turns the numeric id into its full resource name, so the exception message says which view
    // is absent rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
