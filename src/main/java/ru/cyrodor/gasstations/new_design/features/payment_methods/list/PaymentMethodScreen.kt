/*
 * Builds the payment-methods list screen in code as one ConstraintLayout. It has a top bar with a
 * back button, a title, and an edit button that swaps with a done label. Below that sit a
 * scrolling list, an add button pinned to the bottom, and a centred loading indicator. Taps on
 * buttons and list rows become Contract.Event values passed to the onEvent callback. The views
 * only change after init through render, which maps a Contract.State onto visibility and list
 * contents.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.barrier
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.adapters.PaymentMethodsAdapter
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString

/**
 * The layout is both the root view and the Contract.Screen, so the caller attaches the object
 * itself and drives it through onEvent and render.
 */
class PaymentMethodScreen(context: Context) : ConstraintLayout(context), Contract.Screen {

    /**
     * Returns the layout itself, so the screen never creates a separate root.
     */
    override val view: View
        get() = this

    /**
     * Every listener calls this with a safe call and reads it at tap time, so taps are dropped
     * while it is null and a handler set later is still used.
     */
    override var onEvent: ((event: Contract.Event) -> Unit)? = null

    /**
     * Gear button shown outside edit mode; render hides it while isInEditMode is true.
     */
    private val edit: Button

    /**
     * Done label, the opposite of edit: visible only while isInEditMode is true.
     */
    private val done: TextView

    /**
     * Hidden with isInvisible rather than isGone in edit mode, so it keeps its space and the list,
     * which is constrained above it, keeps the same height.
     */
    private val addPaymentMethod: Button

    /**
     * render casts this list's adapter to PaymentMethodsAdapter, so the adapter set in init must
     * not be replaced with another type.
     */
    private val paymentMethods: RecyclerView

    /**
     * Wrapper around the progress indicator; render toggles this wrapper, not the indicator.
     */
    private val progressIndicator: FrameLayout

    init {
        // Spacing values in pixels, computed once from dp and truncated by toInt; xxxl is the
        // square size of both icon buttons.
        val s = 1f.dpToPx.toInt()
        val xxs = 6f.dpToPx.toInt()
        val xs = 8f.dpToPx.toInt()
        val m = 10f.dpToPx.toInt()
        val l = 15f.dpToPx.toInt()
        val xl = 16f.dpToPx.toInt()
        val xxl = 30f.dpToPx.toInt()
        val xxxl = 48f.dpToPx.toInt()

        setWillNotDraw(true)
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        // The back button's id is the vertical anchor for the edit button, the done label and the
        // title, so it must be added and given an id first.
        val backButton = MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            this.id = generateViewId()
            this.icon = getDrawable(ru.cyrodor.ui.R.drawable.ic_left_24)
            this.iconSize = 24f.dpToPx.toInt()
            this.backgroundTint(android.R.color.white)
            // Reflection on the (Int, Int) constructor builds the same params as
            // ConstraintLayout.LayoutParams(xxxl, xxxl).
            this.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(xxxl, xxxl).apply {
                this.startToStart = PARENT_ID
                this.topToTop = PARENT_ID
                // Only start and top get the 6dp offset; the existing right and bottom margins are
                // passed back unchanged.
                this.setMargins(xxs, xxs, this.rightMargin, this.bottomMargin)
            }
            this.backgroundTint(android.R.color.transparent)
            this.iconTint(ru.cyrodor.ui.R.color.green_base)
            this.ripple(ru.cyrodor.ui.R.color.green_base_50)
            this.setOnClickListener { this@PaymentMethodScreen.onEvent?.invoke(Contract.Event.BackClick) }
        }

        this.addView(backButton)

        val editButton = MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            this.id = generateViewId()
            this.icon = getDrawable(ru.cyrodor.gasstations.presentation.R.drawable.ic_gear_24)
            this.iconSize = 24f.dpToPx.toInt()
            this.backgroundTint(android.R.color.white)
            this.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(xxxl, xxxl).apply {
                this.endToEnd = PARENT_ID
                // Vertically constrained against the back button, so the row lines up with it.
                this.constraintVertically(backButton.id, backButton.id)
                this.marginEnd = xxs
            }
            this.backgroundTint(android.R.color.transparent)
            this.iconTint(ru.cyrodor.ui.R.color.green_base)
            this.ripple(ru.cyrodor.ui.R.color.green_base_50)
            this.setOnClickListener { this@PaymentMethodScreen.onEvent?.invoke(Contract.Event.EditClick) }
        }

        this.addView(editButton)

        edit = editButton

        // Shares the edit button's end position with a 15dp end margin, so the two occupy the same
        // slot in the top bar.
        val doneTextView = MaterialTextView(context).apply {
            this.id = generateViewId()
            this.setText(ru.cyrodor.gasstations.presentation.R.string.common_done)
            this.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(WRAP_CONTENT, WRAP_CONTENT).apply {
                this.endToEnd = PARENT_ID
                this.constraintVertically(backButton.id, backButton.id)
                this.marginEnd = l
            }
            this.appearance(TextAppearance.HEADER_1)
            this.setTextColor(getColorStateList(ru.cyrodor.ui.R.color.green_base_color_selector))
            this.setOnClickListener { this@PaymentMethodScreen.onEvent?.invoke(Contract.Event.DoneClick) }
            // Starts gone so only the gear shows before the first render.
            this.isGone = true
        }

        this.addView(doneTextView)

        done = doneTextView

        // The title ends where the edit button or the done label starts, whichever is shown
        val topBarBarrier = barrier(Barrier.START, *intArrayOf(edit.id, done.id))

        // Width is MATCH_CONSTRAINT between the back button's end and the barrier, with 8dp on
        // each side. Long titles shrink to fit, and the centred gravity keeps short ones in the
        // middle.
        val title = MaterialTextView(context).apply {
            this.id = generateViewId()
            this.setText(ru.cyrodor.gasstations.presentation.R.string.payment_methods)
            this.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                this.startToEnd = backButton.id
                this.endToStart = topBarBarrier.id
                this.constraintVertically(backButton.id, backButton.id)
                this.setMargins(xs, this.topMargin, xs, this.bottomMargin)
            }
            this.appearance(TextAppearance.HEADER_2)
            this.gravity = Gravity.CENTER
        }

        this.addView(title)

        // Spans the full width minus 16dp on each side and sits 16dp above the bottom; the list
        // below is anchored to its top.
        val addButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            this.id = generateViewId()
            this.text = getString(ru.cyrodor.gasstations.R.string.payment_method_add)
            this.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                this.constraintHorizontally(PARENT_ID, PARENT_ID)
                this.bottomToBottom = PARENT_ID
                this.setMargins(xl, this.topMargin, xl, xl)
            }
            this.setOnClickListener { this@PaymentMethodScreen.onEvent?.invoke(Contract.Event.AddClick) }
        }

        this.addView(addButton)

        addPaymentMethod = addButton

        // Height comes only from constraints: below the title, above the add button, with 30dp
        // gaps.
        val recycler = RecyclerView(context).apply {
            this.id = generateViewId()
            this.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(MATCH_CONSTRAINT, MATCH_CONSTRAINT).apply {
                this.constraintHorizontally(PARENT_ID, PARENT_ID)
                this.topToBottom = title.id
                this.bottomToTop = addPaymentMethod.id
                this.setMargins(this.leftMargin, xxl, this.rightMargin, xxl)
            }
            // Valid because the list's size depends on its constraints, not on how many items the
            // adapter holds.
            this.setHasFixedSize(true)
            this.disableOverscroll()
            // Turning off clipping lets item content draw outside its own bounds and into padding.
            this.clipChildren = false
            this.clipToPadding = false
            this.layoutManager = LinearLayoutManager(context)
        }

        paymentMethods = recycler
        paymentMethods.adapter = PaymentMethodsAdapter().apply {
            // Each row callback wraps its argument in the matching event, Delete or Select, before
            // forwarding it.
            this.onDelete = { onEvent?.invoke(Contract.Event.Delete(it)) }
            this.onSelect = { onEvent?.invoke(Contract.Event.Select(it)) }
        }
        // Items are spaced by s (1dp) via itemMargin, with m (10dp) passed as bottomMargin.
        paymentMethods.addItemDecoration(VerticalItemDecoration(itemMargin = s, bottomMargin = m))

        this.addView(recycler)

        // The style is fixed to LARGE, so only the LARGE branches below run: a 24dp indicator,
        // 18dp inset and 3dp track.
        val style = ProgressIndicatorStyle.LARGE

        // Centred on both axes and sized to its content; it starts gone and is clickable, so taps
        // on its area are not handed to views beneath it.
        val loader = FrameLayout(context).apply {
            this.id = generateViewId()
            this.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(WRAP_CONTENT, WRAP_CONTENT).apply {
                this.constraintVertically(PARENT_ID, PARENT_ID)
                this.constraintHorizontally(PARENT_ID, PARENT_ID)
            }
            this.visibility = View.GONE
            this.isClickable = true

            // The style attribute picked here follows the same style value as the size settings
            // below, so the theme style and explicit sizes stay paired.
            val indicator = CircularProgressIndicator(
                context,
                null,
                when (style) {
                    ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                    ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
                }
            ).apply {
                this.id = generateViewId()
                val indicatorParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    this.gravity = Gravity.CENTER
                    val margin = 8f.dpToPx.toInt()
                    // An 8dp margin on every side keeps room around the indicator for its
                    // elevation shadow inside the wrapper.
                    this.setMargins(margin, margin, margin, margin)
                }
                this.setElevationWithShadow(2f.dpToPx)
                this.layoutParams = indicatorParams
                when (style) {
                    ProgressIndicatorStyle.SMALL -> {
                        this.indicatorSize = 16f.dpToPx.toInt()
                        this.indicatorInset = 12f.dpToPx.toInt()
                        this.trackThickness = 2f.dpToPx.toInt()
                    }
                    ProgressIndicatorStyle.LARGE -> {
                        this.indicatorSize = 24f.dpToPx.toInt()
                        this.indicatorInset = 18f.dpToPx.toInt()
                        this.trackThickness = 3f.dpToPx.toInt()
                    }
                }
            }

            this.addView(indicator)
        }

        this.addView(loader)

        progressIndicator = loader
    }

    /**
     * Each state field maps to visibility independently, so the order of these lines does not
     * matter. For example, isInEditMode = true hides the gear, shows done and makes the add button
     * invisible; false reverses all three.
     */
    override fun render(state: Contract.State) {
        // Only the wrapper's visibility changes, and isVisible = false sets it to GONE.
        progressIndicator.isVisible = state.isLoading
        edit.isGone = state.isInEditMode
        done.isGone = !state.isInEditMode
        (paymentMethods.adapter as PaymentMethodsAdapter).submitList(state.methods)
        addPaymentMethod.isInvisible = state.isInEditMode
    }
}
