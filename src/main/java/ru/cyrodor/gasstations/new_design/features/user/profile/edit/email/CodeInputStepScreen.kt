/*
 * A bottom-sheet step in which the user types the confirmation code sent to their e-mail, then
 * gets success or error feedback or asks for a new code. The init block builds a vertical column
 * with a title, a hint, a code input and an outlined resend button. While attached to a window,
 * the view observes the shared ScreenViewModel's screenState and keeps the bottom sheet locked.
 * Each state goes to render, which updates the views. Code entry and resend clicks go back to the
 * same view model through handleEvent.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Px
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.Contract
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.ScreenViewModel
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.view.CodeInputView
import ru.cyrodor.ui.R as UiR

internal class CodeInputStepScreen(context: Context) : LinearLayout(context), EmailConfirmStepScreen {
    /**
     * Resolved lazily because findViewTreeViewModelStoreOwner only works once this view sits in a
     * tree with an owner, and the !! throws if it doesn't. The first use is in onAttachedToWindow
     * or a user callback, both after attachment.
     */
    private val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ScreenViewModel::class)
    }
    /**
     * Kept as one instance so that removeObserver in onDetachedFromWindow removes exactly the
     * observer that observeForever added.
     */
    private val stateObserver = Observer<Contract.State>(::render)

    private val hint: TextView
    private val codeInput: CodeInputView
    private val resendButton: Button

    /**
     * Makes the hint come from the e-mail in the first rendered state only, so later states don't
     * rebuild the spans.
     */
    private var isHintTextSet = false

    init {
        @Px val horizontalPadding = 7f.dpToPx.toInt()
        @Px val horizontalMargins = 16f.dpToPx.toInt()
        @Px val minCornerRadius = 20f.dpToPx
        @Px val horizontalMargins28 = 28f.dpToPx.toInt()
        @Px val codeInputMarginHorizontal = 35f.dpToPx.toInt()
        @Px val marginTop = 36f.dpToPx.toInt()
        @Px val bottomButtonMarginTop = 44f.dpToPx.toInt()
        @Px val bottomButtonMarginHorizontal = 116f.dpToPx.toInt()

        setWillNotDraw(true)
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        background = bottomSheetShape(minCornerRadius)

        addView(MaterialTextView(context).apply {
            id = generateViewId()
            setText(R.string.confirm_email_input_code_title)

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                it.setMargins(horizontalMargins28, marginTop, horizontalMargins28, it.bottomMargin)
            }
            gravity = Gravity.CENTER
            appearance(TextAppearance.HEADER_24_30)
        })

        hint = MaterialTextView(context).apply {
            id = generateViewId()

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                it.setMargins(horizontalMargins, horizontalPadding, horizontalMargins, it.bottomMargin)
            }
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.BASE_16_21)
        }
        addView(hint)

        codeInput = CodeInputView(context).apply {
            id = generateViewId()
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants.
            layoutParams = LinearLayout.LayoutParams(-1, -2).also {
                it.setMargins(codeInputMarginHorizontal, marginTop, codeInputMarginHorizontal, it.bottomMargin)
                it.gravity = Gravity.CENTER_HORIZONTAL
            }

            onCodeEntered = { code -> viewModel.handleEvent(Contract.Event.EmailConfirmEvent.CodeEntered(code)) }
            // Any edit hides the red error boxes that render turned on after an invalid code.
            onTextChange = { setBoxErrorVisibility(false) }

            // Unlike the other children, the code input adds itself to this layout from inside
            // apply, so no separate addView follows.
            this@CodeInputStepScreen.addView(this)
        }

        resendButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            id = generateViewId()

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 51f.dpToPx.toInt()).also {
                it.setMargins(codeInputMarginHorizontal, bottomButtonMarginHorizontal, codeInputMarginHorizontal, bottomButtonMarginTop)
            }
            setOnClickListener { viewModel.handleEvent(Contract.Event.EmailConfirmEvent.ResendClick) }
        }
        addView(resendButton)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not bound to a lifecycle, so the matching removeObserver on detach is
        // what stops updates. LiveData hands the current value, if any, to the new observer
        // straight away.
        viewModel.screenState.observeForever(stateObserver)
        // The sheet stays locked while this step is on screen. The lock is released again in
        // onDetachedFromWindow.
        viewModel.handleEvent(Contract.Event.SetBottomSheetLocked(true))
    }

    override fun onDetachedFromWindow() {
        // The unlock event is sent while the observer is still registered, and then observation
        // stops.
        viewModel.handleEvent(Contract.Event.SetBottomSheetLocked(false))
        viewModel.screenState.removeObserver(stateObserver)
        super.onDetachedFromWindow()
    }

    override fun render(state: Contract.State) {
        if (!isHintTextSet) {
            setHintText(state.profile.email)
            isHintTextSet = true
        }

        // With no emailConfirmState, only the hint is touched, and the input and the button keep
        // their previous look.
        state.emailConfirmState?.also { emailConfirmState ->
            emailConfirmState.codeLength?.consume(codeInput::createCodeInputView)
            emailConfirmState.showInvalidCodeError?.consume {
                codeInput.setError(it)
                codeInput.setBoxErrorVisibility(true)
            }
            emailConfirmState.confirmSuccess?.consume {
                codeInput.showSuccessState()
            }

            // Enabling is set on every state, independently of the one-shot values above.
            codeInput.isEnabled = emailConfirmState.canUserInputCode

            // A nonzero tick is put into the timer string, so a tick of 30 formats that text with
            // "30". A tick of 0 shows the plain resend label. The enabled state of the button
            // comes from a separate flag, not from the tick.
            resendButton.text = if (emailConfirmState.resendTimerTick != 0L) {
                getString(R.string.confirm_email_input_code_resend_timer, emailConfirmState.resendTimerTick.toString())
            } else {
                getString(R.string.confirm_email_input_code_resend)
            }
            resendButton.isEnabled = emailConfirmState.isResendButtonEnabled
        }
    }

    // Greys out the text around the e-mail, leaving the e-mail itself in the default colour
    private fun setHintText(email: String) {
        // This expects the formatted text to contain the e-mail verbatim. Only the first match is
        // used, and if there is none, indexOf returns -1 and the substring call below throws.
        val template: String = getString(R.string.confirm_email_input_code_description, email)
        val emailInsertStartIndex = template.indexOf(email)

        val spannableBuilder = SpannableStringBuilder()
        // The builder is still empty here, so the first span starts at 0. For example, in a
        // 20-character text with a 5-character e-mail at index 8, the spans cover 0–8 and 13–20,
        // and 8–13 stays uncoloured.
        var startSpanIndex = spannableBuilder.length

        spannableBuilder.append(template.substring(0, emailInsertStartIndex))
        spannableBuilder.setSpan(ForegroundColorSpan(getColor(UiR.color.grey_text_small)), startSpanIndex, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableBuilder.append(email)

        startSpanIndex = spannableBuilder.length

        // The tail starts right after the e-mail, so the e-mail itself is the only part left
        // without a span.
        spannableBuilder.append(template.substring(emailInsertStartIndex + email.length, template.length))
        spannableBuilder.setSpan(ForegroundColorSpan(getColor(UiR.color.grey_text_small)), startSpanIndex, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // This sets an immutable copy of the builder, so the spans are fixed once they are set.
        hint.text = SpannedString(spannableBuilder)
    }
}
