/*
 * Binds the fragment_sbp_banks layout, whose ConstraintLayout root holds a search field, a
 * RecyclerView named banks, an empty-hint text, two guidelines, a title and an included
 * progress-indicator layout. Both inflate overloads pass the inflated root to bind. bind resolves
 * each child by id in a fixed order and stops at the first one missing. The included layout is not
 * kept as a plain View; it is wrapped in its own ProgressIndicatorLargeBinding, so its contents
 * are reached through that nested binding.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.gasstations.R;

public final class FragmentSbpBanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout bankSearchField;

  @NonNull
  public final RecyclerView banks;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Holds the nested binding built from the included view, not the included view itself.
   */
  @NonNull
  public final ProgressIndicatorLargeBinding includedProgressIndicator;

  @NonNull
  public final TextView title;

  private FragmentSbpBanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout bankSearchField, @NonNull RecyclerView banks,
      @NonNull TextView emptyHint, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd,
      @NonNull ProgressIndicatorLargeBinding includedProgressIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.bankSearchField = bankSearchField;
    this.banks = banks;
    this.emptyHint = emptyHint;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.includedProgressIndicator = includedProgressIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned; the parent only supplies layout
    // params unless attachToParent asks for attachment below.
    View root = inflater.inflate(R.layout.fragment_sbp_banks, parent, false);
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpBanksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id set to the failing id, bypassing the
    // constructor.
    missingId: {
      id = R.id.bank_search_field;
      // A view with this id but of another class throws ClassCastException at this assignment
      // instead of taking the missing-id path.
      TextInputLayout bankSearchField = ViewBindings.findChildViewById(rootView, id);
      if (bankSearchField == null) {
        break missingId;
      }

      id = R.id.banks;
      RecyclerView banks = ViewBindings.findChildViewById(rootView, id);
      if (banks == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.included_progress_indicator;
      // Looked up as a plain View because only the root of the included layout is known here.
      View includedProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressIndicator == null) {
        break missingId;
      }
      // This nested bind runs before the title lookup. Any exception it throws propagates directly
      // rather than through the missing-id message below.
      ProgressIndicatorLargeBinding binding_includedProgressIndicator = ProgressIndicatorLargeBinding.bind(includedProgressIndicator);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentSbpBanksBinding((ConstraintLayout) rootView, bankSearchField, banks,
          emptyHint, guidelineBegin, guidelineEnd, binding_includedProgressIndicator, title);
    }
    // For example, if only the title is missing, id still holds R.id.title, and the message gives
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
