/*
 * Binds the charity persons list layout: a RecyclerView inside a swipe-to-refresh container, a
 * shimmer placeholder and a toolbar. inflate creates the tree from
 * R.layout.fragment_charity_persons, adds it to a parent when asked, and passes it to bind. bind
 * finds the four views by id in order and throws a NullPointerException naming the first one
 * missing. When all four are present, it wraps them with the root in an immutable instance.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.cyrodor.gasstations.R;

public final class FragmentCharityPersonsBinding implements ViewBinding {
  /**
   * The root, typed as LinearLayout and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView persons;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which guarantees all four views are non-null.
   */
  private FragmentCharityPersonsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView persons, @NonNull SwipeRefreshLayout refresher,
      @NonNull ShimmerFrameLayout shimmer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.persons = persons;
    this.refresher = refresher;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharityPersonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharityPersonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done explicitly
    // afterwards, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_charity_persons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharityPersonsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path can report which id was not found.
    int id;
    missingId: {
      id = R.id.persons;
      RecyclerView persons = ViewBindings.findChildViewById(rootView, id);
      if (persons == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // This id is shared with another layout's toolbar. Because the search is limited to
      // rootView, it always finds this layout's own toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only if all four lookups succeeded. The root must be a LinearLayout, or the cast
      // throws a ClassCastException.
      return new FragmentCharityPersonsBinding((LinearLayout) rootView, persons, refresher, shimmer,
          toolbar);
    }
    // Reached only when a lookup returned null. It resolves the id to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
