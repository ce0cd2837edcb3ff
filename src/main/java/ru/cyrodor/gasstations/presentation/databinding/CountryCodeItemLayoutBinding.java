/*
 * Wraps the single-view layout for one country code entry: inflate builds the view and optionally
 * adds it to a parent, then hands it to bind. The layout's root is itself the text view, so
 * rootView and codeTitle refer to the same object.
 */
package ru.cyrodor.gasstations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.presentation.R;

public final class CountryCodeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView codeTitle;

  private CountryCodeItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView codeTitle) {
    this.rootView = rootView;
    this.codeTitle = codeTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent while
    // leaving the adding to the next step. When attachToParent is true, parent must not be null,
    // or addView throws.
    View root = inflater.inflate(R.layout.country_code_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeItemLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the title text view.
    TextView codeTitle = (TextView) rootView;

    // A root that is not a TextView fails with ClassCastException at the cast above, before any
    // binding is built.
    return new CountryCodeItemLayoutBinding((TextView) rootView, codeTitle);
  }
}
