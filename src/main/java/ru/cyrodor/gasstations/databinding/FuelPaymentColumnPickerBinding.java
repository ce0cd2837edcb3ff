package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

/**
 * Represents the layout binding for the FuelPaymentColumnPicker view.
 */
public final class FuelPaymentColumnPickerBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The ImageView for the fuel payment column picker image.
   */
  @NonNull
  public final ImageView fuelPaymentColumnPickerImage;

  /**
   * The layout for the fuel payment column picker.
   */
  @NonNull
  public final ConstraintLayout fuelPaymentColumnPickerLayout;

  /**
   * The CardView for the fuel payment column picker line.
   */
  @NonNull
  public final CardView fuelPaymentColumnPickerLineCardView;

  /**
   * The TextView for the fuel payment column picker status.
   */
  @NonNull
  public final TextView fuelPaymentColumnPickerStatusTextView;

  /**
   * The TextView for the fuel payment column picker title.
   */
  @NonNull
  public final TextView fuelPaymentColumnPickerTitleTextView;

  /**
   * Constructs a new instance of FuelPaymentColumnPickerBinding.
   *
   * @param rootView The root view of the inflated layout.
   * @param fuelPaymentColumnPickerImage The ImageView for the fuel payment column picker image.
   * @param fuelPaymentColumnPickerLayout The layout for the fuel payment column picker.
   * @param fuelPaymentColumnPickerLineCardView The CardView for the fuel payment column picker line.
   * @param fuelPaymentColumnPickerStatusTextView The TextView for the fuel payment column picker status.
   * @param fuelPaymentColumnPickerTitleTextView The TextView for the fuel payment column picker title.
   */
  private FuelPaymentColumnPickerBinding(@NonNull CardView rootView,
      @NonNull ImageView fuelPaymentColumnPickerImage,
      @NonNull ConstraintLayout fuelPaymentColumnPickerLayout,
      @NonNull CardView fuelPaymentColumnPickerLineCardView,
      @NonNull TextView fuelPaymentColumnPickerStatusTextView,
      @NonNull TextView fuelPaymentColumnPickerTitleTextView) {
    this.rootView = rootView;
    this.fuelPaymentColumnPickerImage = fuelPaymentColumnPickerImage;
    this.fuelPaymentColumnPickerLayout = fuelPaymentColumnPickerLayout;
    this.fuelPaymentColumnPickerLineCardView = fuelPaymentColumnPickerLineCardView;
    this.fuelPaymentColumnPickerStatusTextView = fuelPaymentColumnPickerStatusTextView;
    this.fuelPaymentColumnPickerTitleTextView = fuelPaymentColumnPickerTitleTextView;
  }

  /**
   * Returns the root view of the inflated layout.
   *
   * @return The root view of type CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout for the FuelPaymentColumnPicker view using the given layout inflater.
   *
   * @param inflater the layout inflater to use for inflating the layout
   * @return the binding object for the inflated layout
   */
  @NonNull
  public static FuelPaymentColumnPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is never
    // attached; the caller must add it to a view group.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout for the FuelPaymentColumnPicker view using the given layout inflater, parent view group, and attach to root boolean.
   *
   * @param inflater the layout inflater to use for inflating the layout
   * @param parent the parent view group for the inflated layout
   * @param attachToRoot a boolean indicating whether the inflated layout should be attached to the parent view group
   * @return the binding object for the inflated layout
   */
  @NonNull
  public static FuelPaymentColumnPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving attaching to the step below. The bound root is this layout's own card, unlike
    // the element bindings, which bind their parent.
    View root = inflater.inflate(R.layout.fuel_payment_column_picker, parent, false);
    if (attachToRoot) {
      // Runs only when attachToRoot is true, and parent must then be non-null.
      parent.addView(root);
    }
    // bind searches the children of root, so the required ids must sit below the root card, not on
    // it.
    return bind(root);
  }

  /**
   * Binds the root view of the inflated layout to the binding object.
   *
   * @param rootView the root view of the inflated layout
   * @return the binding object for the inflated layout
   */
  @NonNull
  public static FuelPaymentColumnPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the shared throw below. A full run returns
    // from inside and never reaches it.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first missing one in
      // this order is named.
      id = R.id.fuel_payment_column_picker_image;
      ImageView fuelPaymentColumnPickerImage = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentColumnPickerImage == null) {
        break missingId;
      }

      id = R.id.fuel_payment_column_picker_layout;
      ConstraintLayout fuelPaymentColumnPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentColumnPickerLayout == null) {
        break missingId;
      }

      id = R.id.fuel_payment_column_picker_line_cardView;
      CardView fuelPaymentColumnPickerLineCardView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentColumnPickerLineCardView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_column_picker_status_textView;
      TextView fuelPaymentColumnPickerStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentColumnPickerStatusTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_column_picker_title_textView;
      TextView fuelPaymentColumnPickerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentColumnPickerTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FuelPaymentColumnPickerBinding((CardView) rootView, fuelPaymentColumnPickerImage,
          fuelPaymentColumnPickerLayout, fuelPaymentColumnPickerLineCardView,
          fuelPaymentColumnPickerStatusTextView, fuelPaymentColumnPickerTitleTextView);
    }
    // id still holds the id whose lookup returned null, so the message names that view, e.g.
    // "Missing required view with ID: <package>:id/fuel_payment_column_picker_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
