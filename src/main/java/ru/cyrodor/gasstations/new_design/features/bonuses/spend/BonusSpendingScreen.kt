/*
 * Builds the bonus-spending form entirely in code: a title, a total-bonuses line, a rounded card
 * holding a numeric input and a use-all button, and a confirm button. User actions leave only
 * through onEvent, so clicks are dropped until a caller sets it. State comes back in through
 * render, which fills the labels, shows or clears the field error and rewrites the field text. The
 * field text is written from state only under set conditions, tracked in lastRenderedUsedBonuses,
 * so repeated renders don't wipe what the user is typing. The keyboard is shown once at
 * construction and hidden on detach.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.spend

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateMargins
import androidx.core.widget.addTextChangedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.text
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.hideSoftKeyboard
import ru.cyrodor.ui.common.showSoftKeyboard

class BonusSpendingScreen: ConstraintLayout, Contract.Screen {

    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val totalBonusesNumber: TextView
    private val useAllBonuses: Button
    private lateinit var bonusesInputField: TextInputLayout
    private val confirm: Button
    /**
     * Holds the last usedBonuses value written into the field. It starts as null, so a first
     * render whose usedBonuses is also null leaves the field untouched.
     */
    private var lastRenderedUsedBonuses: Any? = null

    constructor(context: Context) : super(context) {
        val strokeWidth = 1f.dpToPx.toInt()
        val dp9 = 9f.dpToPx.toInt()
        val dp10 = 10f.dpToPx.toInt()
        val dp16 = 16f.dpToPx.toInt()
        val dp18 = 18f.dpToPx.toInt()
        val dp20 = 20f.dpToPx.toInt()
        val dp32 = 32f.dpToPx.toInt()
        val dp33 = 33f.dpToPx.toInt()
        val dp51 = 51f.dpToPx.toInt()
        // The layout draws nothing itself; only its children draw.
        setWillNotDraw(true)

        //region title
        val title = MaterialTextView(context).also { textView ->
            textView.id = generateViewId()
            R.string.common_write_off_bonuses.takeIf { it != -1 }?.let { textView.setText(it) }
            ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToTop = PARENT_ID
                topMargin = dp32
            }.let { textView.layoutParams = it }
            textView.appearance(TextAppearance.HEADER_24_26)
            addView(textView)
        }
        //endregion title
        //region subtitle
        totalBonusesNumber = MaterialTextView(context).also { textView ->
            textView.id = generateViewId()
            // Width 0 with both horizontal sides tied to the parent makes the subtitle span the
            // full width, so CENTER_HORIZONTAL centres its text.
            ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = title.id
                topMargin = dp9
            }.let { textView.layoutParams = it }
            textView.gravity = Gravity.CENTER_HORIZONTAL
            textView.appearance(TextAppearance.BASE_2)
            textView.color(ru.cyrodor.ui.R.color.grey_text_small)
            addView(textView)
        }
        //endregion subtitle
        //region divider
        val divider = View(context).also { view ->
            view.id = generateViewId()
            // Both sizes are 0. The width spans the parent minus the 16dp side margins. The height
            // comes only from the top link to the subtitle and the bottom link to the input field
            // added in the constraint set below.
            ConstraintLayout.LayoutParams(0, 0).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = totalBonusesNumber.id
                updateMargins(left = dp16, top = dp16, right = dp16)
            }.let { view.layoutParams = it }
            view.background = view.cardShape(dp20.toFloat(), ru.cyrodor.ui.R.color.grey_base_half)
            addView(view)
        }
        //endregion divider
        //region use all bonuses
        useAllBonuses = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).also { button ->
            button.id = generateViewId()
            ConstraintLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                topToBottom = totalBonusesNumber.id
                endToEnd = divider.id
                // Keeps the wrap-content button within its constraints when its label is long.
                constrainedWidth = true
                // A 33dp top gap against the card's 16dp places the button 17dp below the card's
                // top edge, and the input field aligns its top to this button.
                updateMargins(top = dp33, right = dp16)
            }.let { button.layoutParams = it }
            // Both TextView's minHeight and View's minimumHeight are set, so neither lets the
            // button measure under 51dp.
            button.minHeight = dp51
            button.minimumHeight = dp51
            button.setPadding(dp16, dp10, dp16, dp10)
            button.strokeWidth = strokeWidth
            button.strokeColor = button.getColorStateList(ru.cyrodor.ui.R.color.green_base)
            button.backgroundTint(android.R.color.transparent)
            button.color(ru.cyrodor.ui.R.color.green_base)
            button.setOnClickListener { onEvent?.invoke(Contract.Event.UseAllBonusesClick) }
            addView(button)
        }
        //endregion use all bonuses
        //region bonuses input field
        TextInputLayout(
            context,
            null,
            ru.cyrodor.ui.R.attr.textInputWhiteBoxStyle
        ).also { layout ->
            layout.id = generateViewId()
            ConstraintLayout.LayoutParams(
                0,
                WRAP_CONTENT
            ).apply {
                // Width 0 together with endToStart on the button makes the field fill the card
                // space to the left of the button.
                startToStart = divider.id
                topToTop = useAllBonuses.id
                endToStart = useAllBonuses.id
                updateMargins(left = dp16, right = dp10)
            }.let { layout.layoutParams = it }
            // TextInputLayout has no minHeight, so this applies to the screen itself
            minHeight = dp51
            layout.minimumHeight = dp51
            layout.isHintEnabled = false
            TextInputEditText(layout.context).also { editText ->
                editText.id = generateViewId()
                editText.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                editText.minHeight = dp51
                editText.minimumHeight = dp51
                editText.setPadding(dp16, dp10, dp16, dp10)
                editText.inputType = InputType.TYPE_CLASS_NUMBER
                editText.imeOptions = EditorInfo.IME_ACTION_DONE
                // Any edit clears the current error, so a message shown by render disappears as
                // soon as the user changes the text.
                editText.addTextChangedListener(
                    beforeTextChanged = { _, _, _, _ -> },
                    onTextChanged = { _, _, _, _ -> },
                    afterTextChanged = {
                        bonusesInputField.error = null
                    },
                )
                editText.isFocusableInTouchMode = true
                // Caps input at nine characters, on top of the digits-only input type.
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BONUSES_EDIT_TEXT_MAX_SYMBOLS))
                editText.requestFocus()
                // Posted so the keyboard request runs from the view's message queue after
                // construction, once the view can take focus on screen.
                editText.post { editText.showSoftKeyboard() }
                layout.addView(editText)
            }
            addView(layout)
            // Assigned only here, after the text listener that reads it is installed; that
            // listener fires only on later edits, by which point this is set.
            bonusesInputField = layout
        }
        //endregion bonuses input field
        //region confirm
        confirm = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).also { button ->
            button.id = generateViewId()
            R.string.common_confirm.takeIf { it != -1 }?.let { button.text = button.getString(it) }
            ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = divider.id
                bottomToBottom = PARENT_ID
                updateMargins(left = dp16, top = dp20, right = dp16, bottom = dp16)
            }.let { button.layoutParams = it }
            // Hides the keyboard first, then sends the field's current text unparsed, whether
            // empty or not.
            button.setOnClickListener {
                button.hideSoftKeyboard()
                onEvent?.invoke(
                    Contract.Event.ConfirmEnteredBonusesClick(
                        bonusesInputField.text
                    )
                )
            }
            addView(button)
        }
        //endregion confirm
        //region constraints
        ConstraintSet().also { constraints ->
            constraints.clone(this)
            // Together with the field's endToStart, this links the field and the button to each
            // other horizontally.
            constraints.connect(useAllBonuses.id, ConstraintSet.START, bonusesInputField.id, ConstraintSet.END)
            // The card's height is 0 in its layout params, so this link to the field's bottom,
            // with a margin of minus 18dp, is what sets where the card ends.
            constraints.connect(divider.id, ConstraintSet.BOTTOM, bonusesInputField.id, ConstraintSet.BOTTOM, -dp18)
            constraints.applyTo(this)
        }
        //endregion constraints
    }

    override val view: View get() = this

    override fun onDetachedFromWindow() {
        // Hides the keyboard shown at construction so it doesn't stay open after this screen
        // leaves the window.
        hideSoftKeyboard()
        super.onDetachedFromWindow()
    }

    override fun render(state: Contract.State) {
        //region Total bonuses
        totalBonusesNumber.text = getString(
            R.string.charity_total_bonuses_number,
            state.totalBonuses
        )
        // If totalBonuses is fractional, toInt drops the fraction, so 150.7 gives 150 here and in
        // the use-all fill. The subtitle above receives the raw value.
        useAllBonuses.text = getString(
            R.string.charity_use_all_bonuses,
            state.totalBonuses.toInt()
        )
        // When buttonTextRes is null, the button keeps the text it already has, which starts as
        // common_confirm.
        state.buttonTextRes?.let { textRes -> confirm.text = getString(textRes) }
        //endregion Total bonuses
        //region Bonus not entered error
        if (state.shouldShowBonusNotEnteredError) {
            state.bonusesNotEnteredError?.consume {
                // With a null errorTextRes, any existing error stays as it is.
                state.errorTextRes?.let { textRes ->
                    bonusesInputField.error = getString(textRes)
                }
            }
            // Fills the field with the whole total as an integer, clears the error and puts the
            // cursor after the last digit; a total of 150 gives the text "150" with the cursor at
            // 3.
            state.useAllBonuses?.consume {
                val text = state.totalBonuses.toInt().toString()
                bonusesInputField.error = null
                bonusesInputField.text = text
                bonusesInputField.editText
                    ?.setSelection(text.length)
            }
        } else {
            // Outside error mode, the field text is replaced only when usedBonuses changes.
            if (state.usedBonuses != lastRenderedUsedBonuses) {
                lastRenderedUsedBonuses = state.usedBonuses
                bonusesInputField.text = state.usedBonuses
            }
        }
        //endregion Bonus not entered error
    }

    private companion object {
        /**
         * Sets the nine-character cap applied to the bonuses input.
         */
        @Deprecated("Generate dynamically")
        const val BONUSES_EDIT_TEXT_MAX_SYMBOLS = 9
    }
}
