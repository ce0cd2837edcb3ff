/*
 * A card that asks the user to rate a gas station after a transaction. It holds a close button, a
 * one-line title, a two-line description filled from a LastTransactionUi by setTexts, a five-star
 * rating bar and a centered progress overlay. Every child is built and constrained in code inside
 * init, and a final ConstraintSet pass links the description to the rating bar. User actions go
 * out through the onCloseClick and onRatingSelect callbacks, which the owner assigns. The owner
 * drives loading through setLoading, which toggles the overlay and the bar together; a completed
 * rating rewrites the texts and locks the bar.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.dashboard.models.LastTransactionUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.*
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.*
import ru.cyrodor.ui.view.CustomRatingBar

class GasStationRatingView(context: Context) : ConstraintLayout(context) {

    /**
     * Invoked when the close button is tapped; while null, taps do nothing.
     */
    var onCloseClick: (() -> Unit)? = null
    /**
     * Receives the chosen star count, 1 to 5, once per user rating; see the listener on the rating
     * bar.
     */
    var onRatingSelect: ((Int) -> Unit)? = null

    private val title: TextView
    private val description: TextView
    private val ratingBar: RatingBar
    /**
     * Container holding the circular indicator; it is created visible, so it shows until
     * setLoading(false) is called.
     */
    private val progressIndicator: FrameLayout

    init {
        setWillNotDraw(true)
        // Sizes are converted once via dpToPx and truncated with toInt(), so fractional pixels are
        // dropped.
        val closeButtonSize = 28f.dpToPx.toInt()
        val closeButtonMargin = 10f.dpToPx.toInt()
        val closeIconSize = 11f.dpToPx.toInt()
        val titleSideMargin = 16f.dpToPx.toInt()
        val descriptionTopMargin = 4f.dpToPx.toInt()
        val ratingBarTopMargin = 14f.dpToPx.toInt()
        val ratingBarStarSpacing = 25f.dpToPx.toInt()
        val ratingBarBottomMargin = 21f.dpToPx.toInt()
        // The card shape is the bottom layer and the selectable item background is layered on top
        // as touch feedback; clipToOutline below then clips the children to the card outline.
        background = LayerDrawable(
            arrayOf<Drawable?>(
                cardShape(20f.dpToPx),
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
        clipToOutline = true
        setElevationWithShadow()

        val closeButton = MaterialButton(
            context, null, com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close_small)
            iconSize = closeIconSize
            backgroundTint(android.R.color.white)
            // Square 28dp button pinned to the top end corner; leftMargin and bottomMargin reuse
            // the params' current values, so only the top and end margins change.
            layoutParams = ConstraintLayout.LayoutParams(closeButtonSize, closeButtonSize).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(leftMargin, closeButtonMargin, closeButtonMargin, bottomMargin)
            }
            backgroundTint(ru.cyrodor.ui.R.color.grey_base)
            iconTint(ru.cyrodor.ui.R.color.black_base)
            setOnClickListener {
                onCloseClick?.invoke()
            }
        }.also(::addView)

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.gas_station_rating_title)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Ending at the close button keeps the title from running under it, and
                // MATCH_CONSTRAINT makes it fill the gap between the parent start and the button.
                endToStart = closeButton.id
                setMargins(
                    titleSideMargin, 11f.dpToPx.toInt(), descriptionTopMargin, bottomMargin
                )
            }
            appearance(TextAppearance.HEADER_24_26)
            // Single line with an end ellipsis, so a long title is cut instead of pushing the
            // layout down.
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }.also(::addView)

        description = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Only the top edge is linked here; the bottom link to the rating bar is added by
                // the ConstraintSet at the end of init, because the rating bar does not exist yet.
                topToBottom = title.id
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID
                )
                setMargins(
                    titleSideMargin, descriptionTopMargin, titleSideMargin, bottomMargin
                )
            }
            appearance(TextAppearance.SMALL_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)
            // Fixed at two lines, so formatted transaction text from setTexts that runs longer
            // ends in an ellipsis.
            setLines(2)
            ellipsize = TextUtils.TruncateAt.END
        }.also(::addView)

        ratingBar = CustomRatingBar(context, null, ru.cyrodor.ui.R.attr.ratingBarStyle).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = description.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID
                )
                setMargins(
                    titleSideMargin, ratingBarTopMargin, titleSideMargin, ratingBarBottomMargin
                )
            }
            // Five whole-star steps: with stepSize 1 a touch snaps to 1.0, 2.0 up to 5.0, so
            // rating.toInt() below loses nothing, e.g. 4.0f becomes 4.
            max = 5
            numStars = 5
            stepSize = 1f
            setStarSpacing(ratingBarStarSpacing)
            // fromUser skips programmatic changes, and the 1..5 range skips a rating of 0. A valid
            // pick switches the texts to the rated state, disables this bar so that only one
            // rating is sent, and then calls onRatingSelect.
            setOnRatingBarChangeListener { _, rating, fromUser ->
                if (fromUser && rating in 1.0..5.0) {
                    title.text = getString(R.string.gas_station_rating_title_rated)
                    description.text = getString(R.string.gas_station_rating_description_rated, 5)
                    // isEnabled here resolves to the rating bar, the receiver of apply.
                    isEnabled = false
                    onRatingSelect?.invoke(rating.toInt())
                }
            }
        }.also(::addView)

        // Полупрозрачная область поверх карточки, перехватывающая нажатия во время загрузки
        val progressStyle = ProgressIndicatorStyle.LARGE
        progressIndicator = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Constraining both axes to the parent centers the wrap-content overlay in the
                // card; isClickable makes it consume taps on its own area.
                constraintVertically(
                    ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID
                )
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID
                )
            }
            isClickable = true
            // progressStyle is fixed to LARGE above, so the large style attribute applies, along
            // with the 24dp size, 18dp inset and 3dp track set below.
            val indicatorStyleAttr = when (progressStyle) {
                ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
            }
            val indicator = CircularProgressIndicator(context, null, indicatorStyleAttr).apply {
                id = View.generateViewId()
                val indicatorParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    val indicatorMargin = 8f.dpToPx.toInt()
                    setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
                }
                setElevationWithShadow(2f.dpToPx)
                layoutParams = indicatorParams
                when (progressStyle) {
                    ProgressIndicatorStyle.SMALL -> {
                        indicatorSize = 16f.dpToPx.toInt()
                        indicatorInset = 12f.dpToPx.toInt()
                        trackThickness = 2f.dpToPx.toInt()
                    }
                    ProgressIndicatorStyle.LARGE -> {
                        indicatorSize = 24f.dpToPx.toInt()
                        indicatorInset = 18f.dpToPx.toInt()
                        trackThickness = 3f.dpToPx.toInt()
                    }
                }
            }
            addView(indicator)
        }.also(::addView)

        // This runs after every child is added. clone copies the constraints set through the
        // layout params, connect ties the description's bottom to the rating bar's top, and
        // applyTo writes the result back. Because the rating bar's top is already tied to the
        // description, the two form a chain between the title and the parent's bottom.
        ConstraintSet().apply {
            clone(this@GasStationRatingView)
            connect(description.id, ConstraintSet.BOTTOM, ratingBar.id, ConstraintSet.TOP)
            applyTo(this@GasStationRatingView)
        }
    }

    /**
     * The arguments go in this order: date, time, fuel type, volume, station number and station
     * address, and the string resource's placeholders must match them. A later rating replaces
     * this text with the rated message.
     */
    fun setTexts(transaction: LastTransactionUi) {
        description.text = getString(
            R.string.gas_station_rating_description,
            transaction.date, transaction.time, transaction.fuelType, transaction.volume,
            transaction.gasStationNumber, transaction.gasStationAddress
        )
    }

    /**
     * Shows the overlay and disables the bar while loading. setLoading(false) turns the bar back
     * on even after a rating has disabled it, so calling disableRatingBar afterwards keeps the bar
     * off.
     */
    fun setLoading(isLoading: Boolean) {
        progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        ratingBar.isEnabled = !isLoading
    }

    /**
     * Disables only the bar and leaves the texts and the overlay as they are.
     */
    fun disableRatingBar() {
        ratingBar.isEnabled = false
    }

    private companion object {
        @Deprecated(level = DeprecationLevel.HIDDEN, message = "Не используется")
        const val CLOSE_VIEW_TIMER_SEC = 5
    }

}
