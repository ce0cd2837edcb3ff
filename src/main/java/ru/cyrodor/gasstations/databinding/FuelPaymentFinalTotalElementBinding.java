package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

/**
 * This class provides a binding implementation for the layout "R.layout.fuel_payment_final_total_element".
 * It holds references to the views defined in the layout XML file and allows easy access to these
 * views in the code.
 */
public final class FuelPaymentFinalTotalElementBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The title TextView of the fuel payment final total element.
   */
  @NonNull
  public final TextView fuelPaymentFinalTotalElementTitleTextView;

  /**
   * The value TextView of the fuel payment final total element.
   */
  @NonNull
  public final TextView fuelPaymentFinalTotalElementValueTextView;

  /**
   * A private constructor for the FuelPaymentFinalTotalElementBinding class.
   *
   * @param rootView the root view of the layout
   * @param fuelPaymentFinalTotalElementTitleTextView the title TextView of the fuel payment final total element
   * @param fuelPaymentFinalTotalElementValueTextView the value TextView of the fuel payment final total element
   */
  private FuelPaymentFinalTotalElementBinding(@NonNull View rootView,
      @NonNull TextView fuelPaymentFinalTotalElementTitleTextView,
      @NonNull TextView fuelPaymentFinalTotalElementValueTextView) {
    // Both text views are stored as found; the binding keeps no other state.
    this.rootView = rootView;
    this.fuelPaymentFinalTotalElementTitleTextView = fuelPaymentFinalTotalElementTitleTextView;
    this.fuelPaymentFinalTotalElementValueTextView = fuelPaymentFinalTotalElementValueTextView;
  }

  /**
   * Returns the root view of the layout.
   *
   * @return the root view of the layout
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns an instance of FuelPaymentFinalTotalElementBinding.
   *
   * @param inflater the LayoutInflater used to inflate the layout
   * @param parent the parent ViewGroup for the layout
   * @return an instance of FuelPaymentFinalTotalElementBinding
   */
  @NonNull
  public static FuelPaymentFinalTotalElementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here by
    // name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the views to it, so parent becomes the binding
    // root.
    inflater.inflate(R.layout.fuel_payment_final_total_element, parent);
    // Lookups search the children of parent; if parent already holds views with these ids, the
    // first match in child order is bound.
    return bind(parent);
  }

  /**
   * Binds the given layout root view and returns an instance of FuelPaymentFinalTotalElementBinding.
   *
   * @param rootView the root view of the layout
   * @return an instance of FuelPaymentFinalTotalElementBinding
   */
  @NonNull
  public static FuelPaymentFinalTotalElementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The title is looked up before the value, so it is reported when both are missing.
      id = R.id.fuel_payment_final_total_element_title_textView;
      TextView fuelPaymentFinalTotalElementTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalTotalElementTitleTextView == null) {
        break missingId;
      }

      id = R.id.fuel_payment_final_total_element_value_textView;
      TextView fuelPaymentFinalTotalElementValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelPaymentFinalTotalElementValueTextView == null) {
        break missingId;
      }

      return new FuelPaymentFinalTotalElementBinding(rootView,
          fuelPaymentFinalTotalElementTitleTextView, fuelPaymentFinalTotalElementValueTextView);
    }
    // Reached only through a break; id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
