/*
 * Binds the main_tab_layout, a LinearLayout with five MainTabItem children (bonuses, offers,
 * other, QR code and search), so callers reach each tab through a field. inflate returns a
 * detached tree, or one added to parent if asked, and passes its root to bind. bind finds the five
 * tabs by id in alphabetical order and builds the holder only if all of them exist. If one is
 * missing, it throws with that tab's resource name, and no partial holder is ever returned.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.map.MainTabItem;

public final class MainTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five tab fields is a distinct view found by its own id. None can be null in a
   * built holder, because bind throws before the constructor otherwise.
   */
  @NonNull
  public final MainTabItem mainTabBonuses;

  @NonNull
  public final MainTabItem mainTabOffers;

  @NonNull
  public final MainTabItem mainTabOther;

  @NonNull
  public final MainTabItem mainTabQrcode;

  @NonNull
  public final MainTabItem mainTabSearch;

  private MainTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MainTabItem mainTabBonuses, @NonNull MainTabItem mainTabOffers,
      @NonNull MainTabItem mainTabOther, @NonNull MainTabItem mainTabQrcode,
      @NonNull MainTabItem mainTabSearch) {
    this.rootView = rootView;
    this.mainTabBonuses = mainTabBonuses;
    this.mainTabOffers = mainTabOffers;
    this.mainTabOther = mainTabOther;
    this.mainTabQrcode = mainTabQrcode;
    this.mainTabSearch = mainTabSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets an unattached LinearLayout to
    // place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is this layout's root. Passing true
    // would return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.main_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_tab_bonuses;
      // The result is cast to MainTabItem. If the layout declares a different view class under
      // this id, the cast throws ClassCastException instead of the missing-view message.
      MainTabItem mainTabBonuses = ViewBindings.findChildViewById(rootView, id);
      if (mainTabBonuses == null) {
        break missingId;
      }

      id = R.id.main_tab_offers;
      MainTabItem mainTabOffers = ViewBindings.findChildViewById(rootView, id);
      if (mainTabOffers == null) {
        break missingId;
      }

      id = R.id.main_tab_other;
      MainTabItem mainTabOther = ViewBindings.findChildViewById(rootView, id);
      if (mainTabOther == null) {
        break missingId;
      }

      id = R.id.main_tab_qrcode;
      MainTabItem mainTabQrcode = ViewBindings.findChildViewById(rootView, id);
      if (mainTabQrcode == null) {
        break missingId;
      }

      id = R.id.main_tab_search;
      MainTabItem mainTabSearch = ViewBindings.findChildViewById(rootView, id);
      if (mainTabSearch == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, so a root of another ViewGroup type passes all
      // five lookups and only then fails here.
      return new MainTabLayoutBinding((LinearLayout) rootView, mainTabBonuses, mainTabOffers,
          mainTabOther, mainTabQrcode, mainTabSearch);
    }
    // The first tab id that was not found is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
