/*
 * Builds the screen for writing off bonuses during refueling as a ConstraintLayout assembled
 * entirely in code, and reports the user's choice through the Contract event callback. render
 * stores the available bonus amount in a field and shows it in the total label and the use-all
 * button. The use-all button fills the input from that stored amount, and confirm clamps the
 * entered value to it before emitting an event. Views are created in dependency order, and a
 * ConstraintSet applied last adds the links that need views created later.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.bonuses

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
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

import java.math.BigDecimal

import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.text
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.hideSoftKeyboard
import ru.cyrodor.ui.common.showSoftKeyboard

class RefuelingBonusesScreen(
    context: Context
) : ConstraintLayout(context), Contract.RefuelingScreen {

    /**
     * Every user action leaves the screen only through this callback; while it is null, clicks are
     * dropped silently.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    override val view: View
        get() = this

    /**
     * Filled only by render, so it stays empty until the first state arrives.
     */
    private val totalBonusesNumber: TextView
    /**
     * lateinit because the use-all click listener refers to this field before the field is created
     * further down in init.
     */
    private lateinit var bonusesInputField: TextInputLayout
    private val useAllBonuses: Button
    private val confirm: Button
    /**
     * Cached copy of the order's available bonuses for the click handlers; it stays 0.0 until
     * render runs.
     */
    private var availableBonusesValue = 0.0

    /**
     * Must run before the buttons are used, otherwise use-all writes "0" and confirm clamps any
     * entry to 0.0.
     */
    override fun render(state: Contract.State) {
        availableBonusesValue = state.order.availableBonuses

        totalBonusesNumber.text = getString(
            id = R.string.charity_total_bonuses_number,
            state.order.availableBonuses
        )

        // toInt truncates, so 150.9 available bonuses are shown as 150 on the button, while a
        // click still fills in the exact amount.
        useAllBonuses.text = getString(
            id = R.string.charity_use_all_bonuses,
            state.order.availableBonuses.toInt()
        )
    }

    init {
        val mTabletSpacing1 = 1f.dpToPx.toInt()
        val mTabletSpacing9 = 9f.dpToPx.toInt()
        val mTabletSpacing10 = 10f.dpToPx.toInt()
        val mTabletSpacing16 = 16f.dpToPx.toInt()
        val mTabletSpacing18 = 18f.dpToPx.toInt()
        // Left as a Float because cardShape takes it as the corner radius; the confirm margin
        // converts it to Int separately.
        val mTabletSpacing20 = 20f.dpToPx
        val mTabletSpacing32 = 32f.dpToPx.toInt()
        val mTabletSpacing33 = 33f.dpToPx.toInt()
        val mTabletSpacing51 = 51f.dpToPx.toInt()
        // The container draws nothing itself; only its children draw.
        setWillNotDraw(true)

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToTop = LayoutParams.PARENT_ID
                topMargin = mTabletSpacing32
            }
            layoutParams = lp
            setText(R.string.common_write_off_bonuses)
            appearance(TextAppearance.HEADER_24_26)
            addView(this)
        }
        totalBonusesNumber = MaterialTextView(context).apply {
            id = View.generateViewId()
            val lp = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = title.id
                topMargin = mTabletSpacing9
            }
            layoutParams = lp
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)
            addView(this)
        }
        // A rounded grey card behind the input row. Its bottom edge is connected only by the
        // ConstraintSet at the end of init.
        val divider = View(context).apply {
            id = View.generateViewId()
            val lp = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = totalBonusesNumber.id
                setMargins(mTabletSpacing16, mTabletSpacing16, mTabletSpacing16, bottomMargin)
            }
            layoutParams = lp
            background = cardShape(corners = mTabletSpacing20, ru.cyrodor.ui.R.color.grey_base_half)
            addView(this)
        }
        // Outlined style: a transparent tint with a 1dp green stroke and green text.
        useAllBonuses = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialButtonStyle
        ).apply {
            id = View.generateViewId()
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToBottom = totalBonusesNumber.id
                endToEnd = divider.id
                constrainedWidth = true
                setMargins(leftMargin, mTabletSpacing33, mTabletSpacing16, bottomMargin)
            }
            layoutParams = lp
            minHeight = mTabletSpacing51
            // Both minimum heights are set so that neither the TextView floor nor the View floor
            // drops below 51dp.
            minimumHeight = mTabletSpacing51
            setPadding(mTabletSpacing16, mTabletSpacing10, mTabletSpacing16, mTabletSpacing10)
            strokeWidth = mTabletSpacing1
            strokeColor = getColorStateList(ru.cyrodor.ui.R.color.green_base)
            backgroundTint(android.R.color.transparent)
            color(ru.cyrodor.ui.R.color.green_base)
            setOnClickListener {
                // stripTrailingZeros followed by toPlainString writes whole amounts without a
                // fraction or an exponent. 150.0 becomes "150" rather than "150.0" or "1.5E+2",
                // and 150.5 stays "150.5".
                bonusesInputField.text =
                    BigDecimal.valueOf(availableBonusesValue)
                        .stripTrailingZeros()
                        .toPlainString()
            }
            addView(this)
        }
        bonusesInputField = TextInputLayout(context, null, ru.cyrodor.ui.R.attr.textInputWhiteBoxStyle).apply {
            id = View.generateViewId()
            // Sits to the left of the use-all button and shares its top edge. The link from the
            // button back to this field is added later by the ConstraintSet.
            val lp = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = divider.id
                topToTop = useAllBonuses.id
                endToStart = useAllBonuses.id
                setMargins(mTabletSpacing16, topMargin, mTabletSpacing10, bottomMargin)
            }
            layoutParams = lp
            this@RefuelingBonusesScreen.minHeight = mTabletSpacing51
            minimumHeight = mTabletSpacing51
            isHintEnabled = false
            addView(TextInputEditText(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                minHeight = mTabletSpacing51
                minimumHeight = mTabletSpacing51
                setPadding(mTabletSpacing16, mTabletSpacing10, mTabletSpacing16, mTabletSpacing10)
                inputType = InputType.TYPE_CLASS_NUMBER
                imeOptions = EditorInfo.IME_ACTION_DONE
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Any validation error shown on the layout is cleared as soon as the user
                        // edits the text.
                        bonusesInputField.error = null
                    }
                })
                isFocusableInTouchMode = true
                requestFocus()
                // Posting defers the keyboard request until the field has been attached and
                // focused, rather than running it while init is still building the views.
                post {
                    showSoftKeyboard()
                }
            })
            this@RefuelingBonusesScreen.addView(this)
        }
        confirm = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.common_confirm)
            val lp = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = divider.id
                bottomToBottom = LayoutParams.PARENT_ID
                setMargins(mTabletSpacing16, mTabletSpacing20.toInt(), mTabletSpacing16, mTabletSpacing16)
            }
            layoutParams = lp
            // The keyboard is hidden first, so it closes whether the user confirms or goes back.
            setOnClickListener {
                hideSoftKeyboard()
                val bonusesText = bonusesInputField.text

                // An empty, blank or zero entry is treated as a cancel and sends the back event
                // instead of a write-off.
                if (!bonusesText.isNullOrBlank() && bonusesText.toDouble() != 0.0) {
                    var enteredBonuses = bonusesText.toDouble()

                    // Never write off more than is available
                    if (enteredBonuses >= availableBonusesValue) {
                        enteredBonuses = availableBonusesValue
                    }
                    // With 150.5 available, an entry of 200 is clamped to 150.5 and gives true,
                    // while an entry of 100 gives false.
                    val isFullBonuses = enteredBonuses == availableBonusesValue

                    // The analytics event is logged before the confirm event is dispatched.
                    AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalBonusesChange(isFullBonuses))

                    onEvent?.invoke(Contract.Event.ConfirmEnteredBonusesClick(enteredBonuses))
                } else {
                    onEvent?.invoke(Contract.Event.Stateless.BACK_CLICK)
                }
            }
            addView(this)
        }

        // clone copies the params of the children already added, so this block has to run after
        // every addView. The first connect pairs the button's start with the field's end, which
        // the button's own params could not do before the field existed.
        val constraints = ConstraintSet().apply {
            clone(this@RefuelingBonusesScreen)
            connect(useAllBonuses.id, ConstraintSet.START, bonusesInputField.id, ConstraintSet.END)
            // This gives the divider its missing bottom edge, tying it to the field's bottom with
            // a margin of minus 18dp, so the card's height depends on the input row.
            connect(
                divider.id,
                ConstraintSet.BOTTOM,
                bonusesInputField.id,
                ConstraintSet.BOTTOM, -mTabletSpacing18
            )
        }

        constraints.applyTo(this)
    }
}
