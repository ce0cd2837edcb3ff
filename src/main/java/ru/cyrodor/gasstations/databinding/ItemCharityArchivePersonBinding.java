/*
 * Binds the item_charity_archive_person layout: a LinearLayout root with collected, diagnosis and
 * name TextViews and a photo ImageView. inflate creates the view tree and passes it to bind. bind
 * requires all four children before it builds the holder, so every field is non-null once
 * construction succeeds.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import ru.cyrodor.gasstations.R;

public final class ItemCharityArchivePersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collected;

  @NonNull
  public final TextView diagnosis;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView photo;

  private ItemCharityArchivePersonBinding(@NonNull LinearLayout rootView, @NonNull TextView collected, @NonNull TextView diagnosis, @NonNull TextView name, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.collected = collected;
    this.diagnosis = diagnosis;
    this.name = name;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharityArchivePersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharityArchivePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the returned view is always the item root; if
    // LayoutInflater attached it, the parent would be returned and bind would search the wrong
    // tree.
    View root = inflater.inflate(R.layout.item_charity_archive_person, parent, false);
    // parent must be non-null when this flag is set, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharityArchivePersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first null: if diagnosis is absent, name and photo are not searched and
    // the error names diagnosis.
    missingId: {
      id = R.id.collected;
      TextView collected = ViewBindings.findChildViewById(rootView, id);
      if (collected == null) {
        break missingId;
      }

      id = R.id.diagnosis;
      TextView diagnosis = ViewBindings.findChildViewById(rootView, id);
      if (diagnosis == null) {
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

      // Needs a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemCharityArchivePersonBinding((LinearLayout) rootView, collected, diagnosis, name, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
