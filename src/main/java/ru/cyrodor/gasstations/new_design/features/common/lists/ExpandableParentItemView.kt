/*
 * Header row for ExpandableAdapter parents: shows the item title with either a custom icon or, for
 * expandable items, an arrow turned by changing the drawable level. The arrow is created once per
 * view and reused across binds, so recycled rows animate from wherever it was left.
 */
package ru.cyrodor.gasstations.new_design.features.common.lists

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.os.Build
import android.view.Gravity
import com.google.android.material.textview.MaterialTextView
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item.State.EXPANDED
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item.State.INITIAL
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class ExpandableParentItemView(context: Context) : MaterialTextView(context) {

    init {
        // 15 dp padding at both sides, existing vertical padding kept, and the theme's selectable
        // background for touch feedback.
        val margin = 15f.dpToPx.toInt()
        appearance(TextAppearance.HEADER_21_21)
        setPadding(margin, paddingTop, margin, paddingBottom)
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
    }

    /**
     * NONE suffices because views are only used on the UI thread. Above API 21 a RotateDrawable
     * maps level 0 to 0 degrees and 10000 to 180; otherwise a drawable resource is loaded.
     */
    private val rotateDrawable by lazy(LazyThreadSafetyMode.NONE) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val drawable = RotateDrawable()
            drawable.drawable = getDrawable(R.drawable.ic_arrow_down_24)
            drawable.fromDegrees = 0f
            drawable.toDegrees = 180f
            drawable
        } else {
            getDrawable(R.drawable.rotation_arrow_down)
        }
    }

    fun bind(item: ExpandableAdapter.Item) {
        text = item.title.asString(context)

        val customIcon = item.customIcon
        // A custom icon replaces the arrow, and no animation runs.
        if (customIcon != null) {
            drawableWithIntrinsicBounds(customIcon, Gravity.END)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (item.isExpandable) rotateDrawable else null,
                null
            )

            if (item.isExpandable) {
                // INITIAL sets level 0 without animating, so a fresh row shows the arrow
                // unrotated.
                if (item.state == INITIAL) {
                    rotateDrawable?.level = 0
                    return
                }
                else {
                    // Runs on every bind outside INITIAL, so a rebind after a state change plays
                    // it: EXPANDED goes from 0 to 10000 (0 to 180 degrees) over 350 ms, COLLAPSED
                    // back.
                    rotateDrawable?.animate(
                        values = when (item.state) {
                            EXPANDED -> intArrayOf(0, 10_000)
                            else -> intArrayOf(10_000, 0)
                        },
                        duration = ROTATE_ANIMATION_DURATION,
                    )?.start()
                }
            }
        }
    }

    private fun Drawable.animate(vararg values: Int, duration: Long): ObjectAnimator =
        ObjectAnimator.ofInt(this, "level", *values).apply { setDuration(duration) }

    private companion object {
        const val ROTATE_ANIMATION_DURATION = 350L
    }
}
