/*
 * Binds the fragment_server_change_bottom_sheet layout: a LinearLayout root with a
 * HighlightedButton, a RecyclerView, a Material switch and a title TextView. Callers inflate the
 * layout with one of the two inflate overloads, or pass an existing view to bind. Both routes end
 * in bind, which finds each child by id in a fixed order. bind either returns a binding with all
 * fields non-null or throws an exception naming the first id it could not find.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentServerChangeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighlightedButton serverChangeBottomSheetCancelButton;

  @NonNull
  public final RecyclerView serverChangeBottomSheetRecyclerView;

  /**
   * A SwitchMaterial from the Material Components library; bind only checks that it exists and
   * reads none of its state.
   */
  @NonNull
  public final SwitchMaterial serverChangeBottomSheetSaveAuthSwitch;

  @NonNull
  public final TextView serverChangeBottomSheetTitleTextView;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private FragmentServerChangeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull HighlightedButton serverChangeBottomSheetCancelButton,
      @NonNull RecyclerView serverChangeBottomSheetRecyclerView,
      @NonNull SwitchMaterial serverChangeBottomSheetSaveAuthSwitch,
      @NonNull TextView serverChangeBottomSheetTitleTextView) {
    this.rootView = rootView;
    this.serverChangeBottomSheetCancelButton = serverChangeBottomSheetCancelButton;
    this.serverChangeBottomSheetRecyclerView = serverChangeBottomSheetRecyclerView;
    this.serverChangeBottomSheetSaveAuthSwitch = serverChangeBottomSheetSaveAuthSwitch;
    this.serverChangeBottomSheetTitleTextView = serverChangeBottomSheetTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerChangeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerChangeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned; the parent is used only to
    // build that root's layout params.
    View root = inflater.inflate(R.layout.fragment_server_change_bottom_sheet, parent, false);
    // Attachment is done by hand and needs a non-null parent when attachToParent is true; a null
    // parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerChangeBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing id, so
    // the constructor below is skipped.
    missingId: {
      id = R.id.server_change_bottom_sheet_cancel_button;
      // findChildViewById searches below rootView; a view of the wrong class under this id throws
      // ClassCastException on assignment instead of being reported as missing.
      HighlightedButton serverChangeBottomSheetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (serverChangeBottomSheetCancelButton == null) {
        break missingId;
      }

      id = R.id.server_change_bottom_sheet_recyclerView;
      // Lookup order decides the reported id: if both the RecyclerView and the switch are absent,
      // only the RecyclerView's id appears in the message.
      RecyclerView serverChangeBottomSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serverChangeBottomSheetRecyclerView == null) {
        break missingId;
      }

      id = R.id.server_change_bottom_sheet_save_auth_switch;
      SwitchMaterial serverChangeBottomSheetSaveAuthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (serverChangeBottomSheetSaveAuthSwitch == null) {
        break missingId;
      }

      id = R.id.server_change_bottom_sheet_title_textView;
      TextView serverChangeBottomSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverChangeBottomSheetTitleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentServerChangeBottomSheetBinding((LinearLayout) rootView,
          serverChangeBottomSheetCancelButton, serverChangeBottomSheetRecyclerView,
          serverChangeBottomSheetSaveAuthSwitch, serverChangeBottomSheetTitleTextView);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
