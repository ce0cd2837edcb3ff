/*
 * Binds the update app layout, a FrameLayout holding a card, a title, a subtitle and a button, to
 * typed fields. inflate creates the layout and passes its root to bind. bind looks up the four
 * views by ID in order and builds the binding when all exist. Otherwise it throws a
 * NullPointerException naming the first ID not found.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;

public final class FragmentUpdateAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView appUpdateCard;

  /**
   * Typed as a plain Button, so the view at this ID must be a Button or a subclass; the assignment
   * from the generic findChildViewById casts implicitly and throws ClassCastException on another
   * type.
   */
  @NonNull
  public final Button appUpdateTextButton;

  @NonNull
  public final TextView appUpdateTextSubtitle;

  @NonNull
  public final TextView appUpdateTextTitle;

  private FragmentUpdateAppBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView appUpdateCard, @NonNull Button appUpdateTextButton,
      @NonNull TextView appUpdateTextSubtitle, @NonNull TextView appUpdateTextTitle) {
    this.rootView = rootView;
    this.appUpdateCard = appUpdateCard;
    this.appUpdateTextButton = appUpdateTextButton;
    this.appUpdateTextSubtitle = appUpdateTextSubtitle;
    this.appUpdateTextTitle = appUpdateTextTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateAppBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // Each null lookup breaks out here to the code below with id on the failed view, so the card
    // is checked before its texts and button.
    missingId: {
      id = R.id.app_update_card;
      MaterialCardView appUpdateCard = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateCard == null) {
        break missingId;
      }

      id = R.id.app_update_text_button;
      Button appUpdateTextButton = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTextButton == null) {
        break missingId;
      }

      id = R.id.app_update_text_subtitle;
      TextView appUpdateTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTextSubtitle == null) {
        break missingId;
      }

      id = R.id.app_update_text_title;
      TextView appUpdateTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTextTitle == null) {
        break missingId;
      }

      // The root cast happens only after all four views were found.
      return new FragmentUpdateAppBinding((FrameLayout) rootView, appUpdateCard,
          appUpdateTextButton, appUpdateTextSubtitle, appUpdateTextTitle);
    }
    // For example, a missing subtitle leaves id at R.id.app_update_text_subtitle, and the
    // exception message ends with its qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
