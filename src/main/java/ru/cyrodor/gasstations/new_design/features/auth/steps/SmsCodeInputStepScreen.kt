/*
 * Builds, entirely in code, a scrollable login step where the user types a code received by SMS
 * and can ask for a new code by call or by SMS. The view tree is assembled once in init, and each
 * child that changes later is kept in a lateinit field. While attached to a window, the screen
 * observes the shared LoginViewModel state and redraws through render. It stops observing on
 * detach. User input flows back only as events passed to handleEvent: the entered code and taps on
 * the two resend buttons.
 */
package ru.cyrodor.gasstations.new_design.features.auth.steps

import android.annotation.SuppressLint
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

import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import com.google.android.material.R as MaterialR
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenContract
import ru.cyrodor.gasstations.new_design.features.auth.LoginViewModel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.view.CodeInputView

@SuppressLint("ViewConstructor")
internal class SmsCodeInputStepScreen(
    context: Context
) : ScrollView(context), StepScreen {

    /**
     * Found through the view tree's ViewModelStoreOwner, so it can only be read once the view sits
     * in a tree that has an owner; an earlier read makes the !! throw. Being lazy, it is first
     * read in onAttachedToWindow or in a click handler.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(LoginViewModel::class)
    }
    /**
     * One observer instance is kept in a field so that removeObserver on detach removes the same
     * object that was added on attach.
     */
    private val stateObserver = Observer<LoginScreenContract.State>(this::render)

    private lateinit var hint: TextView
    private lateinit var codeInput: CodeInputView
    private lateinit var requestByCall: Button
    private lateinit var requestBySms: Button
    private lateinit var progressIndicator: FrameLayout

    /**
     * The code length the input was last built for. It stays null until state first carries a
     * length, so the first non-null length always builds the boxes.
     */
    private var currentCodeLength: Int? = null

    init {
        @ColorRes val scrimColorRes: Int = UiR.color.scrim
        val sevenDp = 7f.dpToPx.toInt()
        val tenDp = 10f.dpToPx.toInt()
        val twentyFiveDp = 25f.dpToPx.toInt()
        val thirtyFiveDp = 35f.dpToPx.toInt()
        val thirtySixDp = 36f.dpToPx.toInt()

        // Root
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setWillNotDraw(true)
        isVerticalScrollBarEnabled = false
        disableOverscroll()
        // Stretches the content to the viewport height, so the MATCH_PARENT overlay covers the
        // whole visible area even when the form is shorter than the screen.
        isFillViewport = true

        // Scrollable Content
        addView(FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            addView(LinearLayout(context).apply {
                id = View.generateViewId()
                orientation = LinearLayout.VERTICAL
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setPadding(thirtyFiveDp, thirtySixDp, thirtyFiveDp, twentyFiveDp)
                addView(MaterialTextView(context).apply {
                    id = View.generateViewId()
                    setText(R.string.login_sms_input_code)
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    appearance(TextAppearance.HEADER_24_30)
                    gravity = Gravity.CENTER_HORIZONTAL
                })
                addView(MaterialTextView(context).apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = sevenDp
                    }
                    appearance(TextAppearance.BASE_16_21)
                    color(UiR.color.grey_text_small)
                    gravity = Gravity.CENTER_HORIZONTAL
                    // Kept so render can fill in the phone number each time state arrives.
                    this@SmsCodeInputStepScreen.hint = this
                })

                addView(CodeInputView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = thirtySixDp
                    }
                    // Each completed code is sent as a CodeEntered event tagged with the SMS
                    // method; the outcome returns only through later state.
                    onCodeEntered = {
                        loginViewModel.handleEvent(
                            LoginScreenContract.Event.CodeEntered(
                                method = Method.SMS,
                                code = it,
                            )
                        )
                    }
                    // Any edit clears the red box highlight that render switches on for an invalid
                    // code.
                    onTextChange = {
                        setBoxErrorVisibility(false)
                    }
                    codeInput = this
                })
                addView(MaterialButton(context, null, MaterialR.attr.materialButtonOutlinedStyle).apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = 22f.dpToPx.toInt()
                    }
                    setOnClickListener {
                        loginViewModel.handleEvent(
                            LoginScreenContract.Event.Stateless.REQUEST_CODE_BY_CALL_CLICK
                        )
                    }
                    requestByCall = this
                })
                addView(MaterialButton(context, null, MaterialR.attr.materialButtonOutlinedStyle).apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = tenDp
                    }
                    setOnClickListener {
                        loginViewModel.handleEvent(
                            LoginScreenContract.Event.Stateless.REQUEST_CODE_BY_SMS_CLICK
                        )
                    }
                    requestBySms = this
                })
            })
            // An overlay stacked over the form in the same FrameLayout. It is clickable, so while
            // visible it stops taps from reaching the input and buttons underneath. render shows
            // it whenever code input is not allowed.
            addView(FrameLayout(context).apply {
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                visibility = View.GONE
                setBackgroundColor(getColor(scrimColorRes))
                isClickable = true
                addView(
                    CircularProgressIndicator(
                        context,
                        null,
                        UiR.attr.circularProgressIndicatorLargeStyle
                    ).apply {
                        id = View.generateViewId()
                        val margin = 8f.dpToPx.toInt()
                        val indicatorParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            gravity = Gravity.CENTER
                            setMargins(margin, margin, margin, margin)
                        }
                        setElevationWithShadow(2f.dpToPx)
                        layoutParams = indicatorParams
                        indicatorSize = 24f.dpToPx.toInt()
                        indicatorInset = 18f.dpToPx.toInt()
                        trackThickness = 3f.dpToPx.toInt()
                    }
                )
                progressIndicator = this
            })
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not bound to any lifecycle, so the matching removal on detach is what
        // stops updates to this view once it leaves the window.
        loginViewModel.screenState.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        // Clears a shown error on detach, so the step starts without it if it is attached again.
        if (codeInput.isErrorVisible) {
            codeInput.resetError()
        }
        loginViewModel.screenState.removeObserver(stateObserver)
        super.onDetachedFromWindow()
    }

    override fun render(state: LoginScreenContract.State) = with(state) {

        hint.text = getString(R.string.login_sms_input_code_hint, state.phone)

        // The boxes are rebuilt only when the length actually changes. For example, lengths 4 then
        // 4 do nothing, while 4 then 6 rebuilds the input with six boxes. A null length keeps the
        // current boxes.
        smsCodeLength?.let {
            if (currentCodeLength != it) {
                currentCodeLength = it
                codeInput.createCodeInputView(it)
            }
        }
        // The invalid-code message is set on the input and the boxes turn red. The highlight lasts
        // until the next edit, when onTextChange clears it.
        showInvalidCodeError?.consume { error ->
            codeInput.setError(error)
            codeInput.setBoxErrorVisibility(true)
        }
        loginSuccess?.consume {
            codeInput.showSuccessState()
        }

        // canUserInputCode drives two things: when it is false, the input is disabled and the
        // scrim with the spinner covers the form.
        codeInput.isEnabled = canUserInputCode

        progressIndicator.isVisible = !canUserInputCode
        // Both resend buttons share one enabled flag from smsCodeState, independent of which ones
        // are visible.
        requestByCall.isEnabled = smsCodeState.isResendButtonsEnabled
        requestBySms.isEnabled = smsCodeState.isResendButtonsEnabled

        // Each resend button appears only if its method is in availableMethods, so either one,
        // both or neither can be shown.
        requestByCall.isVisible = state.availableMethods.contains(AuthMethod.CALL)
        requestBySms.isVisible = state.availableMethods.contains(AuthMethod.SMS)

        // The resend timer value is appended while it is nonzero. For example, a tick of 42 gives
        // the call label followed by " 42", while a tick of 0 leaves the bare label.
        requestByCall.text = buildString {
            append(getString(R.string.login_by_call))

            if (smsCodeState.resendTimerTick != 0L) {
                append(" ${smsCodeState.resendTimerTick}")
            }
        }
        requestBySms.text = buildString {
            append(getString(R.string.login_by_sms_repeat))

            if (smsCodeState.resendTimerTick != 0L) {
                append(" ${smsCodeState.resendTimerTick}")
            }
        }
    }
}
