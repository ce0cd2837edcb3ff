/*
 * Binds the fragment_offers layout, a FrameLayout holding one LoaderRecyclerView, so callers reach
 * the list through a typed field. inflate builds the tree and bind requires that single child.
 * bind throws if the child is absent and otherwise builds the instance.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.LoaderRecyclerView;

public final class FragmentOffersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoaderRecyclerView offersRecyclerView;

  private FragmentOffersBinding(@NonNull FrameLayout rootView,
      @NonNull LoaderRecyclerView offersRecyclerView) {
    this.rootView = rootView;
    this.offersRecyclerView = offersRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the FrameLayout root itself, and addView below attaches it when
    // asked.
    View root = inflater.inflate(R.layout.fragment_offers, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersBinding bind(@NonNull View rootView) {
    // With a single child there is one lookup; id keeps its value for the error message if that
    // lookup fails.
    int id;
    missingId: {
      id = R.id.offers_recyclerView;
      LoaderRecyclerView offersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (offersRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentOffersBinding((FrameLayout) rootView, offersRecyclerView);
    }
    // Produces the full resource name, ending in id/offers_recyclerView, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
