/*
 * Builds one LayerDrawable for a row of step dots and recolors the dots to mark the current step.
 * Layer 0 is a rounded background rectangle, and layer i + 1 is the oval for dot i, placed in the
 * row by its layer insets. setActiveDot recolors only the drawable that createDrawable stored, so
 * it has no visible effect before createDrawable runs. An index accepted before creation is kept,
 * and createDrawable applies it when it builds the dots.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt

class StepDotIndicator(
    private val dotsCount: Int,
    private val dotSize: Int,
    private val dotSpacing: Int,
    @ColorInt private val activeDotColors: IntArray,
    @ColorInt private val inactiveDotColors: IntArray,
    private val paddingHorizontal: Int,
    private val paddingVertical: Int,
    @ColorInt private val backgroundColor: Int,
    private val corners: Float,
    private val gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM
) {

    /**
     * Null until setActiveDot accepts an index; while it is null, createDrawable sets no gradient
     * colors on any dot.
     */
    private var currentActiveIndex: Int? = null
    /**
     * Each createDrawable call replaces this, so later setActiveDot calls recolor only the latest
     * drawable.
     */
    private var layerDrawable: LayerDrawable? = null

    fun createDrawable(): Drawable? {
        // A count of zero or less leaves nothing to draw, so no drawable is returned.
        if (dotsCount <= 0) {
            return null
        }
        val drawables = mutableListOf<Drawable>()
        val bgDrawable = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(ColorStateList.valueOf(backgroundColor))
            cornerRadius = corners
        }
        drawables.add(bgDrawable)
        repeat(dotsCount) { index ->
            GradientDrawable().apply {
                orientation = gradientOrientation
                setSize(dotSize, dotSize)
                setShape(GradientDrawable.OVAL)
                currentActiveIndex?.let { activeIndex ->
                    colors = if (index == activeIndex) {
                        activeDotColors
                    } else {
                        inactiveDotColors
                    }
                }
                drawables.add(this)
            }
        }
        LayerDrawable(drawables.toTypedArray()).also { combinedDrawable ->
            layerDrawable = combinedDrawable
            repeat(dotsCount) { index ->
                val layout = index + 1
                // Each dot is shifted right by index steps of dotSize + dotSpacing and inset from
                // the right by the remaining steps, so every dot layer spans the same total width.
                // For example, with 3 dots, size 10, spacing 5 and padding 8, dot 1 gets 23 on the
                // left and 23 on the right, and each layer is 56 wide.
                val paddingStartAndLeft =
                    paddingHorizontal + index * (dotSpacing + dotSize)
                val paddingEndAndRight =
                    paddingHorizontal + (dotsCount - 1 - index) * (dotSpacing + dotSize)
                combinedDrawable.setLayerInset(
                    layout,
                    paddingStartAndLeft,
                    paddingVertical,
                    paddingEndAndRight,
                    paddingVertical
                )
            }
            return combinedDrawable
        }
    }

    fun setActiveDot(activeIndex: Int) {
        // An index outside the dots is ignored, and the previous active dot stays as it is.
        if (activeIndex !in 0 until dotsCount) {
            return
        }
        currentActiveIndex = activeIndex
        // Layer i maps back to dot i - 1, and the loop stops at the first layer that is not a
        // GradientDrawable.
        layerDrawable?.let { combinedDrawable ->
            for (layerIndex in 1 until combinedDrawable.numberOfLayers) {
                (combinedDrawable.getDrawable(layerIndex) as? GradientDrawable)?.also { drawable ->
                    drawable.colors = if (layerIndex - 1 == activeIndex) {
                        activeDotColors
                    } else {
                        inactiveDotColors
                    }
                } ?: return
            }
        }
    }
}
