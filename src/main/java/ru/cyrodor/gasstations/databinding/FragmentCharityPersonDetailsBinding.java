/*
 * Maps twenty-one views of the charity person details layout to public typed fields: texts, photo
 * gallery pager, progress card and indicator, a scroll view, toolbar, a guideline and two border
 * views. Callers obtain an instance only through inflate, which inflates
 * R.layout.fragment_charity_person_details and then calls bind, or through bind on an existing
 * tree. bind looks up each id in a fixed order, bails out to a shared error path at the first
 * null, and throws a NullPointerException naming that id. When all are present it passes them to
 * the private constructor together with the root, cast to LinearLayout.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.cyrodor.gasstations.R;

public final class FragmentCharityPersonDetailsBinding implements ViewBinding {
  /**
   * The layout root, typed as LinearLayout; getRoot returns it and it is not otherwise exposed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ageCity;

  @NonNull
  public final TextView collected;

  @NonNull
  public final TextView collectedSum;

  @NonNull
  public final ImageView completedImg;

  @NonNull
  public final TextView daysLeft;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout puts under this id; only
   * its presence is checked.
   */
  @NonNull
  public final View daysLeftBorder;

  @NonNull
  public final TextView diagnosis;

  @NonNull
  public final Button donate;

  @NonNull
  public final TextView goal;

  /**
   * A Guideline is itself a view, so it must exist in the inflated tree and is checked like every
   * other required view.
   */
  @NonNull
  public final Guideline halfVerticalGuideline;

  @NonNull
  public final TextView name;

  /**
   * A ViewPager2; nothing here sets an adapter, so pages appear only once the caller attaches one.
   */
  @NonNull
  public final ViewPager2 photoGallery;

  @NonNull
  public final ImageView photoQuantityIndicator;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final MaterialCardView progressCard;

  @NonNull
  public final TextView requiredSum;

  @NonNull
  public final View requiredSumBorder;

  @NonNull
  public final TextView requiredSumInDescription;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TextView story;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private and invoked only from bind after all twenty-one lookups succeeded, so none of these
   * final fields is ever null.
   */
  private FragmentCharityPersonDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ageCity, @NonNull TextView collected, @NonNull TextView collectedSum,
      @NonNull ImageView completedImg, @NonNull TextView daysLeft, @NonNull View daysLeftBorder,
      @NonNull TextView diagnosis, @NonNull Button donate, @NonNull TextView goal,
      @NonNull Guideline halfVerticalGuideline, @NonNull TextView name,
      @NonNull ViewPager2 photoGallery, @NonNull ImageView photoQuantityIndicator,
      @NonNull LinearProgressIndicator progressBar, @NonNull MaterialCardView progressCard,
      @NonNull TextView requiredSum, @NonNull View requiredSumBorder,
      @NonNull TextView requiredSumInDescription, @NonNull ScrollView scroller,
      @NonNull TextView story, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.ageCity = ageCity;
    this.collected = collected;
    this.collectedSum = collectedSum;
    this.completedImg = completedImg;
    this.daysLeft = daysLeft;
    this.daysLeftBorder = daysLeftBorder;
    this.diagnosis = diagnosis;
    this.donate = donate;
    this.goal = goal;
    this.halfVerticalGuideline = halfVerticalGuideline;
    this.name = name;
    this.photoGallery = photoGallery;
    this.photoQuantityIndicator = photoQuantityIndicator;
    this.progressBar = progressBar;
    this.progressCard = progressCard;
    this.requiredSum = requiredSum;
    this.requiredSumBorder = requiredSumBorder;
    this.requiredSumInDescription = requiredSumInDescription;
    this.scroller = scroller;
    this.story = story;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharityPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharityPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined at inflate time. When a parent is given it only provides layout
    // params, and attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_charity_person_details, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharityPersonDetailsBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so when control leaves the labelled block early it names
    // the view that was missing.
    int id;
    missingId: {
      // The sequence of lookups is fixed: if several views are absent, the exception reports only
      // the earliest in this order.
      id = R.id.age_city;
      TextView ageCity = ViewBindings.findChildViewById(rootView, id);
      if (ageCity == null) {
        break missingId;
      }

      id = R.id.collected;
      TextView collected = ViewBindings.findChildViewById(rootView, id);
      if (collected == null) {
        break missingId;
      }

      id = R.id.collected_sum;
      TextView collectedSum = ViewBindings.findChildViewById(rootView, id);
      if (collectedSum == null) {
        break missingId;
      }

      id = R.id.completed_img;
      ImageView completedImg = ViewBindings.findChildViewById(rootView, id);
      if (completedImg == null) {
        break missingId;
      }

      id = R.id.days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.days_left_border;
      View daysLeftBorder = ViewBindings.findChildViewById(rootView, id);
      if (daysLeftBorder == null) {
        break missingId;
      }

      id = R.id.diagnosis;
      TextView diagnosis = ViewBindings.findChildViewById(rootView, id);
      if (diagnosis == null) {
        break missingId;
      }

      id = R.id.donate;
      // findChildViewById casts to the declared type at this assignment. If the view with this id
      // is not a Button, a ClassCastException is thrown here instead of the missing-view error.
      Button donate = ViewBindings.findChildViewById(rootView, id);
      if (donate == null) {
        break missingId;
      }

      id = R.id.goal;
      TextView goal = ViewBindings.findChildViewById(rootView, id);
      if (goal == null) {
        break missingId;
      }

      id = R.id.half_vertical_guideline;
      Guideline halfVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (halfVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo_gallery;
      ViewPager2 photoGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoGallery == null) {
        break missingId;
      }

      id = R.id.photo_quantity_indicator;
      ImageView photoQuantityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoQuantityIndicator == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_card;
      MaterialCardView progressCard = ViewBindings.findChildViewById(rootView, id);
      if (progressCard == null) {
        break missingId;
      }

      id = R.id.required_sum;
      TextView requiredSum = ViewBindings.findChildViewById(rootView, id);
      if (requiredSum == null) {
        break missingId;
      }

      id = R.id.required_sum_border;
      View requiredSumBorder = ViewBindings.findChildViewById(rootView, id);
      if (requiredSumBorder == null) {
        break missingId;
      }

      id = R.id.required_sum_in_description;
      TextView requiredSumInDescription = ViewBindings.findChildViewById(rootView, id);
      if (requiredSumInDescription == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.story;
      TextView story = ViewBindings.findChildViewById(rootView, id);
      if (story == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id is also looked up by another binding, but the search starts from this
      // rootView, so only this layout's toolbar can be returned.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the layout root to be a
      // LinearLayout and throws a ClassCastException otherwise.
      return new FragmentCharityPersonDetailsBinding((LinearLayout) rootView, ageCity, collected,
          collectedSum, completedImg, daysLeft, daysLeftBorder, diagnosis, donate, goal,
          halfVerticalGuideline, name, photoGallery, photoQuantityIndicator, progressBar,
          progressCard, requiredSum, requiredSumBorder, requiredSumInDescription, scroller, story,
          toolbar);
    }
    // Reached only through a break. The numeric id becomes its resource name so the message tells
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
