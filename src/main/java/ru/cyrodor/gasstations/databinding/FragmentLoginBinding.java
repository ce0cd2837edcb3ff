/*
 * Binds the fragment_login layout, whose root is a LinearLayout, to nineteen typed fields covering
 * the phone input, the call, SMS and has-card buttons, progress and scroll views, and three
 * agreement rows. Each row has a TextView, a Barrier and a CheckBox. inflate creates the view tree
 * and passes its root to bind. bind looks up each id in turn and either builds the binding from
 * all nineteen views or throws on the first one it cannot find. Once built, a binding only hands
 * out the same references it was given.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.views.CheckBox;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which is typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenseAgreement;

  /**
   * Barriers are looked up and stored like ordinary views, so a missing barrier id fails bind just
   * as a missing button would.
   */
  @NonNull
  public final Barrier licenseBarrier;

  /**
   * CheckBox here is the app's own ru.cyrodor.gasstations.ui.views.CheckBox from the imports, not
   * android.widget.CheckBox. The views under license_checkbox, personal_data_checkbox and
   * promo_checkbox must be of that class, or the typed lookup fails with a ClassCastException.
   */
  @NonNull
  public final CheckBox licenseCheckbox;

  @NonNull
  public final CircleImageButton loginBackButton;

  /**
   * loginCallButton and loginSmsButton share the LoadingButton type, while the has-card button is
   * a HighlightedButton. A layout that swaps these types breaks bind at the matching lookup.
   */
  @NonNull
  public final LoadingButton loginCallButton;

  @NonNull
  public final EditText loginEditText;

  @NonNull
  public final TextView loginEditTextHint;

  @NonNull
  public final HighlightedButton loginPhoneHasCardButton;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final NestedScrollView loginScrollView;

  @NonNull
  public final LoadingButton loginSmsButton;

  @NonNull
  public final TextView loginSubtitleTextView;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final TextView personalDataAgreement;

  @NonNull
  public final Barrier personalDataBarrier;

  @NonNull
  public final CheckBox personalDataCheckbox;

  @NonNull
  public final TextView promoAgreement;

  @NonNull
  public final Barrier promoBarrier;

  @NonNull
  public final CheckBox promoCheckbox;

  /**
   * Called only from bind, after every lookup has returned non-null. It just stores the
   * references, so the final fields keep the same views for the life of the binding.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView licenseAgreement, @NonNull Barrier licenseBarrier,
      @NonNull CheckBox licenseCheckbox, @NonNull CircleImageButton loginBackButton,
      @NonNull LoadingButton loginCallButton, @NonNull EditText loginEditText,
      @NonNull TextView loginEditTextHint, @NonNull HighlightedButton loginPhoneHasCardButton,
      @NonNull ProgressBar loginProgress, @NonNull NestedScrollView loginScrollView,
      @NonNull LoadingButton loginSmsButton, @NonNull TextView loginSubtitleTextView,
      @NonNull TextView loginTitleTextView, @NonNull TextView personalDataAgreement,
      @NonNull Barrier personalDataBarrier, @NonNull CheckBox personalDataCheckbox,
      @NonNull TextView promoAgreement, @NonNull Barrier promoBarrier,
      @NonNull CheckBox promoCheckbox) {
    this.rootView = rootView;
    this.licenseAgreement = licenseAgreement;
    this.licenseBarrier = licenseBarrier;
    this.licenseCheckbox = licenseCheckbox;
    this.loginBackButton = loginBackButton;
    this.loginCallButton = loginCallButton;
    this.loginEditText = loginEditText;
    this.loginEditTextHint = loginEditTextHint;
    this.loginPhoneHasCardButton = loginPhoneHasCardButton;
    this.loginProgress = loginProgress;
    this.loginScrollView = loginScrollView;
    this.loginSmsButton = loginSmsButton;
    this.loginSubtitleTextView = loginSubtitleTextView;
    this.loginTitleTextView = loginTitleTextView;
    this.personalDataAgreement = personalDataAgreement;
    this.personalDataBarrier = personalDataBarrier;
    this.personalDataCheckbox = personalDataCheckbox;
    this.promoAgreement = promoAgreement;
    this.promoBarrier = promoBarrier;
    this.promoCheckbox = promoCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root gets no layout params
    // from a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. When attachToParent
    // is true, the root is added by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The nineteen ids are tried in the order written, which follows the field names
    // alphabetically. A break leaves id at the view that failed. For example, if login_progress
    // and promo_checkbox are both absent, login_progress is the one reported.
    missingId: {
      id = R.id.license_agreement;
      TextView licenseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreement == null) {
        break missingId;
      }

      id = R.id.license_barrier;
      Barrier licenseBarrier = ViewBindings.findChildViewById(rootView, id);
      if (licenseBarrier == null) {
        break missingId;
      }

      id = R.id.license_checkbox;
      CheckBox licenseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (licenseCheckbox == null) {
        break missingId;
      }

      id = R.id.login_back_button;
      CircleImageButton loginBackButton = ViewBindings.findChildViewById(rootView, id);
      if (loginBackButton == null) {
        break missingId;
      }

      id = R.id.login_call_button;
      LoadingButton loginCallButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCallButton == null) {
        break missingId;
      }

      id = R.id.login_editText;
      EditText loginEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.id.login_edit_text_hint;
      TextView loginEditTextHint = ViewBindings.findChildViewById(rootView, id);
      if (loginEditTextHint == null) {
        break missingId;
      }

      id = R.id.login_phone_has_card_button;
      HighlightedButton loginPhoneHasCardButton = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneHasCardButton == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.login_scrollView;
      NestedScrollView loginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollView == null) {
        break missingId;
      }

      id = R.id.login_sms_button;
      LoadingButton loginSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (loginSmsButton == null) {
        break missingId;
      }

      id = R.id.login_subtitle_textView;
      TextView loginSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.login_title_textView;
      TextView loginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTextView == null) {
        break missingId;
      }

      id = R.id.personal_data_agreement;
      TextView personalDataAgreement = ViewBindings.findChildViewById(rootView, id);
      if (personalDataAgreement == null) {
        break missingId;
      }

      id = R.id.personal_data_barrier;
      Barrier personalDataBarrier = ViewBindings.findChildViewById(rootView, id);
      if (personalDataBarrier == null) {
        break missingId;
      }

      id = R.id.personal_data_checkbox;
      CheckBox personalDataCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (personalDataCheckbox == null) {
        break missingId;
      }

      id = R.id.promo_agreement;
      TextView promoAgreement = ViewBindings.findChildViewById(rootView, id);
      if (promoAgreement == null) {
        break missingId;
      }

      id = R.id.promo_barrier;
      Barrier promoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (promoBarrier == null) {
        break missingId;
      }

      id = R.id.promo_checkbox;
      CheckBox promoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (promoCheckbox == null) {
        break missingId;
      }

      // All nineteen views were found. The cast assumes the view passed to bind is the
      // LinearLayout root of fragment_login; any other root type throws a ClassCastException here.
      return new FragmentLoginBinding((LinearLayout) rootView, licenseAgreement, licenseBarrier,
          licenseCheckbox, loginBackButton, loginCallButton, loginEditText, loginEditTextHint,
          loginPhoneHasCardButton, loginProgress, loginScrollView, loginSmsButton,
          loginSubtitleTextView, loginTitleTextView, personalDataAgreement, personalDataBarrier,
          personalDataCheckbox, promoAgreement, promoBarrier, promoCheckbox);
    }
    // getResourceName gives the package:id/name form of the failed id, so the exception names the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
