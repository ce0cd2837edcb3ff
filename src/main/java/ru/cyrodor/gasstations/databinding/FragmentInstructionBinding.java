/*
 * Gives typed access to the views of the fragment_instruction layout under a ConstraintLayout
 * root. The inflate overloads build the tree and pass its root to bind. bind looks up two
 * guidelines, three images, a button, a segmented progress bar and a text view, then wraps the
 * step1 include in an ActivityMapBinding. The holder is built only when all nine lookups succeed;
 * otherwise a NullPointerException names the first id in lookup order that was not found.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.tutorial.views.CustomSegmentedProgressBar;

public final class FragmentInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up like any other view, so removing one from the layout makes bind fail
   * even though code may never touch it.
   */
  @NonNull
  public final Guideline guidelineBottomText;

  @NonNull
  public final Guideline guidelineTopText;

  @NonNull
  public final ImageView instructionBackgroundImage;

  @NonNull
  public final MaterialButton instructionButtonNext;

  @NonNull
  public final CustomSegmentedProgressBar instructionProgressBar;

  @NonNull
  public final TextView instructionTextDescription;

  @NonNull
  public final ImageView instructionTopImage;

  @NonNull
  public final ImageView instructionUnderImage;

  /**
   * A nested binding, not a view. The view with id step1 is treated as the root of the map layout
   * and bound through ActivityMapBinding.bind.
   */
  @NonNull
  public final ActivityMapBinding step1;

  private FragmentInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottomText, @NonNull Guideline guidelineTopText,
      @NonNull ImageView instructionBackgroundImage, @NonNull MaterialButton instructionButtonNext,
      @NonNull CustomSegmentedProgressBar instructionProgressBar,
      @NonNull TextView instructionTextDescription, @NonNull ImageView instructionTopImage,
      @NonNull ImageView instructionUnderImage, @NonNull ActivityMapBinding step1) {
    this.rootView = rootView;
    this.guidelineBottomText = guidelineBottomText;
    this.guidelineTopText = guidelineTopText;
    this.instructionBackgroundImage = instructionBackgroundImage;
    this.instructionButtonNext = instructionButtonNext;
    this.instructionProgressBar = instructionProgressBar;
    this.instructionTextDescription = instructionTextDescription;
    this.instructionTopImage = instructionTopImage;
    this.instructionUnderImage = instructionUnderImage;
    this.step1 = step1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind receives the layout's own root; passing parent
    // lets the root's layout params be built. The addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here to the throw below, with id naming the view that was not
    // found; only a full pass reaches the return.
    missingId: {
      id = R.id.guideline_bottom_text;
      Guideline guidelineBottomText = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottomText == null) {
        break missingId;
      }

      id = R.id.guideline_top_text;
      Guideline guidelineTopText = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopText == null) {
        break missingId;
      }

      id = R.id.instruction_background_image;
      ImageView instructionBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionBackgroundImage == null) {
        break missingId;
      }

      id = R.id.instruction_button_next;
      MaterialButton instructionButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (instructionButtonNext == null) {
        break missingId;
      }

      id = R.id.instruction_progressBar;
      CustomSegmentedProgressBar instructionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (instructionProgressBar == null) {
        break missingId;
      }

      id = R.id.instruction_text_description;
      TextView instructionTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextDescription == null) {
        break missingId;
      }

      id = R.id.instruction_top_image;
      ImageView instructionTopImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionTopImage == null) {
        break missingId;
      }

      id = R.id.instruction_under_image;
      ImageView instructionUnderImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionUnderImage == null) {
        break missingId;
      }

      id = R.id.step1;
      // Fetched as a plain View because only its id is checked here; the nested bind then checks
      // the views inside it.
      View step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }
      // The nested bind runs after every other lookup, so a missing outer view is reported first.
      // Anything thrown inside ActivityMapBinding.bind passes straight out of this method instead
      // of through the missingId handler.
      ActivityMapBinding binding_step1 = ActivityMapBinding.bind(step1);

      // The root is cast to ConstraintLayout, so another root class fails with ClassCastException.
      return new FragmentInstructionBinding((ConstraintLayout) rootView, guidelineBottomText,
          guidelineTopText, instructionBackgroundImage, instructionButtonNext,
          instructionProgressBar, instructionTextDescription, instructionTopImage,
          instructionUnderImage, binding_step1);
    }
    // getResourceName turns the failing int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
