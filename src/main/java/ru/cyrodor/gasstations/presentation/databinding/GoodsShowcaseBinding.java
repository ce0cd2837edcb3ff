/*
 * Wraps a showcase layout whose ConstraintLayout root holds a content frame, left and right
 * buttons and a Barrier. inflate builds the layout, optionally adds it to a parent, and passes the
 * root to bind. bind finds each of the four child views by ID and fails on the first one absent.
 * Callers then reach the views through the public fields.
 */
package ru.cyrodor.gasstations.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.presentation.R;

public final class GoodsShowcaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Button left;

  @NonNull
  public final Button right;

  private GoodsShowcaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull FrameLayout content, @NonNull Button left,
      @NonNull Button right) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.content = content;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params for the
    // root, while attaching happens separately below. That step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.goods_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsShowcaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest one in the sequence, starting with button_barrier.
      id = R.id.button_barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.left;
      Button left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      Button right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root would throw
      // ClassCastException here.
      return new GoodsShowcaseBinding((ConstraintLayout) rootView, buttonBarrier, content, left,
          right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
