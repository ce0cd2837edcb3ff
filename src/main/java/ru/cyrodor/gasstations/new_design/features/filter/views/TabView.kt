/*
 * A pill-shaped tab drawn in code: a FrameLayout with 12dp horizontal and 10dp vertical padding
 * around a centered text label. Its background is a RippleDrawable whose content layer is a card
 * shape with a 2dp stroke. title reads and writes the label's text directly. Setting isTabSelected
 * repaints that shape in place: selected tabs get a grey fill and a green stroke, unselected ones
 * a white fill and a transparent stroke. The stroke starts transparent in init.
 */
package ru.cyrodor.gasstations.new_design.features.filter.views

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.plusAssign

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.dpToPx

internal class TabView(context: Context) : FrameLayout(context) {

    var title: String
        get() { return titleView.text.toString() }
        set(value) { titleView.text = value }

    var isTabSelected: Boolean = false
        set(value) {
            // Stores the flag first and then recolors. If the background is not a RippleDrawable
            // whose layer 0 is a MaterialShapeDrawable, only the flag changes.
            field = value
            (background as? RippleDrawable)?.getDrawable(0)?.let { rd ->
                (rd as? MaterialShapeDrawable)?.apply {
                    val fill: Int
                    val stroke: Int
                    if (value) {
                        fill = R.color.grey_base_half
                        stroke = R.color.green_base
                    } else {
                        fill = android.R.color.white
                        stroke = android.R.color.transparent
                    }
                    // fill and stroke hold color resource ids, not color values; the view's
                    // getColorStateList helper resolves them here.
                    fillColor = this@TabView.getColorStateList(fill)
                    strokeColor = this@TabView.getColorStateList(stroke)
                }
            }
        }

    private val titleView: TextView

    init {
        val stroke = 2f.dpToPx
        val paddingV = 10f.dpToPx.toInt()
        val paddingH = 12f.dpToPx.toInt()
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(paddingH, paddingV, paddingH, paddingV)
        // The horizontal padding, 12dp in pixels, is passed to cardShape, and a 2dp stroke is
        // added. The stroke color starts transparent, so the border shows only once the tab is
        // selected.
        val bg = cardShape(paddingH.toFloat()).apply {
            setStroke(stroke, this@TabView.getColor(android.R.color.transparent))
        }
        // The same shape serves as both the ripple's content and its mask, so the ripple is
        // clipped to the card outline. It is also the layer 0 that isTabSelected later recolors.
        background = RippleDrawable(getColorStateList(R.color.ripple_gray_12), bg, bg)
        titleView = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            appearance(TextAppearance.BASE_18_21)
            color(R.color.black_base)
        }.also {
            this += it
        }
    }
}
