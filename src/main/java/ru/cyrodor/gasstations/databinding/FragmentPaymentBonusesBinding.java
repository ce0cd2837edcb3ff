/*
 * Binds the children of the fragment_payment_bonuses layout to typed fields on a ConstraintLayout
 * root. The inflate overloads inflate the layout detached, add it to a parent only when asked, and
 * pass the root to bind. bind checks eight ids in order and either returns a binding with every
 * field set or throws naming the first id it could not find.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.user.views.FormattedEditText;

public final class FragmentPaymentBonusesBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout, and bind's cast makes that the required type of
   * the layout's top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton backBtn;

  @NonNull
  public final TextInputLayout bonusesAmountInputLayout;

  /**
   * Typed as the app's FormattedEditText, so bind throws ClassCastException if bonuses_input_field
   * holds a view of an unrelated class.
   */
  @NonNull
  public final FormattedEditText bonusesInputField;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final CardView doneCardView;

  @NonNull
  public final TextView title;

  /**
   * Bound as a plain View, so any view class under top_divider satisfies the lookup, but it still
   * has to exist or bind throws.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView useAllBonusesBtn;

  private FragmentPaymentBonusesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton backBtn, @NonNull TextInputLayout bonusesAmountInputLayout,
      @NonNull FormattedEditText bonusesInputField, @NonNull TextView doneBtn,
      @NonNull CardView doneCardView, @NonNull TextView title, @NonNull View topDivider,
      @NonNull TextView useAllBonusesBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bonusesAmountInputLayout = bonusesAmountInputLayout;
    this.bonusesInputField = bonusesInputField;
    this.doneBtn = doneBtn;
    this.doneCardView = doneCardView;
    this.title = title;
    this.topDivider = topDivider;
    this.useAllBonusesBtn = useAllBonusesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects, while
    // parent still supplies layout params. addView then does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eight lookups must succeed before the constructor runs, so no field of a returned binding
   * is null.
   */
  @NonNull
  public static FragmentPaymentBonusesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.back_btn;
      CircleImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bonuses_amount_inputLayout;
      TextInputLayout bonusesAmountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusesAmountInputLayout == null) {
        break missingId;
      }

      id = R.id.bonuses_input_field;
      FormattedEditText bonusesInputField = ViewBindings.findChildViewById(rootView, id);
      if (bonusesInputField == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.done_card_view;
      CardView doneCardView = ViewBindings.findChildViewById(rootView, id);
      if (doneCardView == null) {
        break missingId;
      }

      // Searches only within rootView, so a title view elsewhere on screen, outside this tree,
      // does not satisfy this lookup.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.use_all_bonuses_btn;
      TextView useAllBonusesBtn = ViewBindings.findChildViewById(rootView, id);
      if (useAllBonusesBtn == null) {
        break missingId;
      }

      return new FragmentPaymentBonusesBinding((ConstraintLayout) rootView, backBtn,
          bonusesAmountInputLayout, bonusesInputField, doneBtn, doneCardView, title, topDivider,
          useAllBonusesBtn);
    }
    // Names the first failed id for the message. For example, with back_btn absent the check stops
    // at the very first lookup, and the message ends in id/back_btn even if later views are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
