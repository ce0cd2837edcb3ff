/*
 * Binds the bank list screen, rooted at a ConstraintLayout, to typed fields for its controls and
 * status views. These are the back and cancel-search buttons, the search field, the bank
 * RecyclerView, the empty-list text and the progress bar, plus a title, a divider and an overlay
 * view. Callers get an instance from inflate or from bind on an existing tree. bind checks nine
 * ids one after another and throws on the first missing view, so every field of a returned binding
 * is non-null.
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

public final class FragmentBankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backBtn;

  @NonNull
  public final RecyclerView banks;

  @NonNull
  public final HighlightedButton cancelSearch;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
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
   * Private; the only caller is bind, after all nine lookups succeeded.
   */
  private FragmentBankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backBtn, @NonNull RecyclerView banks,
      @NonNull HighlightedButton cancelSearch, @NonNull View disableUi, @NonNull View divider,
      @NonNull TextView fuelPaymentSbpBanksTitleTextView, @NonNull TextView noBanks,
      @NonNull ProgressBar progressBar, @NonNull EditText searchField) {
    this.rootView = rootView;
    this.backBtn = backBtn;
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
  public static FragmentBankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is requested, so the inflater returns the layout root;
    // that root, not the parent, is what bind must search.
    View root = inflater.inflate(R.layout.fragment_bank_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Nine lookups run in this order. If, say, both the RecyclerView and the progress bar are
      // absent, the break happens at banks with id equal to R.id.banks. The error then names only
      // banks, and the remaining seven views are never searched.
      id = R.id.back_btn;
      CircleImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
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
      // A plain View lookup matches any view class, so only the view's absence, not its type, can
      // fail this step.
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
      // The EditText type is enforced by the assignment cast; a view with this id of an unrelated
      // class throws ClassCastException instead of the missing-view error.
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentBankListBinding((ConstraintLayout) rootView, backBtn, banks, cancelSearch,
          disableUi, divider, fuelPaymentSbpBanksTitleTextView, noBanks, progressBar, searchField);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a
    // package:type/entry name. A missing search field yields a message ending in id/search_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
