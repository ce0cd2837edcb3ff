/*
 * Builds in code a bonus write-off screen: a title, the available-bonus count, a card holding a
 * numeric input and a button that fills in the whole balance, and a confirm button below the card.
 * render() copies the order's available bonuses into availableBonusesValue and the two labels, and
 * both click handlers read that field later, so a screen that has not been rendered acts as if the
 * balance were 0. On confirm, the entered amount is capped at the floored balance and sent through
 * onEvent, while a blank or zero entry is sent as a back click. The final ConstraintSet pass links
 * views by their generated ids, so it runs after every view is added.
 */
package ru.cyrodor.gasstations.new_design.features.charging.bonuses

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.math.floor
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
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

class ChargingBonusesScreen(context: Context) : ConstraintLayout(context), ChargingContract.ChargingScreen {

    /**
     * Last balance passed to render, and 0.0 until the first render. The click handlers read this
     * rather than the labels, so the fraction is kept here and floored where it is used.
     */
    private var availableBonusesValue: Double = 0.0
    private val totalBonusesNumber: TextView
    private val useAllBonuses: Button
    private val confirm: Button
    /**
     * lateinit because the text watcher and click listeners are created before it is assigned
     * after the input block. They only run after construction, when it is already set.
     */
    private lateinit var bonusesInputField: TextInputLayout

    override var onEvent: ((ChargingContract.Event) -> Unit)? = null

    /**
     * Both labels come from the same value. The button label truncates with toInt(), so 123.7
     * shows 123, which matches the floor used by the button's fill for non-negative balances.
     */
    override fun render(state: ChargingContract.State) {
        availableBonusesValue = state.order.availableBonuses
        totalBonusesNumber.text = getString(
            R.string.charity_total_bonuses_number, state.order.availableBonuses,
        )
        useAllBonuses.text = getString(
            R.string.charity_use_all_bonuses, state.order.availableBonuses.toInt(),
        )
    }

    override val view: View get() = this

    init {
        // Pixel sizes are computed once from dp. dp20 stays a Float because cardShape receives it
        // as one, and it becomes an Int only for the confirm button's top margin.
        val dp1 = 1f.dpToPx.toInt()
        val dp9 = 9f.dpToPx.toInt()
        val dp10 = 10f.dpToPx.toInt()
        val dp16 = 16f.dpToPx.toInt()
        val dp18 = 18f.dpToPx.toInt()
        val dp20 = 20f.dpToPx
        val dp32 = 32f.dpToPx.toInt()
        val dp33 = 33f.dpToPx.toInt()
        val dp51 = 51f.dpToPx.toInt()

        setWillNotDraw(true)

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.common_write_off_bonuses)
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToTop = ConstraintSet.PARENT_ID
                topMargin = dp32
            }
            appearance(TextAppearance.HEADER_24_26)
        }
        addView(title)

        totalBonusesNumber = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToBottom = title.id
                topMargin = dp9
            }
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)
        }
        addView(totalBonusesNumber)

        // Zero width and height make this card stretch to its constraints. Its bottom is tied only
        // later by the ConstraintSet, so its height comes from that step.
        val separator = View(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToBottom = totalBonusesNumber.id
                // Keeps the existing bottom margin, because the bottom offset is given by the
                // ConstraintSet connection.
                setMargins(dp16, dp16, dp16, bottomMargin)
            }
            background = cardShape(dp20, ru.cyrodor.ui.R.color.grey_base_half)
        }
        addView(separator)

        val useAllButton = MaterialButton(
            context, null, com.google.android.material.R.attr.materialButtonStyle,
        ).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // Both the card and this button sit below the bonus count. With the card's top
                // margin at 16dp and this one at 33dp, the button starts 17dp inside the card.
                topToBottom = totalBonusesNumber.id
                // A 16dp end margin aligns the button to the card's right side. constrainedWidth
                // keeps a long label within the bounds set by this link and by the start link
                // added in the ConstraintSet step.
                endToEnd = separator.id
                constrainedWidth = true
                setMargins(leftMargin, dp33, dp16, bottomMargin)
            }
            minHeight = dp51
            minimumHeight = dp51
            setPadding(dp16, dp10, dp16, dp10)
            strokeWidth = dp1
            strokeColor = getColorStateList(ru.cyrodor.ui.R.color.green_base)
            backgroundTint(android.R.color.transparent)
            color(ru.cyrodor.ui.R.color.green_base)

            setOnClickListener {
                // Fills the field with the whole-number part of the balance, so 45.9 becomes "45".
                // Confirming then goes through the same capping as a typed value.
                bonusesInputField.text = floor(availableBonusesValue).toInt().toString()
            }
        }
        addView(useAllButton)
        useAllBonuses = useAllButton

        val inputLayout = TextInputLayout(
            context, null, ru.cyrodor.ui.R.attr.textInputWhiteBoxStyle,
        ).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // Zero width between the card's start and the button's start lets the field take
                // whatever width the button leaves. endToStart pairs with the ConstraintSet link
                // from the button back to this field.
                startToStart = separator.id
                topToTop = useAllButton.id
                endToStart = useAllButton.id
                setMargins(dp16, topMargin, dp10, bottomMargin)
            }
            this@ChargingBonusesScreen.minHeight = dp51
            minimumHeight = dp51
            isHintEnabled = false

            val editText = TextInputEditText(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                inputType = InputType.TYPE_CLASS_NUMBER
                minHeight = dp51
                minimumHeight = dp51
                setPadding(dp16, dp10, dp16, dp10)
                inputType = InputType.TYPE_CLASS_NUMBER
                imeOptions = EditorInfo.IME_ACTION_DONE

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    // Clears any error shown on the field as soon as its text changes. The other
                    // two callbacks are required by TextWatcher and do nothing.
                    override fun afterTextChanged(s: Editable?) {
                        bonusesInputField.error = null
                    }
                })

                // Focus is taken during construction so typing can start at once. Showing the
                // keyboard is posted so it runs after construction returns and the view is in a
                // window.
                isFocusableInTouchMode = true
                requestFocus()
                post {
                    showSoftKeyboard()
                }
            }
            addView(editText)
        }
        addView(inputLayout)
        bonusesInputField = inputLayout

        val confirmButton = MaterialButton(
            context, null, com.google.android.material.R.attr.materialButtonStyle,
        ).apply {
            id = View.generateViewId()
            text = getString(R.string.common_confirm)
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                // Spans the parent minus 16dp on each side, sits below the card and is pinned to
                // the parent's bottom.
                topToBottom = separator.id
                bottomToBottom = ConstraintSet.PARENT_ID
                setMargins(dp16, dp20.toInt(), dp16, dp16)
            }

            setOnClickListener {
                hideSoftKeyboard()

                val text = bonusesInputField.text
                // A blank entry or any entry equal to zero, such as "0" or "000", leaves without
                // applying bonuses by sending the back click.
                if (text.isNullOrBlank() || text.toDouble() == 0.0) {
                    onEvent?.invoke(ChargingContract.Event.Stateless.BACK_CLICK)
                } else {
                    // A number too long for Int is treated as the largest Int, so it caps below.
                    val donateBonuses = text.toIntOrNull() ?: Int.MAX_VALUE
                    // The balance is floored and then clamped, so a negative balance applies 0
                    // bonuses. With a balance of 123.7, an entry of 500 gives 123 and an entry of
                    // 50 gives 50.
                    val availableBonuses = floor(availableBonusesValue).toInt().coerceAtLeast(0)
                    val appliedBonuses = minOf(donateBonuses, availableBonuses)

                    // The flag records whether the applied amount equals the whole floored
                    // balance. It is true for the 500 → 123 case above and false for 50.
                    AnalyticsManager.logEvent(
                        RedesignAnalyticEvent.GsOrderFinalBonusesChange(
                            availableBonuses == appliedBonuses,
                        ),
                    )

                    // The capped amount is sent as a Double. This view does not change its own
                    // state here.
                    onEvent?.invoke(
                        ChargingContract.Event.ConfirmEnteredBonusesClick(
                            appliedBonuses.toDouble(),
                        ),
                    )
                }
            }
        }
        addView(confirmButton)
        confirm = confirmButton

        // Chain the button after the input field and stretch the card down to the input row.
        val constraintSet = ConstraintSet()
        // Copies the constraints already set through each child's layout params. The connections
        // below are added on top of them, and applyTo writes the combined set back.
        constraintSet.clone(this)
        // Together with the field's endToStart, this links the two views both ways so they share
        // the row.
        constraintSet.connect(
            useAllBonuses.id, ConstraintSet.START,
            bonusesInputField.id, ConstraintSet.END,
        )
        // The card's bottom follows the input field's bottom, with -dp18 passed as the margin for
        // that link.
        constraintSet.connect(
            separator.id, ConstraintSet.BOTTOM,
            bonusesInputField.id, ConstraintSet.BOTTOM,
            -dp18,
        )
        constraintSet.applyTo(this)
    }

}
