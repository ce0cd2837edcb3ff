/*
 * Binds the operator_message_layout, a LinearLayout containing a RecyclerView and two TextViews.
 * inflate creates the tree, optionally attaches it to a parent, and passes it to bind. bind finds
 * each child by ID and fails with the resource name of the first one it cannot find. A successful
 * bind keeps the views in final fields, so a binding always reflects the view tree it was built
 * from.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class OperatorMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is exposed. Any adapter or layout manager for it must be set by the caller.
   */
  @NonNull
  public final RecyclerView operatorMessageImageRecyclerView;

  @NonNull
  public final TextView operatorMessageLayoutDateTextView;

  @NonNull
  public final TextView operatorMessageLayoutMainTextView;

  private OperatorMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView operatorMessageImageRecyclerView,
      @NonNull TextView operatorMessageLayoutDateTextView,
      @NonNull TextView operatorMessageLayoutMainTextView) {
    this.rootView = rootView;
    this.operatorMessageImageRecyclerView = operatorMessageImageRecyclerView;
    this.operatorMessageLayoutDateTextView = operatorMessageLayoutDateTextView;
    this.operatorMessageLayoutMainTextView = operatorMessageLayoutMainTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperatorMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperatorMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute LayoutParams at this point. Attaching happens below, and
    // only on request.
    View root = inflater.inflate(R.layout.operator_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperatorMessageLayoutBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the error message can name it after a break.
    int id;
    missingId: {
      // Lookups run in a fixed order. For example, if the RecyclerView is present but the date
      // TextView is missing, the throw reports operator_message_layout_date_textView and never
      // checks the main text view.
      id = R.id.operator_message_image_recyclerView;
      RecyclerView operatorMessageImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessageImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.operator_message_layout_date_textView;
      TextView operatorMessageLayoutDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessageLayoutDateTextView == null) {
        break missingId;
      }

      id = R.id.operator_message_layout_main_textView;
      TextView operatorMessageLayoutMainTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessageLayoutMainTextView == null) {
        break missingId;
      }

      // Cast after all lookups. A root of another type fails here with ClassCastException.
      return new OperatorMessageLayoutBinding((LinearLayout) rootView,
          operatorMessageImageRecyclerView, operatorMessageLayoutDateTextView,
          operatorMessageLayoutMainTextView);
    }
    // Reached only by a break. It builds a readable name for the message from the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
