/*
 * Builds a full-width list row in code, with a single-line title, an optional subtitle and a right
 * arrow, and fills it either from a dispenser or as the electro entry. The init block creates the
 * arrow first, because the title and subtitle constraints refer to its generated id. bind and
 * bindElectro change only the title text and the subtitle, so they can be called again on the same
 * view when it is reused.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.view

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserStatusUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class DispenserItemView(context: Context) : ConstraintLayout(context) {

    /**
     * Anchor for the end of both text views; its generated id lets their constraints refer to it.
     */
    private val arrowImageView: AppCompatImageView
    private val title: AppCompatTextView
    private val subtitle: AppCompatTextView

    init {
        val smallOffset = 8.dpToPx
        val largeOffset = 16.dpToPx

        // Width matches the parent, and height wraps the tallest child plus the 16dp padding on
        // each side.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Resolves the theme's selectableItemBackground attribute so the row shows the platform
        // touch feedback.
        background = getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
        setPadding(largeOffset, largeOffset, largeOffset, largeOffset)

        arrowImageView = AppCompatImageView(context).apply {
            id = generateViewId()
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_24))
            setColorFilter(ContextCompat.getColor(context, R.color.grey_text_large))
        }
        addView(
            arrowImageView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Pinned to the end and centered vertically, inside the padding plus a further
                // 16dp margin.
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                marginEnd = largeOffset
            }
        )

        title = AppCompatTextView(context).apply {
            id = generateViewId()
            textSize = 24f
            setTextColor(ContextCompat.getColor(context, R.color.black_base))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(
            title,
            LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToStart = arrowImageView.id
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                marginStart = largeOffset
                marginEnd = smallOffset
            }
        )

        subtitle = AppCompatTextView(context).apply {
            id = generateViewId()
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.grey_text_small))
            // Hidden by default, so a new row shows only the title until bind sets a status.
            visibility = GONE
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(
            subtitle,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // With no start constraint the subtitle sits right-aligned just before the arrow,
                // within the title's span; it is added later, so it is drawn above the title.
                endToStart = arrowImageView.id
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                marginEnd = smallOffset
            }
        )
    }

    /**
     * Every status branch sets the subtitle visibility, so a reused row never keeps the text from
     * a previous status.
     */
    fun bind(item: FuelDispenserUi) {
        title.text = item.id
        when (item.status) {
            FuelDispenserStatusUi.ON -> {
                subtitle.isVisible = false
            }

            FuelDispenserStatusUi.OFF -> {
                subtitle.isVisible = true
                subtitle.text = context.getString(R.string.no_available)
            }

            FuelDispenserStatusUi.BUSY -> {
                subtitle.isVisible = true
                subtitle.text = context.getString(R.string.buzy)
            }

            // UNKNOWN shows the same text as OFF, so the two look identical on screen.
            FuelDispenserStatusUi.UNKNOWN -> {
                subtitle.isVisible = true
                subtitle.text = context.getString(R.string.no_available)
            }
        }
    }

    /**
     * Only the title and subtitle change, and the arrow stays visible as it does on dispenser
     * rows.
     */
    fun bindElectro() {
        title.text = context.getString(R.string.electro)
        subtitle.isVisible = false
    }
}
