/*
 * Gives typed handles for the spring_impurity layout: a content LinearLayout, a panel CardView,
 * and title and value text views under a ConstraintLayout root. The static inflate methods load
 * the layout and delegate to bind. bind checks the four ids in a fixed order before calling the
 * private constructor.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class SpringImpurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout springImpurityContentLayout;

  @NonNull
  public final CardView springImpurityPanelView;

  @NonNull
  public final TextView springImpurityTitleTextView;

  @NonNull
  public final TextView springImpurityValueTextView;

  private SpringImpurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout springImpurityContentLayout,
      @NonNull CardView springImpurityPanelView, @NonNull TextView springImpurityTitleTextView,
      @NonNull TextView springImpurityValueTextView) {
    this.rootView = rootView;
    this.springImpurityContentLayout = springImpurityContentLayout;
    this.springImpurityPanelView = springImpurityPanelView;
    this.springImpurityTitleTextView = springImpurityTitleTextView;
    this.springImpurityValueTextView = springImpurityValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpringImpurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpringImpurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by addView below. That way the
    // returned view, and the one passed to bind, is the layout's own root.
    View root = inflater.inflate(R.layout.spring_impurity, parent, false);
    if (attachToParent) {
      // This is reached only with attachToParent true, where a null parent would throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpringImpurityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This is checked before the panel, title and value views. If both the content layout and
      // the value text view are absent, the message names spring_impurity_content_layout.
      id = R.id.spring_impurity_content_layout;
      LinearLayout springImpurityContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (springImpurityContentLayout == null) {
        break missingId;
      }

      id = R.id.spring_impurity_panel_view;
      CardView springImpurityPanelView = ViewBindings.findChildViewById(rootView, id);
      if (springImpurityPanelView == null) {
        break missingId;
      }

      id = R.id.spring_impurity_title_textView;
      TextView springImpurityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (springImpurityTitleTextView == null) {
        break missingId;
      }

      id = R.id.spring_impurity_value_textView;
      TextView springImpurityValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (springImpurityValueTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root that is not a ConstraintLayout throws
      // ClassCastException here, after every child lookup passed.
      return new SpringImpurityBinding((ConstraintLayout) rootView, springImpurityContentLayout,
          springImpurityPanelView, springImpurityTitleTextView, springImpurityValueTextView);
    }
    // getResourceName maps the id kept from the failed lookup to its package:type/entry name. It
    // throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
