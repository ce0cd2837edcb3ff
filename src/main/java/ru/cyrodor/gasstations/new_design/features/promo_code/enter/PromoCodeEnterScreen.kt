/*
 * Builds the promo code entry screen in code as a ConstraintLayout: a centred title, a grey card
 * with a text field on top of it, an apply button under the card, and a loading overlay over
 * everything. Pressing apply reads the field; blank text shows an inline error and disables the
 * button, and any other text is sent to the host through onEvent as ApplyClick. Editing the text
 * while the error shows clears it and enables the button again. render only shows or hides the
 * overlay from state.isLoading. After all views are added, a ConstraintSet ties the card's bottom
 * to the field's bottom.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.enter

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.hideSoftKeyboard
import ru.cyrodor.ui.common.showSoftKeyboard

class PromoCodeEnterScreen(context: Context) : ConstraintLayout(context), Contract.Screen {

    /**
     * Paddings and margins are turned from dp into whole pixels once, when the screen is built.
     */
    private val horizontalPad = 16f.dpToPx.toInt()

    private val verticalPad = 32f.dpToPx.toInt()

    private val cardPadding = 20f.dpToPx.toInt()

    private val titleTopMargin = 25f.dpToPx.toInt()

    /**
     * Set inside init; the text watcher reads apply, which is only assigned later, but the watcher
     * runs only when text changes after construction.
     */
    private lateinit var promoCodeInputField: TextInputLayout

    private lateinit var apply: Button

    /**
     * An overlay the size of the whole screen; while visible it takes the taps meant for the field
     * and the button.
     */
    private val progressIndicator: FrameLayout

    /**
     * Stays null until a host sets it; the ?.invoke call drops apply clicks made before that.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    override val view: View
        get() = this

    /**
     * Only the loading flag is drawn from state; errors and results from the view model are not
     * handled here.
     */
    override fun render(state: Contract.State) {
        progressIndicator.isVisible = state.isLoading
    }

    override fun onDetachedFromWindow() {
        // The field takes focus and opens the keyboard in init, so the keyboard is hidden before
        // the view leaves the window.
        promoCodeInputField.hideSoftKeyboard()
        super.onDetachedFromWindow()
    }

    init {
        // The layout draws nothing itself; only its children draw.
        setWillNotDraw(true)
        setPadding(horizontalPad, verticalPad, horizontalPad, verticalPad)

        val titlePrimary = MaterialTextView(context).also { titlePrimary ->
            titlePrimary.id = View.generateViewId()
            titlePrimary.setText(R.string.promo_code_enter_title)
            // Width 0 with both sides constrained to the parent makes the title span the padded
            // width.
            titlePrimary.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            titlePrimary.gravity = Gravity.CENTER
            titlePrimary.appearance(TextAppearance.HEADER_24_26)
            addView(titlePrimary)
        }

        val card = View(context).also { card ->
            card.id = View.generateViewId()
            // Height 0 gets its bottom only from the ConstraintSet at the end of init, which ties
            // it to the field's bottom so the card grows with the field.
            card.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                topToBottom = titlePrimary.id
                // Only the top margin changes; the other margins keep their current values.
                setMargins(leftMargin, titleTopMargin, rightMargin, bottomMargin)
            }
            card.background = card.cardShape(cardPadding.toFloat(), ru.cyrodor.ui.R.color.grey_base_half)
            addView(card)
        }

        promoCodeInputField = TextInputLayout(context, null, ru.cyrodor.ui.R.attr.textInputWhiteBoxStyle).also { promoCodeInputField ->
            promoCodeInputField.id = View.generateViewId()
            // The field is placed inside the card, inset 16dp from its left, top and right edges.
            promoCodeInputField.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(card.id, card.id)
                topToTop = card.id
                setMargins(horizontalPad, horizontalPad, horizontalPad, bottomMargin)
            }
            // The layout's own floating hint is off; the hint text is set on the inner edit text
            // instead.
            promoCodeInputField.isHintEnabled = false
            promoCodeInputField.setHintTextColor(promoCodeInputField.getColorStateList(ru.cyrodor.ui.R.color.grey_text_large))

            val textInputEditText = TextInputEditText(promoCodeInputField.context)
            textInputEditText.id = View.generateViewId()
            textInputEditText.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textInputEditText.hint = textInputEditText.getString(R.string.promo_code_enter_hint)
            textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
            textInputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            textInputEditText.appearance(TextAppearance.BASE_18_21)
            textInputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Acts only while an error is shown, so normal typing leaves the button alone;
                    // this is the only place that enables apply again after the blank-input error.
                    if (promoCodeInputField.isErrorEnabled) {
                        promoCodeInputField.error = null
                        promoCodeInputField.isErrorEnabled = false
                        apply.isEnabled = true
                    }
                }
            })
            textInputEditText.requestFocus()
            // Focus is requested at once, but the keyboard call is posted so it runs after the
            // view is attached.
            textInputEditText.post { textInputEditText.showSoftKeyboard() }
            promoCodeInputField.addView(textInputEditText)
            addView(promoCodeInputField)
        }

        apply = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).also { apply ->
            apply.id = View.generateViewId()
            apply.text = apply.getString(ru.cyrodor.ui.R.string.common_apply)
            // The button spans the padded width and sits between the card's bottom and the
            // parent's bottom, 20dp below the card.
            apply.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                topToBottom = card.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = cardPadding
            }
            apply.setOnClickListener {
                val code = promoCodeInputField.editText?.text.toString()
                when {
                    // isBlank also catches whitespace: "   " gets the empty-code error, while "
                    // AB1 " passes.
                    code.isBlank() -> {
                        promoCodeInputField.error = apply.getString(R.string.promo_code_enter_error_empty)
                        promoCodeInputField.isErrorEnabled = true
                        // The button stays disabled until the text changes and the watcher above
                        // enables it.
                        apply.isEnabled = false
                    }

                    else -> onEvent?.invoke(Contract.Event.ApplyClick(code))
                }
            }
            addView(apply)
        }

        progressIndicator = FrameLayout(context).also { progress ->
            progress.id = View.generateViewId()
            // Size 0 on both axes, constrained to the parent on all four sides, makes the overlay
            // fill the whole screen.
            progress.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                constraintVertically(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
            }
            // Being clickable makes the overlay take touches, so they do not reach the views below
            // it.
            progress.isClickable = true

            val style = ProgressIndicatorStyle.LARGE
            // The style picks both the theme attribute used here and the size values set further
            // down.
            val indicatorStyleAttr = when (style) {
                ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
            }
            val indicator = CircularProgressIndicator(progress.context, null, indicatorStyleAttr)
            indicator.id = View.generateViewId()
            val indicatorParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                val indicatorMargin = 8f.dpToPx.toInt()
                setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
            }
            indicator.setElevationWithShadow(2f.dpToPx)
            indicator.layoutParams = indicatorParams
            when (style) {
                ProgressIndicatorStyle.SMALL -> {
                    indicator.indicatorSize = 16f.dpToPx.toInt()
                    indicator.indicatorInset = 12f.dpToPx.toInt()
                    indicator.trackThickness = 2f.dpToPx.toInt()
                }

                ProgressIndicatorStyle.LARGE -> {
                    // With LARGE, the indicator is 24dp wide with an 18dp inset and a 3dp track.
                    indicator.indicatorSize = 24f.dpToPx.toInt()
                    indicator.indicatorInset = 18f.dpToPx.toInt()
                    indicator.trackThickness = 3f.dpToPx.toInt()
                }
            }
            progress.addView(indicator)
            addView(progress)
        }

        val constraintSet = ConstraintSet()
        // clone copies the constraints of all children added so far, so this must come after every
        // addView call.
        constraintSet.clone(this)
        // Ties the card's bottom to the field's bottom, with -horizontalPad given as the margin.
        constraintSet.connect(card.id, ConstraintSet.BOTTOM, promoCodeInputField.id, ConstraintSet.BOTTOM, -horizontalPad)
        // applyTo writes the cloned constraints, plus the new bottom link, back onto the children.
        constraintSet.applyTo(this)
    }
}
