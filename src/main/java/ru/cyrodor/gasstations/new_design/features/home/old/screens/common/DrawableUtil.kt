/*
 * Builds dot-indicator drawables for a row of items, with the first dot in the active color and
 * the rest in the inactive one. Each dot is an oval GradientDrawable, and several dots are stacked
 * in a LayerDrawable and spread apart by per-layer insets. One variant takes sizes and color
 * resources from the caller. The other uses fixed dp sizes over a rounded dark background, and
 * returns null for one item or fewer.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

/**
 * <h1>DrawableUtil</h1>
 * <p>
 * Creates and returns dots drawable based on some params
 **/
internal object DrawableUtil {

    /**
     * <h1>Returns dots</h1>
     * <p>
     * If position is first, creates dot with activeDotColorResId else with dotColorResId.
     * If there is just 1 item in source, creates single active dot
     */
    fun createDotsDrawable(
            context: Context,
            count: Int,
            @Px dotSize: Int,
            @Px dotOffset: Int,
            @ColorRes activeDotColorResId: Int,
            @ColorRes dotColorResId: Int
    ): Drawable {
        // A single item gives a lone active dot with no layering, so no insets are needed.
        return if (count == 1) {
            // Single drawable
            GradientDrawable().apply {
                setSize(dotSize, dotSize)
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColorStateList(context, activeDotColorResId))
            }
        } else {
            // Multiple drawables
            val drawables = mutableListOf<Drawable>().apply {
                // A count of zero or below leaves this loop empty, which yields a LayerDrawable
                // with no layers.
                for (i in 0 until count) {
                    val colorResId = if (i == 0) activeDotColorResId else dotColorResId
                    this += GradientDrawable().apply {
                        setSize(dotSize, dotSize)
                        shape = GradientDrawable.OVAL
                        setColor(ContextCompat.getColorStateList(context, colorResId))
                    }
                }
            }.toTypedArray()
            LayerDrawable(drawables).apply {
                // Layer i gets left inset dotSize + i*dotOffset and right inset (count -
                // i)*dotOffset. For count 3, dotSize 10 and dotOffset 20, the left insets are 10,
                // 30 and 50 and the right insets are 60, 40 and 20, so each dot shifts right by
                // one offset.
                for (i in 0 until count) {
                    setLayerInset(
                            i, dotSize + i * dotOffset, 0, (count - i) * dotOffset, 0)
                }
            }
        }
    }

    fun createBackgroundedDotsDrawable(
            context: Context,
            count: Int
    ): Drawable? {
        // Zero or one item returns null, so callers must handle a missing drawable.
        return if (count <= 1) {
            null
        } else {
            // Multiple drawables
            val dotSize = 7F.dpToPx.toInt()
            val dotOffset = 10F.dpToPx.toInt()
            val dotPaddingOffset = 8F.dpToPx.toInt()
            val drawables = mutableListOf<Drawable>().apply {
                // The background is added first as layer 0, so dot i ends up at layer i + 1 in the
                // inset loop below.
                this += GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_base_50))
                    cornerRadius = 27F.dpToPx
                }
                for (i in 0 until count) {
                    // This holds a resolved color int rather than a resource id: white for the
                    // first dot and a grey resource color for the rest.
                    val colorResId = if (i == 0) {
                        Color.WHITE
                    } else {
                        ContextCompat.getColor(context, R.color.grey_text_large_50)
                    }
                    this += GradientDrawable().apply {
                        setSize(dotSize, dotSize)
                        shape = GradientDrawable.OVAL
                        color = ColorStateList.valueOf(colorResId)
                    }
                }
            }.toTypedArray()
            LayerDrawable(drawables).apply {
                for (i in 0 until count) {
                    // Dots are inset by dotSize at top and bottom, so the uninset background shows
                    // around them. For count 2, dot 0 gets a left inset of 8dp and a right inset
                    // of 20dp, and dot 1 gets 18dp and 10dp.
                    setLayerInset(
                        i + 1,
                        dotPaddingOffset + i * dotOffset,
                        dotSize,
                        (count - i) * dotOffset,
                        dotSize
                    )
                }
            }
        }
    }

}
