/*
 * Binds fragment_appeal_create_success, a LinearLayout holding a single ok button, so callers get
 * the button without doing their own lookup. Both inflate overloads end in bind. With only one
 * child, bind checks the button directly and throws a NullPointerException with its resource name
 * when it is absent.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentAppealCreateSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ok;

  private FragmentAppealCreateSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealCreateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealCreateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appeal_create_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealCreateSuccessBinding bind(@NonNull View rootView) {
    // There is a single required view, so the check and the throw sit inline instead of in a
    // labeled block.
    int id = R.id.ok;
    Button ok = ViewBindings.findChildViewById(rootView, id);
    if (ok == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a root that is not a LinearLayout but has an ok button
    // fails here with ClassCastException.
    return new FragmentAppealCreateSuccessBinding((LinearLayout) rootView, ok);
  }
}
