/*
 * Builds, entirely in code, a scrolling login step with a title, a hint, a CodeInputView, two
 * outlined resend buttons and a scrim overlay with a spinner. Entered codes and button clicks go
 * to LoginViewModel as events, and the view model's screenState flows back through render into the
 * views. The observer is added in onAttachedToWindow and removed in onDetachedFromWindow, so
 * render only runs while the view is attached. Every lateinit view is assigned in init, before any
 * render can run.
 */
package ru.cyrodor.gasstations.new_design.features.auth.steps

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import kotlin.LazyThreadSafetyMode

import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenContract
import ru.cyrodor.gasstations.new_design.features.auth.LoginViewModel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.view.CodeInputView

class CallCodeInputStepScreen(
    context: Context,
) : ScrollView(context), StepScreen {

    /**
     * Resolved on first use, from onAttachedToWindow or an input callback.
     * findViewTreeViewModelStoreOwner walks up the parent chain, and the !! throws if no ancestor
     * has an owner set, so this must not be read before the view is in such a tree.
     * ViewModelProvider.get returns the instance already kept in that owner's ViewModelStore, if
     * one exists.
     */
    private val loginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        this.findViewTreeViewModelStoreOwner()!!
            .let { ViewModelProvider(it).get(LoginViewModel::class) }
    }
    /**
     * Kept in a field so that removeObserver receives the same instance that observeForever
     * registered. A fresh method reference would not match and would leave the observer attached.
     */
    private val stateObserver = Observer(::render)
    /**
     * Last length passed to createCodeInputView. It is null until a state carries a length, and it
     * lets render skip rebuilding the boxes when the length is unchanged.
     */
    private var currentCodeLength: Int? = null

    /**
     * Assigned once inside init and read by render and onDetachedFromWindow.
     */
    private lateinit var hint: TextView
    private lateinit var codeInput: CodeInputView
    private lateinit var requestByCall: Button
    private lateinit var requestBySms: Button
    private lateinit var progressIndicator: FrameLayout

    init {
        this.also { scrollView ->
            val dp7 = 7f.dpToPx.toInt()
            val dp10 = 10f.dpToPx.toInt()
            val dp22 = 22f.dpToPx.toInt()
            val dp25 = 25f.dpToPx.toInt()
            val dp35 = 35f.dpToPx.toInt()
            val dp36 = 36f.dpToPx.toInt()

            // The ScrollView paints nothing itself, so its own draw pass can be skipped; its
            // children still draw.
            scrollView.setWillNotDraw(true)
            scrollView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            scrollView.isVerticalScrollBarEnabled = false
            scrollView.disableOverscroll()
            // Stretches the child to the viewport height, so the MATCH_PARENT overlay covers the
            // whole visible area even when the content is shorter.
            scrollView.isFillViewport = true

            // Stacks the content column and the overlay in one frame; the overlay is added later,
            // so it sits on top.
            FrameLayout(scrollView.context).also { frameLayout ->
                frameLayout.id = generateViewId()
                frameLayout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

                LinearLayout(frameLayout.context).also { linearLayout ->
                    linearLayout.id = generateViewId()
                    linearLayout.orientation = LinearLayout.VERTICAL
                    linearLayout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    linearLayout.setPadding(dp35, dp36, dp35, dp25)

                    MaterialTextView(linearLayout.context).also { incomingCall ->
                        incomingCall.id = generateViewId()
                        incomingCall.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        incomingCall.gravity = Gravity.CENTER_HORIZONTAL
                        incomingCall.appearance(TextAppearance.HEADER_24_30)
                        incomingCall.setText(R.string.login_incoming_call)
                        linearLayout.addView(incomingCall)
                    }

                    MaterialTextView(linearLayout.context).also { hint ->
                        hint.id = generateViewId()
                        hint.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            topMargin = dp7
                        }
                        hint.gravity = Gravity.CENTER_HORIZONTAL
                        hint.appearance(TextAppearance.BASE_16_21)
                        hint.color(ru.cyrodor.ui.R.color.grey_text_small)
                        hint.setText(R.string.login_sms_input_code_hint)
                        linearLayout.addView(hint)
                        // The qualified this is needed because the lambda parameter shadows the
                        // property of the same name.
                        this@CallCodeInputStepScreen.hint = hint
                    }

                    CodeInputView(context).also { codeInput ->
                        codeInput.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = dp36
                        }
                        // A full code is sent with Method.INCOMING_CALL, which tells the view
                        // model which delivery channel the code belongs to.
                        codeInput.onCodeEntered = { code ->
                            loginViewModel.handleEvent(
                                LoginScreenContract.Event.CodeEntered(Method.INCOMING_CALL, code)
                            )
                        }
                        // Typing clears the red box highlight that render turns on for an invalid
                        // code.
                        codeInput.onTextChange = { codeInput.setBoxErrorVisibility(false) }
                        linearLayout.addView(codeInput)
                        this@CallCodeInputStepScreen.codeInput = codeInput
                    }

                    // Passing the outlined style attribute as defStyleAttr gives this button the
                    // Material outlined look; the second button below is built the same way.
                    MaterialButton(
                        linearLayout.context,
                        null, 
                        com.google.android.material.R.attr.materialButtonOutlinedStyle
                    ).also { button ->
                        button.id = generateViewId()
                        button.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = dp22
                        }
                        button.setOnClickListener {
                            loginViewModel.handleEvent(
                                LoginScreenContract.Event.Stateless.REQUEST_CODE_BY_SMS_CLICK
                            )
                        }
                        linearLayout.addView(button)
                        this@CallCodeInputStepScreen.requestBySms = button
                    }

                    MaterialButton(
                        linearLayout.context,
                        null, 
                        com.google.android.material.R.attr.materialButtonOutlinedStyle
                    ).also { button ->
                        button.id = generateViewId()
                        button.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            topMargin = dp10
                        }
                        button.setOnClickListener {
                            loginViewModel.handleEvent(
                                LoginScreenContract.Event.Stateless.REQUEST_CODE_BY_CALL_CLICK
                            )
                        }
                        linearLayout.addView(button)
                        this@CallCodeInputStepScreen.requestByCall = button
                    }

                    frameLayout.addView(linearLayout)

                    // Clickable scrim overlay with a centered spinner, hidden until loading
                    val style = ProgressIndicatorStyle.LARGE
                    this.progressIndicator = FrameLayout(frameLayout.context).also { overlay ->
                        overlay.id = generateViewId()
                        overlay.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        overlay.visibility = View.GONE
                        overlay.setBackgroundColor(overlay.getColor(ru.cyrodor.ui.R.color.scrim))
                        // A clickable overlay consumes touches, so while it is shown the input and
                        // buttons beneath cannot be tapped.
                        overlay.isClickable = true

                        val indicatorStyle = when (style) {
                            ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                            ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
                        }
                        CircularProgressIndicator(overlay.context, null, indicatorStyle).also { indicator ->
                            indicator.id = generateViewId()
                            val indicatorParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                            indicatorParams.gravity = Gravity.CENTER
                            val margin = 8f.dpToPx.toInt()
                            indicatorParams.setMargins(margin, margin, margin, margin)
                            indicator.setElevationWithShadow(2f.dpToPx)
                            indicator.layoutParams = indicatorParams
                            when (style) {
                                ProgressIndicatorStyle.SMALL -> {
                                    indicator.indicatorSize = 16f.dpToPx.toInt()
                                    indicator.indicatorInset = 12f.dpToPx.toInt()
                                    indicator.trackThickness = 2f.dpToPx.toInt()
                                }
                                ProgressIndicatorStyle.LARGE -> {
                                    indicator.indicatorSize = 24f.dpToPx.toInt()
                                    indicator.indicatorInset = 18f.dpToPx.toInt()
                                    indicator.trackThickness = 3f.dpToPx.toInt()
                                }
                            }
                            overlay.addView(indicator)
                        }
                    }

                    // Added after the content column so it draws above it.
                    frameLayout.addView(progressIndicator)
                    scrollView.addView(frameLayout)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so it has to be paired with the removal on
        // detach. LiveData also delivers its current value at once, so render runs on attach if a
        // state already exists.
        loginViewModel.screenState.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        // Clears a leftover error, so the input starts without one when the view is attached
        // again.
        if (codeInput.isErrorVisible) {
            codeInput.resetError()
        }
        loginViewModel.screenState.removeObserver(stateObserver)
        super.onDetachedFromWindow()
    }

    override fun render(state: LoginScreenContract.State) {
        // Replaces the hint set in init with a formatted string that includes the phone number
        // from the state; this happens on every render.
        this.hint.text = getString(R.string.login_incoming_call_input_code_hint, state.phone)
        state.incomingCallCodeLength?.let { incomingCallCodeLength ->
            val currentCodeLength = this.currentCodeLength 
            // For example, a first length of 4 creates 4 boxes, a later state with 4 skips the
            // rebuild, and a state with 6 rebuilds with 6.
            if (currentCodeLength == null || currentCodeLength != incomingCallCodeLength) {
                this.currentCodeLength = incomingCallCodeLength
                this.codeInput.createCodeInputView(incomingCallCodeLength)
            }
        }
        // The block runs through consume on the wrapper, which shows the error text and also turns
        // on the box highlight.
        state.showInvalidCodeError?.consume { error ->
            codeInput.setError(error)
            codeInput.setBoxErrorVisibility(true)
        }
        state.loginSuccess?.consume { codeInput.showSuccessState() }

        // Input and overlay are inverse: whenever the user cannot type, the scrim and spinner
        // cover the screen.
        codeInput.isEnabled = state.canUserInputCode
        progressIndicator.isVisible = !state.canUserInputCode
        
        // Both resend buttons share one enabled flag from callCodeState.
        requestByCall.isEnabled = state.callCodeState.isResendButtonsEnabled
        requestBySms.isEnabled = state.callCodeState.isResendButtonsEnabled

        // isVisible false sets GONE, so a method that is not offered takes no space in the column.
        requestByCall.isVisible = AuthMethod.CALL in state.availableMethods
        requestBySms.isVisible = AuthMethod.SMS in state.availableMethods

        // The countdown is appended only when it is non-zero. A tick of 0 gives just the label,
        // and a tick of 42 gives the label followed by " 42". The call button below follows the
        // same rule.
        requestBySms.text = buildString {
            append(getString(R.string.login_by_sms))
            if (state.callCodeState.resendTimerTick != 0L)
                append(" " + state.callCodeState.resendTimerTick)
        }
        requestByCall.text = buildString {
            append(getString(R.string.login_by_call_repeat))
            if (state.callCodeState.resendTimerTick != 0L)
                append(" " + state.callCodeState.resendTimerTick)
        }
    }
}
