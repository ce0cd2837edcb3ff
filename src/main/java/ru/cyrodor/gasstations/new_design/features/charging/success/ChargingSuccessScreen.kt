/*
 * Builds in code the screen shown once charging has finished. It has a rounded, shadowed sheet
 * with a success header, a pill with the charged total, and three full-width buttons. The view
 * hands itself to the host through the ChargingContract screen interface. Button clicks become
 * contract events passed through the nullable onEvent callback. A window-insets listener lifts the
 * close button above the system bars. Only the total text changes after construction, and it is
 * set on each render call.
 */
package ru.cyrodor.gasstations.new_design.features.charging.success

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

internal class ChargingSuccessScreen(context: Context) : LinearLayout(context),
    ChargingContract.ChargingScreen {

    /**
     * The layout itself is the screen's view, so the host attaches this instance directly.
     */
    override val view: View get() = this

    /**
     * Stays null until the host assigns it; every click handler uses a safe call, so clicks made
     * before that are silently dropped.
     */
    override var onEvent: ((ChargingContract.Event) -> Unit)? = null

    /**
     * Written only by render; the other labels are fixed at construction.
     */
    private lateinit var totalAmount: TextView

    private lateinit var instructionButton: Button
    private lateinit var detailsButton: Button
    /**
     * Kept as a field because the insets listener rewrites its bottom margin after layout has been
     * built.
     */
    private lateinit var close: Button

    init {
        val margin4 = 4.dpToPx
        val margin10 = 10.dpToPx
        val margin14 = 14.dpToPx
        val margin16 = 16.dpToPx

        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The root draws nothing of its own; background and shadow belong to the inner container.
        setWillNotDraw(true)
        orientation = VERTICAL
        // Clipping is turned off here and on the next line so the container's elevation shadow is
        // not cut at the root's bounds.
        clipToPadding = false
        clipChildren = false

        val container = LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // Sets a 47dp top and 16dp sides but keeps whatever bottom padding the container
            // already has.
            setPadding(margin16, 47.dpToPx, margin16, this.paddingBottom)
            orientation = VERTICAL
            val shape = bottomSheetShape(20f.dpToPx)
            setElevationWithShadow()
            background = shape
        }
        MaterialTextView(container.context).apply {
            id = View.generateViewId()
            setText(R.string.charging_complete)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            gravity = Gravity.CENTER_HORIZONTAL
            drawableWithIntrinsicBounds(ru.cyrodor.ui.R.drawable.ic_success_70, Gravity.TOP)
            drawableTint(ru.cyrodor.ui.R.color.green_base)
            compoundDrawablePadding = margin10
            appearance(TextAppearance.HEADER_24_26)
            container.addView(this)
        }
        totalAmount = MaterialTextView(container.context).apply {
            id = View.generateViewId()
            // Wrap-content width with centre gravity makes the card background hug the text as a
            // pill instead of spanning the sheet.
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = 19.dpToPx
                gravity = Gravity.CENTER_HORIZONTAL
            }
            appearance(TextAppearance.HEADER_21_30)
            // A 52dp corner radius on a short label rounds its ends fully.
            background = cardShape(52f.dpToPx, ru.cyrodor.ui.R.color.grey_base_half)
            setPadding(margin14, margin4, margin14, margin4)
            container.addView(this)
        }

        instructionButton = MaterialButton(
            container.context,
            null,
            ru.cyrodor.ui.R.attr.materialSecondaryLightButton
        ).apply {
            id = View.generateViewId()
            text = this.getString(R.string.charging_connector_how_disconnect)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = 55.dpToPx
            }
            setOnClickListener {
                // Asks for the instructions of the disconnect-charging scenario specifically.
                onEvent?.invoke(ChargingContract.Event.InstructionsClick(InstructionScenario.DISCONNECT_CHARGING))
            }
            container.addView(this)
        }
        detailsButton = MaterialButton(
            container.context,
            null,
            ru.cyrodor.ui.R.attr.materialSecondaryLightButton
        ).apply {
            id = View.generateViewId()
            text = this.getString(R.string.common_operation_details)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = margin10
            }
            setOnClickListener {
                onEvent?.invoke(ChargingContract.Event.OpenDetailsOrder)
            }
            container.addView(this)
        }
        close = MaterialButton(
            container.context,
            null,
            com.google.android.material.R.attr.materialButtonStyle
        ).apply {
            id = View.generateViewId()
            text = this.getString(R.string.common_close)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Keeps the existing side margins; the 16dp bottom margin only lasts until the
                // first insets arrive and the listener replaces it.
                setMargins(leftMargin, margin10, rightMargin, margin16)
            }
            setOnClickListener {
                onEvent?.invoke(ChargingContract.Event.Stateless.CLOSE)
            }
            container.addView(this)
        }
        addView(container)

        // Keeps the close button above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).also { systemBarsInsets ->
                with(close) {
                    updateLayoutParams<MarginLayoutParams> {
                        // Adds the bottom system-bar inset to the base margin; for example, at
                        // density 2, 16dp is 32px, so a 48px navigation bar gives an 80px margin.
                        bottomMargin = systemBarsInsets.bottom + margin16
                    }
                }
            }
            // Returns the insets object it received, not consumed, so the listener does not use
            // them up.
            insets
        }
    }

    /**
     * The text becomes null, clearing the pill, when there is no progress, no amountComplete, or
     * no shop currency. Otherwise the amount is formatted with the shop's currency, and each call
     * overwrites the last value.
     */
    override fun render(state: ChargingContract.State) = with(state) {
        totalAmount.text = progress?.amountComplete
            ?.let { order.shop?.currency?.formatted(context, it) }
    }
}
