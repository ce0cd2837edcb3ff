/*
 * A single-line, tappable card row for the appeals list, built entirely in code. The constructor
 * fixes sizes in dp, the text style, the shadow, a rounded background with press feedback and a
 * trailing arrow icon. bind then sets the title and a leading status icon for each item, and the
 * adapter calls it again whenever a view is reused.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.list.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealListItem
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class AppealItemView(context: Context) : MaterialTextView(context) {
    init {
        val elevation = 2f.dpToPx
        val drawablePadding = 8f.dpToPx.toInt()
        val padding = 15f.dpToPx.toInt()
        val radius = 20f.dpToPx
        setWillNotDraw(true)
        layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(MATCH_PARENT, WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        appearance(TextAppearance.HEADER_1)
        setElevationWithShadow(elevation)
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        // One line, ending in an ellipsis, so long titles are cut off rather than making the row
        // taller.
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
        // Clips the content and the press ripple to the view's outline, so they do not spill past
        // the rounded card edges.
        clipToOutline = true
        // Layer order matters: the card shape is drawn first and the selectable ripple on top, so
        // press feedback shows over the card fill.
        background = LayerDrawable(
            arrayOf(
                cardShape(radius),
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
        compoundDrawablePadding = drawablePadding
        drawableWithIntrinsicBounds(R.drawable.ic_arrow_right_green_24, Gravity.END)
    }

    fun bind(item: AppealListItem) {
        text = item.title
        // Set on every bind so a reused view shows this item's status icon, not the one from its
        // previous item.
        drawableWithIntrinsicBounds(item.statusIcon, Gravity.START)
    }
}
