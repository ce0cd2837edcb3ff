/*
 * Builds the success layout in code as a vertical, horizontally centred column. It holds a header
 * with a success icon above it, a rounded text showing the donated bonus count, and a full-width
 * close button. render fills in the count from the state. Button clicks are forwarded as
 * CloseClick through onEvent, which the owner has to set.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate.success

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString

class CharityDonateSuccessScreen(context: Context): LinearLayout(context), Contract.Screen {
    /**
     * Set by the owning fragment; while it is null, close clicks are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * The only child kept after init, because render has to update its text.
     */
    private val bonusesDonated: TextView

    init {
        val mediumMargin = 4.dpToPx
        val mediumPadding = 14.dpToPx
        val bigPadding = 16.dpToPx

        // The column draws nothing itself, so its onDraw is skipped while the children still draw.
        setWillNotDraw(true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Only the horizontal padding changes; the current top and bottom padding are kept.
        setPadding(bigPadding, paddingTop, bigPadding, paddingBottom)

        MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.charity_donate_succeed)
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = getIntDimen(R.dimen.charity_donate_result_top_margin)
            }.apply(::setLayoutParams)
            appearance(TextAppearance.HEADER_24_26)

            // The icon sits above the header text, tinted with green_base, with 11dp between the
            // icon and the text.
            drawableWithIntrinsicBounds(ru.cyrodor.ui.R.drawable.ic_success_70, Gravity.TOP)
            drawableTint(ru.cyrodor.ui.R.color.green_base)
            setCompoundDrawablePadding(11.dpToPx
            )
        }.apply(::addView)
        bonusesDonated = MaterialTextView(context).apply {
            id = View.generateViewId()
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = 19.dpToPx
            }.apply(::setLayoutParams)
            // Uses 4dp vertical and 14dp horizontal padding, which together with the 20dp corners
            // gives the count a pill look.
            setPadding(mediumPadding, mediumMargin, mediumPadding, mediumMargin)
            appearance(TextAppearance.HEADER_21_30)
            background = cardShape(corners = 20f.dpToPx, colorRes = ru.cyrodor.ui.R.color.grey_base_half)
        }.apply(::addView)

        MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.common_close)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getIntDimen(R.dimen.charity_donate_result_close_button_top_margin)
                // The bottom margin reuses the 16dp side padding.
                bottomMargin = bigPadding
            }
            setOnClickListener {
                onEvent?.invoke(Contract.Event.CloseClick)
            }
        }.apply(::addView)
    }

    override val view: View
        get() = this

    override fun render(state: Contract.State) {
        // A null count leaves the previous text untouched. For bonuses = 5, the text is "5 "
        // followed by the common_bonuses_plurals form chosen for 5 in the current locale, with 5
        // also passed as the format argument.
        state.bonuses?.let { bonuses ->
            val text = "$bonuses ${
                context.resources.getQuantityString(R.plurals.common_bonuses_plurals, bonuses, bonuses)
            }"
            bonusesDonated.text = text
        }
    }
}
