/*
 * Builds in code a rounded bottom-sheet view asking the user to confirm cancelling an order: a
 * title, a description, an initially hidden hint about used bonuses, and two equal-width buttons
 * in a row. The host sets onEvent and then feeds states to render, which fills and shows the hint
 * only when the order has selected bonuses. The no button reports BACK_CLICK through onEvent, and
 * only the hint changes after init.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_payment_cancel

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textAppearance

/**
 * Экран отмены заказа, оплачиваемого через СБП
 */
class ChargingSbpPaymentCancelScreen(context: Context) : ConstraintLayout(context),
    ChargingContract.ChargingScreen {
    override val view: View
        get() = this
    /**
     * Null until the host assigns it; a click before then is ignored because of the safe invoke.
     */
    override var onEvent: ((ChargingContract.Event) -> Unit)? = null

    /**
     * Kept as a field because render updates it after init; every other child is only a local.
     */
    private val usedBonusesHint: TextView

    init {
        // Spacings are fixed in dp and converted to whole pixels once, since layout params take
        // ints.
        val buttonsSpacing = 13f.dpToPx.toInt()
        val regularPadding = 16f.dpToPx.toInt()
        val textSpacing = 19f.dpToPx.toInt()
        val buttonsTopSpacing = 37f.dpToPx.toInt()

        setWillNotDraw(true)
        setPadding(regularPadding, 32f.dpToPx.toInt(), regularPadding, 43f.dpToPx.toInt())
        background = bottomSheetShape(
            20f.dpToPx,
        )

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.cancel_order)
            // Width 0 with both sides constrained to the parent makes the text fill the space
            // between the paddings, so centered gravity centers each line.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToTop = PARENT_ID
            }
            gravity = Gravity.CENTER
            appearance(TextAppearance.HEADER_24_26)
        }
        addView(title)

        val description = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.cancel_order_description)
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = title.id
                topMargin = textSpacing
            }
            gravity = Gravity.CENTER

            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
        }
        addView(description)

        val bonusesHint = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = description.id
                topMargin = textSpacing
            }
            gravity = Gravity.CENTER

            textAppearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)

            isVisible = false
        }
        addView(bonusesHint)
        usedBonusesHint = bonusesHint

        val buttonCancel = MaterialButton(context, null, ru.cyrodor.ui.R.attr.materialSecondaryDestructiveButton).apply {
            id = View.generateViewId()
            text = getString(R.string.common_cancel_confirmation)
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                // Anchored below the hint; while the hint is gone, ConstraintLayout uses
                // goneTopMargin instead, so the gap above the buttons stays 37 dp either way.
                topToBottom = usedBonusesHint.id
                bottomToBottom = PARENT_ID
                goneTopMargin = buttonsTopSpacing
                topMargin = buttonsTopSpacing
            }
            setOnClickListener {}
        }
        addView(buttonCancel)

        val buttonNo = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.cancel_order_no)
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Its start follows the cancel button's end and its vertical position matches that
                // button; the opposite chain link is added after both buttons exist.
                startToEnd = buttonCancel.id
                endToEnd = PARENT_ID
                constraintVertically(buttonCancel.id, buttonCancel.id)
                marginStart = buttonsSpacing
            }
            setOnClickListener { onEvent?.invoke(ChargingContract.Event.Stateless.BACK_CLICK) }
        }
        addView(buttonNo)

        // Связываем кнопки в горизонтальную цепочку
        ConstraintSet().apply {
            // Cloning copies the constraints already set through layout params, so applyTo adds
            // the missing link without dropping them; the cancel button's params were built before
            // the no button had an id. With both widths 0, the chain splits the row equally, less
            // the 13 dp margin.
            clone(this@ChargingSbpPaymentCancelScreen)
            connect(buttonCancel.id, ConstraintSet.END, buttonNo.id, ConstraintSet.START)
            applyTo(this@ChargingSbpPaymentCancelScreen)
        }
    }

    override fun render(state: ChargingContract.State) {
        // Text is only formatted for a positive amount: for selectedBonuses 150.0 the hint gets
        // the string resource filled with 150.0 through toStringAsSum, while for 0.0 the text is
        // left unchanged.
        if (state.order.selectedBonuses > 0.0) {
            usedBonusesHint.text = getString(R.string.cancel_order_used_bonuses_hint, state.order.selectedBonuses.toStringAsSum())
        }

        // Visibility is set on every render, so a state with 0.0 hides a hint that an earlier
        // state filled.
        usedBonusesHint.isVisible = state.order.selectedBonuses > 0.0
    }
}
