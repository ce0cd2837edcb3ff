/*
 * Wraps the item_show_all_sbp_banks layout, whose FrameLayout root is the only view it exposes;
 * the inflate overloads build the tree and pass it to bind, which rejects null and casts.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cyrodor.gasstations.R;

public final class ItemShowAllSbpBanksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemShowAllSbpBanksBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowAllSbpBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowAllSbpBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching happens only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_show_all_sbp_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowAllSbpBanksBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a FrameLayout; any other type throws ClassCastException.
    return new ItemShowAllSbpBanksBinding((FrameLayout) rootView);
  }
}
