/*
 * Gives typed access to the views of the fragment_instructions layout, whose root is a
 * NestedScrollView. The inflate overloads build the tree and pass its root to bind. bind looks up
 * five children: a close button, a content container, a divider and two text views. It builds the
 * holder only when all five exist, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentInstructionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Typed as plain View, so any view class with the divider id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextView title;

  private FragmentInstructionsBinding(@NonNull NestedScrollView rootView, @NonNull Button close,
      @NonNull ConstraintLayout contentContainer, @NonNull View divider,
      @NonNull TextView instructions, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.instructions = instructions;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the layout's root, not the parent, is returned and bound. The
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still set to the view that was not found.
    // Lookups go from close to title, so with several missing views the earliest in that order is
    // reported.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a different root class fails with
      // ClassCastException rather than a missing-view error.
      return new FragmentInstructionsBinding((NestedScrollView) rootView, close, contentContainer,
          divider, instructions, title);
    }
    // getResourceName gives the package:type/name form of the missing id, for example ending in
    // id/divider when the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
