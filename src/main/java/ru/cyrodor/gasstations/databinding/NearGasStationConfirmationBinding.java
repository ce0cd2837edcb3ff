/*
 * Binds the near_gas_station_confirmation layout, a MotionLayout root holding an image, a
 * ConstraintLayout confirm view, a LoadingButton to confirm, a HighlightedButton to deny, and
 * title and subtitle texts. inflate creates the tree, optionally attaches it and calls bind. bind
 * looks up the six children by ID in field order and builds the binding once all are found. The
 * root also appears as nearGasStationConfirmationMotionLayout, so that field and getRoot give the
 * same view.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;

public final class NearGasStationConfirmationBinding implements ViewBinding {
  /**
   * Set once from the argument to bind; when inflate is used, it is the view inflated from the
   * layout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView mapFuelGsConfirmImageView;

  @NonNull
  public final ConstraintLayout mapFuelGsConfirmView;

  @NonNull
  public final LoadingButton nearGasStationConfirmationConfirmButton;

  @NonNull
  public final HighlightedButton nearGasStationConfirmationDenyButton;

  @NonNull
  public final MotionLayout nearGasStationConfirmationMotionLayout;

  @NonNull
  public final TextView nearGasStationConfirmationSubtitleTextView;

  @NonNull
  public final TextView nearGasStationConfirmationTitleTextView;

  private NearGasStationConfirmationBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView mapFuelGsConfirmImageView,
      @NonNull ConstraintLayout mapFuelGsConfirmView,
      @NonNull LoadingButton nearGasStationConfirmationConfirmButton,
      @NonNull HighlightedButton nearGasStationConfirmationDenyButton,
      @NonNull MotionLayout nearGasStationConfirmationMotionLayout,
      @NonNull TextView nearGasStationConfirmationSubtitleTextView,
      @NonNull TextView nearGasStationConfirmationTitleTextView) {
    this.rootView = rootView;
    this.mapFuelGsConfirmImageView = mapFuelGsConfirmImageView;
    this.mapFuelGsConfirmView = mapFuelGsConfirmView;
    this.nearGasStationConfirmationConfirmButton = nearGasStationConfirmationConfirmButton;
    this.nearGasStationConfirmationDenyButton = nearGasStationConfirmationDenyButton;
    this.nearGasStationConfirmationMotionLayout = nearGasStationConfirmationMotionLayout;
    this.nearGasStationConfirmationSubtitleTextView = nearGasStationConfirmationSubtitleTextView;
    this.nearGasStationConfirmationTitleTextView = nearGasStationConfirmationTitleTextView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearGasStationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearGasStationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the explicit addView, while the parent, if any, still
    // yields matching layout parameters. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.near_gas_station_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearGasStationConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and left unchanged on a break, so the message names the
    // first absent child. If only the deny button is missing, it reports
    // near_gas_station_confirmation_deny_button after three successful lookups.
    missingId: {
      id = R.id.map_fuel_gs_confirm_image_view;
      ImageView mapFuelGsConfirmImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelGsConfirmImageView == null) {
        break missingId;
      }

      id = R.id.map_fuel_gs_confirm_view;
      ConstraintLayout mapFuelGsConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (mapFuelGsConfirmView == null) {
        break missingId;
      }

      id = R.id.near_gas_station_confirmation_confirm_button;
      // The lookup result is cast to LoadingButton on assignment, so a child with this ID of
      // another class throws ClassCastException instead of producing the missing-ID message.
      LoadingButton nearGasStationConfirmationConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (nearGasStationConfirmationConfirmButton == null) {
        break missingId;
      }

      id = R.id.near_gas_station_confirmation_deny_button;
      HighlightedButton nearGasStationConfirmationDenyButton = ViewBindings.findChildViewById(rootView, id);
      if (nearGasStationConfirmationDenyButton == null) {
        break missingId;
      }

      // Fills the motion layout field from the root, with no lookup and no change to id. A root
      // that is not a MotionLayout fails here with ClassCastException, before the subtitle and
      // title are searched.
      MotionLayout nearGasStationConfirmationMotionLayout = (MotionLayout) rootView;

      id = R.id.near_gas_station_confirmation_subtitle_textView;
      TextView nearGasStationConfirmationSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nearGasStationConfirmationSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.near_gas_station_confirmation_title_textView;
      TextView nearGasStationConfirmationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nearGasStationConfirmationTitleTextView == null) {
        break missingId;
      }

      return new NearGasStationConfirmationBinding((MotionLayout) rootView,
          mapFuelGsConfirmImageView, mapFuelGsConfirmView, nearGasStationConfirmationConfirmButton,
          nearGasStationConfirmationDenyButton, nearGasStationConfirmationMotionLayout,
          nearGasStationConfirmationSubtitleTextView, nearGasStationConfirmationTitleTextView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
