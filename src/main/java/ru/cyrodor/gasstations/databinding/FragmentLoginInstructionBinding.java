/*
 * Connects the fragment_login_instruction layout to typed references. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind finds each required child by id and
 * hands all nine to the private constructor, which stores them in final fields. A returned
 * instance therefore always points at live views inside the tree held by rootView. A tree lacking
 * any expected child is rejected with a NullPointerException instead of producing a half-filled
 * binding.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;
import ru.cyrodor.gasstations.ui.common.HighlightedButton;
import ru.cyrodor.gasstations.ui.common.LoadingButton;
import ru.cyrodor.gasstations.ui.common.LoginInstructionItemView;

public final class FragmentLoginInstructionBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the given view to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageButton loginInstructionCloseButton;

  @NonNull
  public final LoadingButton loginInstructionDoneButton;

  @NonNull
  public final NestedScrollView loginInstructionScrollView;

  /**
   * The three step views share one type and differ only by the id bind used to find them, so
   * swapping step1, step2 or step3 arguments would still compile.
   */
  @NonNull
  public final LoginInstructionItemView loginInstructionStep1View;

  @NonNull
  public final LoginInstructionItemView loginInstructionStep2View;

  @NonNull
  public final LoginInstructionItemView loginInstructionStep3View;

  @NonNull
  public final TextView loginInstructionSubtitleTextView;

  @NonNull
  public final HighlightedButton loginInstructionSupportCallButton;

  @NonNull
  public final TextView loginInstructionTitleTextView;

  /**
   * Private, so an instance can only come from bind, after every argument has been checked against
   * null.
   */
  private FragmentLoginInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageButton loginInstructionCloseButton,
      @NonNull LoadingButton loginInstructionDoneButton,
      @NonNull NestedScrollView loginInstructionScrollView,
      @NonNull LoginInstructionItemView loginInstructionStep1View,
      @NonNull LoginInstructionItemView loginInstructionStep2View,
      @NonNull LoginInstructionItemView loginInstructionStep3View,
      @NonNull TextView loginInstructionSubtitleTextView,
      @NonNull HighlightedButton loginInstructionSupportCallButton,
      @NonNull TextView loginInstructionTitleTextView) {
    this.rootView = rootView;
    this.loginInstructionCloseButton = loginInstructionCloseButton;
    this.loginInstructionDoneButton = loginInstructionDoneButton;
    this.loginInstructionScrollView = loginInstructionScrollView;
    this.loginInstructionStep1View = loginInstructionStep1View;
    this.loginInstructionStep2View = loginInstructionStep2View;
    this.loginInstructionStep3View = loginInstructionStep3View;
    this.loginInstructionSubtitleTextView = loginInstructionSubtitleTextView;
    this.loginInstructionSupportCallButton = loginInstructionSupportCallButton;
    this.loginInstructionTitleTextView = loginInstructionTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root rather
    // than the parent, which is what bind needs. Attaching is done by hand on the next lines. A
    // given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_login_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginInstructionBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    // Code after this block runs only through a break, because success leaves through the return
    // inside it.
    missingId: {
      id = R.id.login_instruction_close_button;
      CircleImageButton loginInstructionCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionCloseButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_done_button;
      LoadingButton loginInstructionDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionDoneButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_scrollView;
      NestedScrollView loginInstructionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionScrollView == null) {
        break missingId;
      }

      id = R.id.login_instruction_step1_view;
      LoginInstructionItemView loginInstructionStep1View = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionStep1View == null) {
        break missingId;
      }

      id = R.id.login_instruction_step2_view;
      LoginInstructionItemView loginInstructionStep2View = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionStep2View == null) {
        break missingId;
      }

      id = R.id.login_instruction_step3_view;
      LoginInstructionItemView loginInstructionStep3View = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionStep3View == null) {
        break missingId;
      }

      id = R.id.login_instruction_subtitle_textView;
      TextView loginInstructionSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.login_instruction_support_call_button;
      HighlightedButton loginInstructionSupportCallButton = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionSupportCallButton == null) {
        break missingId;
      }

      id = R.id.login_instruction_title_textView;
      TextView loginInstructionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginInstructionTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentLoginInstructionBinding((LinearLayout) rootView,
          loginInstructionCloseButton, loginInstructionDoneButton, loginInstructionScrollView,
          loginInstructionStep1View, loginInstructionStep2View, loginInstructionStep3View,
          loginInstructionSubtitleTextView, loginInstructionSupportCallButton,
          loginInstructionTitleTextView);
    }
    // getResourceName gives the full package:type/entry form, so a missing close button yields a
    // message ending in id/login_instruction_close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
