/*
 * Gives typed access to the single TextView in R.layout.adapter_header. inflate creates the tree
 * and hands it to bind, which returns a binding only when that TextView is found. The root must be
 * a LinearLayout.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class AdapterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adapterHeaderTextView;

  private AdapterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adapterHeaderTextView) {
    this.rootView = rootView;
    this.adapterHeaderTextView = adapterHeaderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately so the returned view
    // is always the layout root.
    View root = inflater.inflate(R.layout.adapter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.adapter_header_textView;
    TextView adapterHeaderTextView = ViewBindings.findChildViewById(rootView, id);
    if (adapterHeaderTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException when the header layout root is not a LinearLayout.
    return new AdapterHeaderBinding((LinearLayout) rootView, adapterHeaderTextView);
  }
}
