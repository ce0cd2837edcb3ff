/*
 * Builds the burning-bonuses screen in code as a ConstraintLayout and draws Contract.State into
 * it. The init block stacks a toolbar, a card with a red heading and a one-line amount, and a list
 * that fills the height left below the card. A circular progress indicator sits over the list
 * area. render is the only path from state to views: it toggles the indicator and, when bonus data
 * is present, pushes the amount text and list items into views created in init. onEvent is exposed
 * for the contract, but nothing in this class calls it.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.extensions.handleInsetsMargin
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.adapters.BurningBonusesAdapter
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.view.BonusesBurnItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.presentation.R as PresentationR
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

/**
 * The class has only a Context constructor, so it cannot be inflated from XML and must be built in
 * code.
 */
@SuppressLint("ViewConstructor")
class BurningBonusesScreen(context: Context) :
    ConstraintLayout(context), Contract.Screen {

    /**
     * Assigned in init to the amount view inside the card; render writes the burning-soon amount
     * here.
     */
    private lateinit var burningSoonAmount: TextView
    private val bonuses: RecyclerView
    /**
     * Typed as ProgressBar, the base of CircularProgressIndicator, because render only changes its
     * visibility.
     */
    private val progressIndicator: ProgressBar

    override val view: View
        get() = this

    override var onEvent: ((Contract.Event) -> Unit)? = null

    init {
        setWillNotDraw(true)
        setBackgroundColor(getColor(R.color.app_background))
        val toolbarView = toolbar(PresentationR.string.bonuses_burning)

        val card = LinearLayout(context).apply {
            id = View.generateViewId()
            // Inside the apply on LayoutParams, bottomMargin is the params' own current value, so
            // only the left, top and right margins change (15, 18 and 15 dp).
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = toolbarView.id
                setMargins(
                    15f.dpToPx.toInt(),
                    18f.dpToPx.toInt(),
                    15f.dpToPx.toInt(),
                    bottomMargin
                )
            }
            orientation = LinearLayout.VERTICAL
            // Only the bottom padding is replaced, with 44 dp under the amount text; the other
            // sides keep their current padding.
            setPadding(paddingLeft, paddingTop, paddingRight, 44f.dpToPx.toInt())
            background = cardShape(20f.dpToPx)
            setElevationWithShadow()
            // Clips children to the outline taken from the card background, so the full-width red
            // heading does not paint outside the card's shape.
            clipToOutline = true
        }

        val soonTitle = MaterialTextView(card.context).apply {
            id = View.generateViewId()
            setText(PresentationR.string.burning_bonuses_soon_title)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(getColor(R.color.red_base))
            appearance(TextAppearance.BASE_2)
            gravity = Gravity.CENTER_HORIZONTAL
            color(android.R.color.white)
            setPadding(paddingLeft, 12f.dpToPx.toInt(), paddingRight, 12f.dpToPx.toInt())
        }
        card.addView(soonTitle)

        val soonAmount = MaterialTextView(card.context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Sets 12 dp side margins and 28 dp above; bottomMargin keeps the params' existing
                // value.
                setMargins(12f.dpToPx.toInt(), 28f.dpToPx.toInt(), 12f.dpToPx.toInt(), bottomMargin)
            }
            appearance(TextAppearance.HEADER_5)
            gravity = Gravity.CENTER_HORIZONTAL
            // One line with an end ellipsis stops a long amount from growing the card and pushing
            // the list down.
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }
        card.addView(soonAmount)
        burningSoonAmount = soonAmount
        addView(card)

        bonuses = RecyclerView(context).apply {
            id = View.generateViewId()
            // A height of 0 with both top and bottom constraints makes the list take exactly the
            // space between the card (plus the 33 dp top margin) and the parent's bottom.
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                topToBottom = card.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 33f.dpToPx.toInt()
            }
            handleInsetsMargin(applyBottom = true)
            disableOverscroll()
            layoutManager = LinearLayoutManager(context)
            // render casts this adapter back to BurningBonusesAdapter, so swapping in another
            // adapter type would make that cast fail.
            adapter = BurningBonusesAdapter()
            addItemDecoration(BonusesBurnItemDecoration(context))
        }
        addView(bonuses)

        // The style chooses both the default style attribute passed to the constructor and the
        // sizes set below, so the two when blocks stay in step; LARGE gives a 24 dp indicator, 18
        // dp inset and 3 dp track.
        val style = ProgressIndicatorStyle.LARGE
        val indicator = CircularProgressIndicator(
            context,
            null,
            when (style) {
                ProgressIndicatorStyle.SMALL -> R.attr.circularProgressIndicatorSmallStyle
                ProgressIndicatorStyle.LARGE -> R.attr.circularProgressIndicatorLargeStyle
            }
        ).apply {
            id = View.generateViewId()
            setElevationWithShadow(2f.dpToPx)
            when (style) {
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
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Centred horizontally, and tied between the card's bottom and the parent's
                // bottom, so the default bias puts it midway down the list area; it is added after
                // the list, so it draws on top of it.
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                topToBottom = card.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        addView(indicator)
        progressIndicator = indicator
    }

    override fun render(state: Contract.State) {
        progressIndicator.visibility = if (state.isLoading) View.VISIBLE else View.GONE

        // When bonuses is null, the previous amount and items stay as they were, so a state that
        // only clears isLoading leaves earlier data showing.
        state.bonuses?.let { bonuses ->
            burningSoonAmount.text = bonuses.burnSoonAmount
            (this.bonuses.adapter as BurningBonusesAdapter).apply {
                items = bonuses.bonuses
            }
        }
    }
}
