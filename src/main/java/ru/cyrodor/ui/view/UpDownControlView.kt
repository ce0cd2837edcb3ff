/*
 * A vertical two-button stepper: a rounded white container stacks an up button over a down button,
 * each taking half the height, and clicks from either are reported through one listener as UP or
 * DOWN. Icons are read from styleable attributes during init, falling back to plus and minus
 * drawables. Both buttons layer a shaped fill under the platform selectable background, so the
 * press feedback follows the container's rounded corners.
 */
package ru.cyrodor.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDimen
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class UpDownControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read at each click rather than captured in init, so assigning it after inflation works;
     * while null, clicks do nothing.
     */
    var listener: ((event: Event) -> Unit)? = null

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = getDimen(R.dimen.dp16)
            color = getColorStateList(android.R.color.white)
        }
        orientation = VERTICAL
        // Each button has height 0 and weight 1, so with weightSum 2 each gets half the height,
        // e.g. a 96dp view gives 48dp per button.
        weightSum = 2f
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpDownControlView)
        // The ids are pulled out before the finally block recycles the TypedArray, because a
        // recycled array must not be read; recycling still happens if a read throws.
        val (upIcon, downIcon) = try {
            val upIcon = typedArray
                .getResourceId(R.styleable.UpDownControlView_upIcon, R.drawable.ic_plus)
            val downIcon = typedArray
                .getResourceId(R.styleable.UpDownControlView_downIcon, R.drawable.ic_minus)
            upIcon to downIcon
        } finally {
            typedArray.recycle()
        }
        // Add order sets position: the up button is added first, so it sits on top in the vertical
        // layout.
        addView(createUpBtn(upIcon).apply { setOnClickListener { listener?.invoke(Event.UP) } })
        addView(createDownBtn(downIcon).apply { setOnClickListener { listener?.invoke(Event.DOWN) } })
    }

    private fun createUpBtn(@DrawableRes iconRes: Int): ImageButton {
        return ImageButton(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply { weight = 1f }
            // The shaped fill is the first layer and the ripple is drawn over it; only the top
            // corners are rounded, matching the container's top edge.
            background = LayerDrawable(
                arrayOf(
                    MaterialShapeDrawable(
                        ShapeAppearanceModel()
                            .toBuilder()
                            .setTopLeftCorner(CornerFamily.ROUNDED, getDimen(R.dimen.dp16))
                            .setTopRightCorner(CornerFamily.ROUNDED, getDimen(R.dimen.dp16))
                            .setBottomLeftCorner(CornerFamily.CUT, 0f)
                            .setBottomRightCorner(CornerFamily.CUT, 0f)
                            .build()
                    ).apply {
                        // Transparent, so the container's white background shows through, unlike
                        // the down button's white fill.
                        fillColor = getColorStateList(android.R.color.transparent)
                    },
                    getDrawable(
                        getResourceIdFromAttr(android.R.attr.selectableItemBackground)
                    )
                )
            )
            // Clips drawing to the view outline so press feedback stays inside the rounded
            // corners.
            clipToOutline = true
            // Top padding is dropped, keeping the icon nearer the middle divider.
            setPadding(paddingStart, 0, paddingEnd, paddingBottom)
            setImageResource(iconRes)
        }
    }

    private fun createDownBtn(@DrawableRes iconRes: Int): ImageButton {
        return ImageButton(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply { weight = 1f }
            background = LayerDrawable(
                arrayOf(
                    MaterialShapeDrawable(
                        ShapeAppearanceModel()
                            .toBuilder()
                            .setTopLeftCorner(CornerFamily.CUT, 0f)
                            .setTopRightCorner(CornerFamily.CUT, 0f)
                            .setBottomLeftCorner(CornerFamily.ROUNDED, getDimen(R.dimen.dp16))
                            .setBottomRightCorner(CornerFamily.ROUNDED, getDimen(R.dimen.dp16))
                            .build()
                    ).apply {
                        fillColor = getColorStateList(android.R.color.white)
                    },
                    getDrawable(
                        getResourceIdFromAttr(android.R.attr.selectableItemBackground)
                    )
                )
            )
            clipToOutline = true
            // The mirror of the up button: bottom padding is dropped instead of top.
            setPadding(paddingStart, paddingTop, paddingEnd, 0)
            setImageResource(iconRes)
        }
    }

    /**
     * The only values the listener receives, one per button.
     */
    enum class Event {
        UP,
        DOWN
    }
}
