/*
 * Binds the views of the fragment_fuel_payment_sbp_banks layout, including a RecyclerView, an
 * EditText, a ProgressBar, two button types and several text and plain views, to public final
 * fields. inflate builds the layout and passes its root to bind. bind finds nine children by ID
 * and either constructs the binding or throws, naming the first child it could not find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;

public final class FragmentFuelPaymentSbpBanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton back;

  @NonNull
  public final RecyclerView banks;

  @NonNull
  public final HighlightedButton cancelSearch;

  /**
   * Bound as a plain View, like divider, so only View methods such as setVisibility are available
   * without a cast.
   */
  @NonNull
  public final View disableUi;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView fuelPaymentSbpBanksTitleTextView;

  @NonNull
  public final TextView noBanks;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchField;

  /**
   * Reached only from bind, after all nine views were found non-null.
   */
  private FragmentFuelPaymentSbpBanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton back, @NonNull RecyclerView banks,
      @NonNull HighlightedButton cancelSearch, @NonNull View disableUi, @NonNull View divider,
      @NonNull TextView fuelPaymentSbpBanksTitleTextView, @NonNull TextView noBanks,
      @NonNull ProgressBar progressBar, @NonNull EditText searchField) {
    this.rootView = rootView;
    this.back = back;
    this.banks = banks;
    this.cancelSearch = cancelSearch;
    this.disableUi = disableUi;
    this.divider = divider;
    this.fuelPaymentSbpBanksTitleTextView = fuelPaymentSbpBanksTitleTextView;
    this.noBanks = noBanks;
    this.progressBar = progressBar;
    this.searchField = searchField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuelPaymentSbpBanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuelPaymentSbpBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fuel_payment_sbp_banks, parent, false);
    // parent must be non-null when attachToParent is true; the root is added by hand so bind still
    // receives the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuelPaymentSbpBanksBinding bind(@NonNull View rootView) {
    // On the first missing child, 'id' holds its ID for the error message.
    int id;
    // Nine lookups run in constructor order, and the first null result breaks out to the error
    // code after this block.
    missingId: {
      id = R.id.back;
      // The generic result is cast to CircleImageButton on assignment, so a view of another type
      // under this ID throws ClassCastException instead of taking the null branch.
      CircleImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banks;
      RecyclerView banks = ViewBindings.findChildViewById(rootView, id);
      if (banks == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      HighlightedButton cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.disable_ui;
      View disableUi = ViewBindings.findChildViewById(rootView, id);
      if (disableUi == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fuel_payment_sbp_banks_title_textView;
      TextView fuelPaymentSbpBanksTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentSbpBanksTitleTextView == null) {
        break missingId;
      }

      id = R.id.no_banks;
      TextView noBanks = ViewBindings.findChildViewById(rootView, id);
      if (noBanks == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a ConstraintLayout.
      return new FragmentFuelPaymentSbpBanksBinding((ConstraintLayout) rootView, back, banks,
          cancelSearch, disableUi, divider, fuelPaymentSbpBanksTitleTextView, noBanks, progressBar,
          searchField);
    }
    // id names the view that failed, for example ru.cyrodor.gasstations:id/search_field if the
    // EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
