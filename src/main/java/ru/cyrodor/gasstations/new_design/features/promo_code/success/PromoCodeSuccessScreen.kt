/*
 * Builds the promo-code success view in code as a vertical LinearLayout: a centered title with a
 * success icon, the code in a rounded grey pill, and a full-width close button. Property
 * initializers and the init block run in declaration order, so the title is added first, then the
 * code, then the button. render updates only the two texts, and the button reports clicks through
 * onEvent.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.success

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
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class PromoCodeSuccessScreen @JvmOverloads constructor(context: Context) : LinearLayout(context),
    Contract.Screen {

    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * The layout itself is the screen's view, so the fragment can return it directly from
     * onCreateView.
     */
    override val view: View
        get() = this

    private val title: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        setPadding(16f.dpToPx.toInt(), paddingTop, 16f.dpToPx.toInt(), paddingBottom)
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title spans the full
        // width and its text is centered.
        layoutParams = LinearLayout.LayoutParams(-1, -2)
        gravity = Gravity.CENTER
        appearance(TextAppearance.HEADER_24_26)
        drawableTint(R.color.green_base)
        drawableWithIntrinsicBounds(R.drawable.ic_success_70, 48)
        compoundDrawablePadding = 10f.dpToPx.toInt()
        this@PromoCodeSuccessScreen.addView(this)
    }

    private val promoCode: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        // Wrap-content width with horizontal centering keeps the pill only as wide as the code
        // text.
        layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
            topMargin = 23f.dpToPx.toInt()
            gravity = Gravity.CENTER_HORIZONTAL
        }
        setPadding(14f.dpToPx.toInt(), 4f.dpToPx.toInt(), 14f.dpToPx.toInt(), 4f.dpToPx.toInt())
        appearance(TextAppearance.HEADER_21_30)
        background = cardShape(20f.dpToPx, R.color.grey_base_half)
        this@PromoCodeSuccessScreen.addView(this)
    }

    init {
        // The layout draws nothing of its own; only its children paint.
        setWillNotDraw(true)
        orientation = VERTICAL
        setPadding(16f.dpToPx.toInt(), 40f.dpToPx.toInt(), 16f.dpToPx.toInt(), 48f.dpToPx.toInt())

        MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(ru.cyrodor.gasstations.presentation.R.string.common_close)
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                setMargins(leftMargin, 46f.dpToPx.toInt(), rightMargin, bottomMargin)
            }
            this@PromoCodeSuccessScreen.addView(this)
            // A click before onEvent is assigned is dropped because of the safe call.
            setOnClickListener {
                onEvent?.invoke(Contract.Event.CloseClick)
            }
        }
    }

    /**
     * A null field sets that TextView's text to empty.
     */
    override fun render(state: Contract.State) {
        title.text = state.title
        promoCode.text = state.code
    }

}
