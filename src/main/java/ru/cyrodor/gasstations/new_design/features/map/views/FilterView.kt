/*
 * Builds a rounded, elevated card used as a filter bar, made of a one-line title with a search
 * icon and, at the end, either a filter icon or a green chip holding the current filter summary
 * and a close button. All child views are created and constrained in init. options and optionsRoot
 * are kept so that renderFilterState and reset can later fill, show and hide the chip with a 150
 * ms fade. The close button hides nothing by itself; it only calls onReset, so the owner decides
 * whether to call reset. A start barrier keeps the title clear of whichever end element reaches
 * further left.
 */
package ru.cyrodor.gasstations.new_design.features.map.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.barrier
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * in code or inflated from XML with attrs.
 */
class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Created on first use, without locking, and shared by renderFilterState and reset; view
     * methods run on the main thread, so one instance is enough.
     */
    private val fadeTransition by lazy(LazyThreadSafetyMode.NONE) {
        Fade().apply {
            duration = 150
        }
    }

    /**
     * Both are assigned inside init, so they are set before any method can read them.
     */
    private lateinit var options: TextView
    private lateinit var optionsRoot: ViewGroup

    /**
     * Called when the chip's close button is tapped; while null, taps do nothing.
     */
    var onReset: (() -> Unit)? = null

    init {
        val indent = 5f.dpToPx.toInt()
        val cornerRadius = 8f.dpToPx
        val iconPadding = 9f.dpToPx.toInt()
        val indentRadial = 10f.dpToPx.toInt()
        val indentDouble = 15f.dpToPx.toInt()

        radius = 16f.dpToPx
        setElevationWithShadow()

        addView(
            ConstraintLayout(context).apply {
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                val filterIcon = ShapeableImageView(context).apply {
                    id = View.generateViewId()

                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        endToEnd = 0
                        constraintVertically(0, 0)

                        setMargins(leftMargin, indentDouble, indentDouble, indentDouble)
                    }

                    setImageResource(R.drawable.ic_filter_20)
                    imageTintList = getColorStateList(ru.cyrodor.ui.R.color.green_base)
                }
                addView(filterIcon)

                optionsRoot = ConstraintLayout(context).apply {
                    id = View.generateViewId()

                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ).apply {
                        // Tied to both sides with horizontalBias 1, so the chip hugs the end.
                        // constrainedWidth caps its wrap-content width at the parent width minus
                        // the 10dp margins, and the MATCH_CONSTRAINT height fills the parent's
                        // height less 10dp at top and bottom.
                        constraintHorizontally(0, 0)
                        constraintVertically(0, 0)
                        constrainedWidth = true

                        horizontalBias = 1f

                        setMargins(indentRadial, indentRadial, indentRadial, indentRadial)
                    }

                    background = cardShape(cornerRadius, ru.cyrodor.ui.R.color.green_base)
                    // Clips the children to the rounded outline of the green background.
                    clipToOutline = true

                    // Starts hidden; renderFilterState makes it visible and reset hides it again.
                    visibility = GONE

                    val resetButton = MaterialButton(
                        context,
                        null,
                        com.google.android.material.R.attr.materialIconButtonStyle,
                    ).apply {
                        id = View.generateViewId()

                        icon = getDrawable(ru.cyrodor.gasstations.presentation.R.drawable.ic_close_small)

                        // The 10dp indentRadial value doubles as the icon size.
                        iconSize = indentRadial

                        backgroundTint(android.R.color.white)

                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            endToEnd = 0
                            constraintVertically(0, 0)
                        }

                        backgroundTint(android.R.color.transparent)
                        iconTint(android.R.color.white)

                        // Only forwards the tap; the chip stays visible until reset is called.
                        setOnClickListener { onReset?.invoke() }
                    }
                    addView(resetButton)

                    options = MaterialTextView(context).apply {
                        id = View.generateViewId()

                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            startToStart = 0
                            // Ends at the close button and, with constrainedWidth, cannot grow
                            // past it, so long summaries are cut to one line with an ellipsis.
                            endToStart = resetButton.id
                            constraintVertically(0, 0)

                            constrainedWidth = true

                            setMargins(iconPadding, indent, indentRadial, indent)
                        }

                        appearance(TextAppearance.BASE_2)
                        color(android.R.color.white)

                        setLines(1)
                        ellipsize = TextUtils.TruncateAt.END
                    }
                    addView(options)
                }
                // Added after the filter icon and placed at the same end, so when visible the chip
                // is drawn over the icon.
                addView(optionsRoot)

                // The title ends where the icon or the options chip begins, whichever is further left
                val filterBarrier = barrier(Barrier.START, filterIcon.id, optionsRoot.id)

                addView(
                    MaterialTextView(context).apply {
                        id = View.generateViewId()

                        setText(R.string.map_gas_station_filter)

                        // The MATCH_CONSTRAINT width takes the space from the parent start to the
                        // barrier, less the 15dp and 5dp margins, so the title shrinks and
                        // ellipsizes as the chip widens.
                        layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            startToStart = 0
                            endToStart = filterBarrier.id
                            constraintVertically(0, 0)

                            setMargins(indentDouble, indentDouble, indent, indentDouble)
                        }

                        appearance(TextAppearance.BASE_2)
                        drawableWithIntrinsicBounds(R.drawable.ic_search_20, Gravity.START)
                        drawableTint(ru.cyrodor.ui.R.color.green_base)
                        compoundDrawablePadding = iconPadding

                        setLines(1)
                        ellipsize = TextUtils.TruncateAt.END
                    },
                )
            },
        )
    }

    /**
     * The fade starts only when the chip goes from not visible to visible; later calls while it is
     * shown just replace the text without animation. For example, two calls in a row fade the chip
     * in once and then swap the text.
     */
    fun renderFilterState(state: String) {
        if (optionsRoot.visibility != VISIBLE) {
            // beginDelayedTransition must run before the visibility change, so that the change is
            // captured and animated.
            TransitionManager.beginDelayedTransition(this, fadeTransition)
            optionsRoot.visibility = VISIBLE
        }

        this.options.text = state
    }

    /**
     * Always starts a fade, even if the chip is already gone; the text is left as it is and is
     * replaced by the next renderFilterState call.
     */
    fun reset() {
        TransitionManager.beginDelayedTransition(this, fadeTransition)
        optionsRoot.visibility = GONE
    }
}
