/*
 * Wraps an inflated activity_bonuses_history layout, exposing its ConstraintLayout root and seven
 * children as final fields: a TextView, two CircleImageButtons, a nested ConstraintLayout, a
 * RecyclerView, a LoaderRecyclerView and a SegmentedControlView. inflate builds the view tree and
 * hands it to bind, the single path that creates a binding. bind checks each id in turn and throws
 * a NullPointerException naming the first missing one, so callers never receive a partly filled
 * binding.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.LoaderRecyclerView;
import ru.cyrodor.gasstations.ui.common.SegmentedControlView;

public final class ActivityBonusesHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusesHistoryAmountTextView;

  /**
   * This and the next field share the CircleImageButton type but are found under different ids, so
   * swapping ids in the layout would silently swap which button each field holds.
   */
  @NonNull
  public final CircleImageButton bonusesHistoryBackButton;

  @NonNull
  public final CircleImageButton bonusesHistoryBackupButton;

  @NonNull
  public final ConstraintLayout bonusesHistoryHeaderLayout;

  /**
   * Found separately from bonusesHistoryRecyclerView; the two lists are distinct views with their
   * own ids.
   */
  @NonNull
  public final RecyclerView bonusesHistoryMonthRecyclerView;

  /**
   * Typed as the app's LoaderRecyclerView, so the view under this id must be that class or bind
   * fails with ClassCastException on assignment.
   */
  @NonNull
  public final LoaderRecyclerView bonusesHistoryRecyclerView;

  /**
   * Must be declared in the layout as SegmentedControlView for the lookup result to be assignable.
   */
  @NonNull
  public final SegmentedControlView bonusesHistoryTypeSwitch;

  /**
   * Private; bind constructs the instance only after all seven lookups succeeded.
   */
  private ActivityBonusesHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusesHistoryAmountTextView,
      @NonNull CircleImageButton bonusesHistoryBackButton,
      @NonNull CircleImageButton bonusesHistoryBackupButton,
      @NonNull ConstraintLayout bonusesHistoryHeaderLayout,
      @NonNull RecyclerView bonusesHistoryMonthRecyclerView,
      @NonNull LoaderRecyclerView bonusesHistoryRecyclerView,
      @NonNull SegmentedControlView bonusesHistoryTypeSwitch) {
    this.rootView = rootView;
    this.bonusesHistoryAmountTextView = bonusesHistoryAmountTextView;
    this.bonusesHistoryBackButton = bonusesHistoryBackButton;
    this.bonusesHistoryBackupButton = bonusesHistoryBackupButton;
    this.bonusesHistoryHeaderLayout = bonusesHistoryHeaderLayout;
    this.bonusesHistoryMonthRecyclerView = bonusesHistoryMonthRecyclerView;
    this.bonusesHistoryRecyclerView = bonusesHistoryRecyclerView;
    this.bonusesHistoryTypeSwitch = bonusesHistoryTypeSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBonusesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is unattached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBonusesHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; when parent is given it only supplies layout params, and
    // attachment, if any, happens through addView below.
    View root = inflater.inflate(R.layout.activity_bonuses_history, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBonusesHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each id assignment precedes its lookup, so after any break, id identifies exactly the child
    // that came back null.
    missingId: {
      id = R.id.bonuses_history_amount_textView;
      TextView bonusesHistoryAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesHistoryAmountTextView == null) {
        break missingId;
      }

      id = R.id.bonuses_history_back_button;
      CircleImageButton bonusesHistoryBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesHistoryBackButton == null) {
        break missingId;
      }

      id = R.id.bonuses_history_backup_button;
      CircleImageButton bonusesHistoryBackupButton = ViewBindings.findChildViewById(rootView, id);
      if (bonusesHistoryBackupButton == null) {
        break missingId;
      }

      id = R.id.bonuses_history_header_layout;
      ConstraintLayout bonusesHistoryHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesHistoryHeaderLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_history_month_recyclerView;
      RecyclerView bonusesHistoryMonthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesHistoryMonthRecyclerView == null) {
        break missingId;
      }

      id = R.id.bonuses_history_recyclerView;
      LoaderRecyclerView bonusesHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.bonuses_history_type_switch;
      SegmentedControlView bonusesHistoryTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bonusesHistoryTypeSwitch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ActivityBonusesHistoryBinding((ConstraintLayout) rootView,
          bonusesHistoryAmountTextView, bonusesHistoryBackButton, bonusesHistoryBackupButton,
          bonusesHistoryHeaderLayout, bonusesHistoryMonthRecyclerView, bonusesHistoryRecyclerView,
          bonusesHistoryTypeSwitch);
    }
    // Only reached via a break. For example, if the back button is found but
    // bonuses_history_backup_button is not, the message ends with the backup button's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
