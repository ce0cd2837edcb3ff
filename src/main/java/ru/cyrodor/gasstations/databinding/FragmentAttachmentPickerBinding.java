/*
 * Binds fragment_attachment_picker, a LinearLayout with a camera button and a gallery button, into
 * typed fields. Both inflate overloads lead to bind. bind finds the two buttons in order and
 * throws a NullPointerException naming the first one missing.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentAttachmentPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fromCamera;

  @NonNull
  public final Button fromGallery;

  private FragmentAttachmentPickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button fromCamera, @NonNull Button fromGallery) {
    this.rootView = rootView;
    this.fromCamera = fromCamera;
    this.fromGallery = fromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params, and the view stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. Attaching is done by addView below, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attachment_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The camera button is checked first, so when both buttons are absent the error names
    // from_camera.
    missingId: {
      id = R.id.from_camera;
      Button fromCamera = ViewBindings.findChildViewById(rootView, id);
      if (fromCamera == null) {
        break missingId;
      }

      id = R.id.from_gallery;
      Button fromGallery = ViewBindings.findChildViewById(rootView, id);
      if (fromGallery == null) {
        break missingId;
      }

      // The root cast happens only after both buttons are found. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentAttachmentPickerBinding((LinearLayout) rootView, fromCamera, fromGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
