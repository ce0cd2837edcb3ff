/*
 * Binds the item_charity_active_person layout: a LinearLayout root with eleven child views. These
 * are text fields for name, age and city, sums, days left and a summary, two images, two
 * MaterialButtons and a LinearProgressIndicator. Both inflate overloads inflate the layout and
 * then hand its root to bind. bind resolves every child before creating the holder, so a holder
 * that exists has non-null references to all of them. Each reference is final, so the holder stays
 * tied to the view tree it was bound from.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cyrodor.gasstations.R;

public final class ItemCharityActivePersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ageCity;

  @NonNull
  public final TextView collectedSum;

  /**
   * Kept separate from photo; the two are found by different ids, completed_img and photo.
   */
  @NonNull
  public final ImageView completedImg;

  @NonNull
  public final TextView daysLeft;

  /**
   * Declared as MaterialButton: if the view with this id is a plain button, assigning the lookup
   * result throws ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton details;

  @NonNull
  public final MaterialButton donate;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  /**
   * Must be a LinearProgressIndicator from the Material library; a framework ProgressBar with this
   * id would fail the assignment in bind.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView requiredSum;

  @NonNull
  public final TextView summary;

  private ItemCharityActivePersonBinding(@NonNull LinearLayout rootView, @NonNull TextView ageCity, @NonNull TextView collectedSum, @NonNull ImageView completedImg, @NonNull TextView daysLeft, @NonNull MaterialButton details, @NonNull MaterialButton donate, @NonNull TextView name, @NonNull ImageView photo, @NonNull LinearProgressIndicator progressBar, @NonNull TextView requiredSum, @NonNull TextView summary) {
    this.rootView = rootView;
    this.ageCity = ageCity;
    this.collectedSum = collectedSum;
    this.completedImg = completedImg;
    this.daysLeft = daysLeft;
    this.details = details;
    this.donate = donate;
    this.name = name;
    this.photo = photo;
    this.progressBar = progressBar;
    this.requiredSum = requiredSum;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharityActivePersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharityActivePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach here, because attaching would make it return parent
    // instead of the item root that bind expects.
    View root = inflater.inflate(R.layout.item_charity_active_person, parent, false);
    // When this is true a non-null parent is required, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharityActivePersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The eleven lookups run in declaration order and stop at the first one that returns null. If
    // name and photo were both absent, only name would be reported, since it is looked up first.
    missingId: {
      id = R.id.age_city;
      TextView ageCity = ViewBindings.findChildViewById(rootView, id);
      if (ageCity == null) {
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

      id = R.id.details;
      // The generic lookup is checked against MaterialButton here, at the assignment, not inside
      // findChildViewById.
      MaterialButton details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.donate;
      MaterialButton donate = ViewBindings.findChildViewById(rootView, id);
      if (donate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.required_sum;
      TextView requiredSum = ViewBindings.findChildViewById(rootView, id);
      if (requiredSum == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ItemCharityActivePersonBinding((LinearLayout) rootView, ageCity, collectedSum, completedImg, daysLeft, details, donate, name, photo, progressBar, requiredSum, summary);
    }
    // getResourceName returns the package:type/entry form of the id that failed, for example
    // ru.cyrodor.gasstations:id/donate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
