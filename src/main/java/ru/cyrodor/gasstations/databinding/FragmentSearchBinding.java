/*
 * Binds the fragment_search layout, whose LinearLayout root holds a clear button, an input row, a
 * number EditText and a LoaderRecyclerView. The two inflate overloads inflate the layout and hand
 * its root to bind. bind resolves the four children in a fixed order and returns a binding only
 * when all are found. Otherwise it throws an exception naming the first missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoaderRecyclerView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighlightedButton searchFilterClearButton;

  @NonNull
  public final LinearLayout searchFilterInputLayout;

  @NonNull
  public final EditText searchFilterNumberEditText;

  @NonNull
  public final LoaderRecyclerView searchFilterRecyclerView;

  /**
   * Private, so the non-null guarantee on the fields rests on bind's lookups.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull HighlightedButton searchFilterClearButton,
      @NonNull LinearLayout searchFilterInputLayout,
      @NonNull EditText searchFilterNumberEditText,
      @NonNull LoaderRecyclerView searchFilterRecyclerView) {
    this.rootView = rootView;
    this.searchFilterClearButton = searchFilterClearButton;
    this.searchFilterInputLayout = searchFilterInputLayout;
    this.searchFilterNumberEditText = searchFilterNumberEditText;
    this.searchFilterRecyclerView = searchFilterRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is the layout's own LinearLayout; the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, keeping the failing id for the message below.
    missingId: {
      id = R.id.search_filter_clear_button;
      HighlightedButton searchFilterClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterClearButton == null) {
        break missingId;
      }

      id = R.id.search_filter_input_layout;
      // The input row must be a LinearLayout; a view with this id but another class throws
      // ClassCastException here rather than taking the missing-id path.
      LinearLayout searchFilterInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterInputLayout == null) {
        break missingId;
      }

      id = R.id.search_filter_number_editText;
      EditText searchFilterNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterNumberEditText == null) {
        break missingId;
      }

      id = R.id.search_filter_recyclerView;
      LoaderRecyclerView searchFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSearchBinding((LinearLayout) rootView, searchFilterClearButton,
          searchFilterInputLayout, searchFilterNumberEditText, searchFilterRecyclerView);
    }
    // For example, if only the EditText is missing, id still holds
    // R.id.search_filter_number_editText, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
