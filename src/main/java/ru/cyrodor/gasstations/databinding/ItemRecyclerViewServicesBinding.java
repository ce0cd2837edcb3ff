/*
 * Binds the item_recycler_view_services layout, a LinearLayout root that holds a nested
 * RecyclerView. inflate builds the tree and passes its root to bind, which requires the
 * service_recyclerView child before building the holder. The holder only exposes the list view; it
 * sets no adapter or layout manager on it.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cyrodor.gasstations.R;

public final class ItemRecyclerViewServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView serviceRecyclerView;

  private ItemRecyclerViewServicesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView serviceRecyclerView) {
    this.rootView = rootView;
    this.serviceRecyclerView = serviceRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerViewServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of this call so the result is the item root and not the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.item_recycler_view_services, parent, false);
    // A null parent with this flag set makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.service_recyclerView;
      // Assigning to RecyclerView throws ClassCastException if the view with this id is some other
      // type.
      RecyclerView serviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root of the layout is not a LinearLayout.
      return new ItemRecyclerViewServicesBinding((LinearLayout) rootView, serviceRecyclerView);
    }
    // id can only be R.id.service_recyclerView here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
