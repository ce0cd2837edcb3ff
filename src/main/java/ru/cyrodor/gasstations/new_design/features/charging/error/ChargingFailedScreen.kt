/*
 * Builds a full-screen vertical layout in code with a fixed red warning heading, a message line
 * and a close button, and serves as the charging screen's view. The heading never changes. render
 * only updates the message from the state's error. A click on the button sends the CLOSE event
 * through onEvent, which the host must assign.
 */
package ru.cyrodor.gasstations.new_design.features.charging.error

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class ChargingFailedScreen(
    context: Context,
) : LinearLayout(context), ChargingContract.ChargingScreen {

    override var onEvent: ((ChargingContract.Event) -> Unit)? = null

    private val message: TextView
    private val close: Button

    init {
        // This 16dp value is reused for the side padding, the message's top margin and the
        // button's bottom margin.
        val padding = 16.dpToPx
        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        orientation = VERTICAL
        // Bottom padding keeps its current value here, and the insets listener below later
        // replaces it with the system bar height.
        setPadding(padding, 24.dpToPx, padding, paddingBottom)

        MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.charging_error)
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            gravity = Gravity.CENTER
            appearance(TextAppearance.HEADER_24_26)
            color(ru.cyrodor.ui.R.color.red_base)
            drawableWithIntrinsicBounds(ru.cyrodor.ui.R.drawable.ic_waring, 48)
            drawableTint(ru.cyrodor.ui.R.color.red_base)
            compoundDrawablePadding = 10.dpToPx

            addView(this)
        }

        // The message stays empty until render runs, and its top margin reuses the 16dp padding.
        message = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = padding
            }

            gravity = Gravity.CENTER
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)

            addView(this)
        }

        // The third constructor argument is a theme attribute that supplies the button's default
        // style.
        close = MaterialButton(context, null, ru.cyrodor.ui.R.attr.materialSecondaryLightButton).apply {
            id = View.generateViewId()
            text = getString(R.string.common_close)
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(leftMargin, 36.dpToPx, rightMargin, padding)
            }

            // Clicks that happen before the host assigns onEvent are ignored, because onEvent is
            // still null.
            setOnClickListener { onEvent?.invoke(ChargingContract.Event.Stateless.CLOSE) }

            addView(this)
        }

        // Only the bottom padding follows the system bars, so the button stays above the
        // navigation bar. The insets are returned unchanged so that child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v.updatePadding(bottom = bars.bottom)

            insets
        }
    }

    override val view: View get() = this

    override fun render(state: ChargingContract.State) {
        // When the state has no error, the text is set to null and the message is cleared.
        message.text = state.error?.getText(context)
    }
}
