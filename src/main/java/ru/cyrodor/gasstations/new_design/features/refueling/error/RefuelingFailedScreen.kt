/*
 * Builds the refueling error view in code as a vertical LinearLayout with a fixed red warning
 * header, a message line and a close button. Its host fragment assigns onEvent and then calls
 * render with each new state. render only replaces the message text. A close click is reported
 * through onEvent. A window-insets listener keeps the bottom padding equal to the system bars'
 * bottom inset.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.error

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class RefuelingFailedScreen(context: Context) : LinearLayout(context), Contract.RefuelingScreen {
    /**
     * Stays null until the host assigns it, and clicks made before that are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null
    private val message: TextView
    private val close: Button

    override val view: View
        get() = this

    init {
        // The same offset is used for horizontal padding, the message's top margin and the
        // button's bottom margin.
        val sideOffset = 16.dpToPx
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        // The current bottom padding is kept here, and the insets listener below later replaces
        // it.
        setPadding(sideOffset, 24.dpToPx, sideOffset, paddingBottom)
        // The header is not stored in a field because render never changes it.
        MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.error_refueling)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            appearance(TextAppearance.HEADER_24_26)
            color(ru.cyrodor.ui.R.color.red_base)
            drawableWithIntrinsicBounds(ru.cyrodor.ui.R.drawable.ic_waring, 48)
            drawableTint(ru.cyrodor.ui.R.color.red_base)
            compoundDrawablePadding = 10.dpToPx
        }.also(::addView)
        message = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = sideOffset }
            gravity = Gravity.CENTER
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)
            // TextView has no addView, so this call goes to the enclosing LinearLayout and appends
            // the message below the header.
            addView(this)
        }
        close = MaterialButton(context, null, ru.cyrodor.ui.R.attr.materialSecondaryLightButton)
            .also { view ->
                view.id = View.generateViewId()
                view.text = view.getString(R.string.common_close)
                view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    // leftMargin and rightMargin belong to the fresh LayoutParams, so the side
                    // margins stay at their current values and only the top and bottom margins
                    // change.
                    setMargins(leftMargin, 36.dpToPx, rightMargin, sideOffset)
                }
                // The safe call makes a click while onEvent is null do nothing.
                view.setOnClickListener { onEvent?.invoke(Contract.Event.Stateless.CLOSE) }
                addView(view)
            }
        // The bottom padding is reset to the system bars' bottom inset, so the close button clears
        // the navigation bar. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                systemBarsInsets.bottom
            )
            insets
        }
    }

    /**
     * Only the message depends on state, and a null error sets the text to null, leaving the
     * message empty.
     */
    override fun render(state: Contract.State) {
        message.text = state.error?.getText(context)
    }
}
