/*
 * Gives a Material text view a shaped background: the corner family, corner size and stroke come
 * from styled attributes and become a MaterialShapeDrawable set as the background.
 * changeAllCorners swaps in a new drawable. changeStroke edits the current one, so it needs the
 * background to still be a MaterialShapeDrawable.
 */
package ru.cyrodor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.ui.R

open class ShapedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = android.R.attr.textViewStyle
): MaterialTextView(context, attrs, defStyleRes) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapedTextView)
        val typedValues = try {
            // With no attributes the corners use family 0 at size 0, which draws square corners,
            // and the stroke is white with width 0.
            Values(
                cornerSize = typedArray.getDimension(R.styleable.ShapedTextView_shapeCornerSize, 0f),
                cornerType = typedArray.getInt(R.styleable.ShapedTextView_shapeCornerType, 0),
                strokeWidth = typedArray.getDimension(R.styleable.ShapedTextView_strokeWidth, 0f),
                strokeColor = typedArray.getResourceId(R.styleable.ShapedTextView_strokeColor, android.R.color.white),
            )
        } finally {
            typedArray.recycle()
        }

        val shapeDrawable = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(typedValues.cornerType, typedValues.cornerSize)
            .build()
            .let { MaterialShapeDrawable(it) }
            .apply {
                setStroke(
                    typedValues.strokeWidth,
                    ContextCompat.getColor(context, typedValues.strokeColor)
                )
            }

        background = shapeDrawable
    }

    fun changeAllCorners(@CornerFamily cornerType: Int, cornerSize: Float) {
        // Builds a fresh drawable with no stroke, so call changeStroke afterwards to keep a
        // border.
        val shapeMaterial = ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(cornerType, cornerSize)
            .build()
        background = MaterialShapeDrawable(shapeMaterial)
    }

    fun changeStroke(@ColorRes colorRes: Int, strokeWidth: Float) {
        // Throws ClassCastException if the background was replaced with another drawable type.
        val shapeDrawable = background as MaterialShapeDrawable

        shapeDrawable.setStrokeColor(ContextCompat.getColorStateList(context, colorRes))
        shapeDrawable.strokeWidth = strokeWidth

        background = shapeDrawable
    }

    /**
     * Carries the read attributes out of the try block so the TypedArray is recycled before the
     * drawable is built.
     */
    private data class Values(
        val cornerSize: Float,
        @CornerFamily val cornerType: Int,
        val strokeWidth: Float,
        @ColorRes val strokeColor: Int,
    )
}
