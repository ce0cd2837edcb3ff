/*
 * Builds in code a refueling success screen as a vertical stack of two cards. The first card holds
 * a success header, the total amount, and details and close buttons. The second holds a five-star
 * rating bar, a caption and a loading overlay. User actions leave only through the onEvent
 * callback, which every click and rating handler reads at the moment it fires. The constructor
 * creates every child and assigns every lateinit field, so render may be called any time after
 * construction; render only toggles the overlay and the rating card and refreshes the amount text.
 * A window insets listener resizes the close button's bottom margin whenever system bar insets are
 * dispatched.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.success

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.view.CustomRatingBar

/**
 * Implements the refueling screen contract by being, itself, the view it hands back to the owner.
 */
class RefuelingSuccessScreen(context: Context) : LinearLayout(context),
    Contract.RefuelingScreen {
    /**
     * Assigned by the owner after construction; handlers call it through a safe call, so taps or
     * ratings made while it is null are dropped without error.
     */
    override var onEvent: ((e: Contract.Event) -> Unit)? = null

    /**
     * Written only by render; it holds no text until the first render and is cleared whenever the
     * state lacks an amount or a currency.
     */
    private lateinit var totalAmount: TextView

    private lateinit var details: Button

    private lateinit var close: Button

    private lateinit var ratingBar: CustomRatingBar

    /**
     * Overlay frame in the rating card, shown or hidden by render from state.isLoading.
     */
    private lateinit var progressIndicator: FrameLayout

    /**
     * A val assigned once near the end of init, so render can hide or show the whole rating card
     * in one step.
     */
    private val ratingContainer: ConstraintLayout

    init {
        // Spacing is converted from dp once here and shared by several children; the insets
        // listener also captures extraLargeMargin for later use.
        val smallMargin = 4.dpToPx
        val mediumMargin = 10.dpToPx
        val largeMargin = 14.dpToPx
        val extraLargeMargin = 16.dpToPx
        val cornerRadius = 20F.dpToPx
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The root paints nothing of its own, because each card carries its own background.
        setWillNotDraw(true)
        orientation = VERTICAL
        // Turning off clipping lets the cards' elevation shadows extend past their bounds instead
        // of being cut at this layout's edges.
        clipToPadding = false
        clipChildren = false
        val statusLayout = LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The bottom padding is kept as it is, because the close button's bottom margin
            // provides the spacing below the buttons.
            setPadding(extraLargeMargin, 47.dpToPx, extraLargeMargin, paddingBottom)
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val shape = bottomSheetShape(cornerRadius)
            // Both cards apply the same shape helper and shadow call, so they look alike.
            setElevationWithShadow()
            background = shape
            addView(MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.refueling_success)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The success icon is a top compound drawable, so it sits above the header text
                // with a gap of mediumMargin.
                drawableWithIntrinsicBounds(ru.cyrodor.ui.R.drawable.ic_success_70, Gravity.TOP)
                drawableTint(ru.cyrodor.ui.R.color.green_base)
                compoundDrawablePadding = mediumMargin
                appearance(TextAppearance.HEADER_24_26)
            })
            totalAmount = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 19.dpToPx
                }
                appearance(TextAppearance.HEADER_21_30)
                // The amount sits on a tinted background with a 52dp corner radius, padded 14dp on
                // the sides and 4dp on top and bottom.
                background = cardShape(52F.dpToPx, ru.cyrodor.ui.R.color.grey_base_half)
                setPadding(largeMargin, smallMargin, largeMargin, smallMargin)
            }.also { addView(it) }
            details = MaterialButton(
                context,
                null,
                ru.cyrodor.ui.R.attr.materialSecondaryLightButton
            ).apply {
                id = View.generateViewId()
                text = getString(R.string.common_operation_details)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 55.dpToPx
                }
                // Reports the details click only; this view does not navigate anywhere itself.
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.SuccessfulOrderDetailsClick)
                }
            }.also { addView(it) }
            close = MaterialButton(
                context,
                null,
                com.google.android.material.R.attr.materialButtonStyle
            ).apply {
                id = View.generateViewId()
                text = getString(R.string.common_close)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Keeps the existing side margins and sets the top and bottom margins; the
                    // insets listener later overwrites the bottom margin with the inset plus
                    // extraLargeMargin.
                    setMargins(leftMargin, mediumMargin, rightMargin, extraLargeMargin)
                }
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.Stateless.FORCE_CLOSE)
                }
            }.also { addView(it) }
        }
        addView(statusLayout)
        val container = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = mediumMargin
            }
            setPadding(extraLargeMargin, 32.dpToPx, extraLargeMargin, 30.dpToPx)
            val shape = bottomSheetShape(cornerRadius)
            setElevationWithShadow()
            background = shape
            ratingBar = CustomRatingBar(context, null, ru.cyrodor.ui.R.attr.ratingBarStyle).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // In ConstraintLayout, 0 is the parent id, so the bar is anchored to the
                    // card's top edge and constrained to both of its sides.
                    constraintHorizontally(0, 0)
                    topToTop = 0
                }
                max = 5
                numStars = 5
                stepSize = 1F
                setStarSpacing(25.dpToPx)
                // With stepSize 1 and five stars, a user tap yields a whole value. For example,
                // 3.0 sends SendRating(3), while a rating of 0 fails the range check and sends
                // nothing.
                setOnRatingBarChangeListener { _, rating, fromUser ->
                    // Only ratings picked by the user within the star range are sent
                    if (fromUser && rating.toDouble() in 1.0..5.0) {
                        onEvent?.invoke(Contract.Event.SendRating(rating.toInt()))
                    }
                }
            }.also { addView(it) }
            addView(MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.refueling_rate)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    constraintHorizontally(0, 0)
                    // The caption is chained below the bar and pinned to the card's bottom, so the
                    // card's height is the bar, a 26dp gap, the caption and the padding.
                    topToBottom = ratingBar.id
                    bottomToBottom = 0
                    topMargin = 26.dpToPx
                }
                gravity = Gravity.CENTER_HORIZONTAL
                appearance(TextAppearance.BASE_16_21)
                color(ru.cyrodor.ui.R.color.grey_text_small)
            })
            // The style is fixed to LARGE, which selects the large indicator attribute and the
            // large size values set further down.
            val style = ProgressIndicatorStyle.LARGE
            progressIndicator = FrameLayout(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    constraintHorizontally(0, 0)
                    constraintVertically(0, 0)
                }
                // Being clickable, the frame consumes touches on its own bounds while visible.
                isClickable = true
                val indicatorStyle = when (style) {
                    ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                    ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
                }
                val indicator = CircularProgressIndicator(context, null, indicatorStyle).apply {
                    id = View.generateViewId()
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The indicator is centered in the frame with an 8dp margin on every side
                        // and a 2dp shadow.
                        gravity = Gravity.CENTER
                        val margin = 8F.dpToPx.toInt()
                        setMargins(margin, margin, margin, margin)
                    }
                    setElevationWithShadow(2F.dpToPx)
                    layoutParams = params
                    when (style) {
                        ProgressIndicatorStyle.SMALL -> {
                            indicatorSize = 16F.dpToPx.toInt()
                            indicatorInset = 12F.dpToPx.toInt()
                            trackThickness = 2F.dpToPx.toInt()
                        }
                        ProgressIndicatorStyle.LARGE -> {
                            // Large sizing uses a 24dp indicator, an 18dp inset and a 3dp track,
                            // each converted to pixels and truncated to an Int.
                            indicatorSize = 24F.dpToPx.toInt()
                            indicatorInset = 18F.dpToPx.toInt()
                            trackThickness = 3F.dpToPx.toInt()
                        }
                    }
                }
                addView(indicator)
            }.also { addView(it) }
        }
        addView(container)
        // The container is stored only after it has been added, so render's visibility changes act
        // on the card that is on screen.
        ratingContainer = container
        // Keeps the close button above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each dispatch recomputes the margin from scratch, so repeated insets never stack up.
            // For example, a 63 px bottom inset with extraLargeMargin at 42 px gives 105 px.
            close.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBarsInsets.bottom + extraLargeMargin
            }
            // The insets are returned unchanged rather than consumed.
            insets
        }
    }

    /**
     * The owner attaches this layout directly, since the screen and its view are the same object.
     */
    override val view: View get() = this

    override fun render(state: Contract.State) {
        // Visibility follows state.isLoading on every render, with no separate show or hide calls.
        progressIndicator.isVisible = state.isLoading
        // The rating card is shown while the state has a transaction to rate.
        ratingContainer.isGone = !state.isSuccessScreenRatingVisible
        // The amount is formatted with the currency of the order's shop. If progress,
        // amountComplete, the shop or its currency is null, the result is null and the TextView
        // shows empty text.
        totalAmount.text =
            state.progress?.amountComplete?.let { amount ->
                state.order.shop?.currency?.formatted(context, amount)
            }
    }
}
