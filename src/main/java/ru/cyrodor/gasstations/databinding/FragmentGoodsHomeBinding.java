/*
 * Binds the goods home layout: back and cancel Buttons, a FrameLayout, a FragmentContainerView and
 * an included progress indicator, all under a ConstraintLayout root. bind finds the five ids in
 * order and throws on the first missing one. The included layout is not kept as a raw view: it is
 * wrapped in its own ProgressIndicatorLargeBinding, so its inner views are reached through that
 * nested binding rather than through this class.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentGoodsHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FragmentContainerView flowContainer;

  /**
   * Nested binding built in bind from the view found under included_progress_indicator, not the
   * view itself.
   */
  @NonNull
  public final ProgressIndicatorLargeBinding includedProgressIndicator;

  private FragmentGoodsHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button back,
      @NonNull FrameLayout buttonsContainer, @NonNull Button cancel,
      @NonNull FragmentContainerView flowContainer,
      @NonNull ProgressIndicatorLargeBinding includedProgressIndicator) {
    this.rootView = rootView;
    this.back = back;
    this.buttonsContainer = buttonsContainer;
    this.cancel = cancel;
    this.flowContainer = flowContainer;
    this.includedProgressIndicator = includedProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; addView attaches it afterwards when
    // requested.
    View root = inflater.inflate(R.layout.fragment_goods_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The id of the failing lookup survives the break. Example: with back and buttons_container
    // present but cancel absent, R.id.cancel is reported and the later lookups never run.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.flow_container;
      FragmentContainerView flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.included_progress_indicator;
      // Looked up as a plain View because it is the root of the included layout, which is then
      // given to its own binding.
      View includedProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressIndicator == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view; any
      // exception from inside it comes from ProgressIndicatorLargeBinding rather than from this
      // block.
      ProgressIndicatorLargeBinding binding_includedProgressIndicator = ProgressIndicatorLargeBinding.bind(includedProgressIndicator);

      return new FragmentGoodsHomeBinding((ConstraintLayout) rootView, back, buttonsContainer,
          cancel, flowContainer, binding_includedProgressIndicator);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
