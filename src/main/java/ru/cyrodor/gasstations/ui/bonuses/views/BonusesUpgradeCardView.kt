/*
 * A dismissible upgrade banner. Taps on its inner layout are forwarded to the view's own click
 * handling, while the close button reports through onCloseClicked.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.common.CircleImageButton

class BonusesUpgradeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val clickableLayout by lazy { findViewById<LinearLayout>(R.id.bonuses_upgrade_card_clickable_layout) }
    private val closeButton by lazy { findViewById<CircleImageButton>(R.id.bonuses_upgrade_card_close_button) }

    var onCloseClicked: (() -> Unit)? = null

    init {
        inflate(context, R.layout.bonuses_upgrade_card_view, this)
        // performClick fires whatever listener the host set on this view itself, so the host
        // attaches its handler to the banner rather than to the inner layout.
        clickableLayout.setOnClickListener { performClick() }
        closeButton.setOnClickListener { onCloseClicked?.invoke() }
    }

}
