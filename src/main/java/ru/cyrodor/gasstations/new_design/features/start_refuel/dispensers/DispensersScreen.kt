/*
 * Lays out a rounded sheet in code: a title, and below it a loading shimmer, an error message and
 * a scrolling list of dispenser rows. render turns a Contract.State into list rows, adds an
 * Electro row when remote config and the state allow it, and sets which placeholder and error
 * views are visible. Row taps reach the owner through nullable callbacks that are read at click
 * time, so they can be assigned after construction.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.start_refuel.Contract
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.ColumnRowUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.view.DispensersShimmer
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class DispensersScreen(context: Context) : ConstraintLayout(context) {

    private val dispensers: RecyclerView
    private val errorText: TextView
    private val shimmer: ShimmerFrameLayout

    /**
     * While a callback is null, taps of that kind do nothing, because each callback is called with
     * ?.invoke.
     */
    var onDispenserChosen: ((FuelDispenserUi) -> Unit)? = null
    var onElectroChosen: (() -> Unit)? = null
    var onRetry: (() -> Unit)? = null

    init {
        val horizontalPadding = 16.dpToPx
        val cornerRadius = 20f.dpToPx
        val shimmerTopMargin = 25.dpToPx

        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        background = bottomSheetShape(cornerRadius)
        // Only the top and sides are set here; the existing bottom padding is kept until the
        // window insets listener below replaces it.
        setPadding(horizontalPadding, 32.dpToPx, horizontalPadding, paddingBottom)

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.choice_column)
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).also { params ->
                params.constraintHorizontally(PARENT_ID, PARENT_ID)
                params.topToTop = PARENT_ID
            }
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.HEADER_24_26)
        }
        addView(title)

        // The shimmer and the list share one slot below the title and above the parent bottom.
        // constrainedHeight stops their WRAP_CONTENT height from growing past those constraints,
        // so a long list scrolls instead of overflowing.
        shimmer = DispensersShimmer(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).also { params ->
                params.constraintHorizontally(PARENT_ID, PARENT_ID)
                params.topToBottom = title.id
                params.bottomToBottom = PARENT_ID
                params.constrainedHeight = true
                // Side margins stay as they are; the top margin gets 25 dp and the bottom reuses
                // the 16 dp padding value.
                params.setMargins(params.leftMargin, shimmerTopMargin, params.rightMargin, horizontalPadding)
            }
            visibility = GONE
        }
        addView(shimmer)

        errorText = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).also { params ->
                params.constraintHorizontally(PARENT_ID, PARENT_ID)
                // Anchored only at the top, so the message sits in the same area under the title
                // as the list and the shimmer.
                params.topToBottom = title.id
                params.topMargin = shimmerTopMargin
            }
            gravity = Gravity.CENTER
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
            visibility = GONE
        }
        addView(errorText)

        dispensers = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).also { params ->
                params.constraintHorizontally(PARENT_ID, PARENT_ID)
                params.topToBottom = title.id
                params.bottomToBottom = PARENT_ID
                params.constrainedHeight = true
                params.setMargins(params.leftMargin, shimmerTopMargin, params.rightMargin, horizontalPadding)
            }
            disableOverscroll()
            isNestedScrollingEnabled = true
            // Clipping to the outline of the rounded card background keeps rows inside its
            // corners.
            clipToOutline = true
            clipToPadding = false
            background = cardShape(cornerRadius, R.color.grey_base_half)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).also { decoration ->
                decoration.dividerInsetStart = 0
                decoration.dividerInsetEnd = 0
                decoration.dividerColor = getColor(R.color.grey_base)
            })
            // Maps a tapped row back to a callback: a dispenser row passes its wrapped
            // FuelDispenserUi, and the Electro row passes nothing.
            adapter = DispensersAdapter { item ->
                when (item) {
                    is ColumnRowUi.Dispenser -> {
                        onDispenserChosen?.invoke(item.item)
                    }

                    ColumnRowUi.Electro -> {
                        onElectroChosen?.invoke()
                    }
                }
            }
        }
        addView(dispensers)

        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom padding follows the system bars so the last row is not drawn under them; the
            // insets are returned unconsumed so other views still receive them.
            v.updatePadding(bottom = bars.bottom)
            insets
        }
    }

    fun render(state: Contract.State) {
        // Read on every render, so a change in the remote flag shows up at the next state update.
        val isElectroAvailable = RemoteConfig.electroEnabled
        val adapterList = buildList {
            addAll(state.fuelDispenserList.map { ColumnRowUi.Dispenser(it) })
            // The Electro row is appended after all dispensers, and only once loading is done.
            if (isElectroAvailable && !state.isLoading && state.hasElectro) {
                add(ColumnRowUi.Electro)
            }
        }
        (dispensers.adapter as DispensersAdapter).submitList(adapterList)

        // When nothing can be offered, the shimmer keeps its space without being shown
        shimmer.visibility = if (state.isLoading) {
            View.VISIBLE
        } else if (state.fuelDispenserList.isNotEmpty() || (isElectroAvailable && state.hasElectro)) {
            View.GONE
        } else {
            View.INVISIBLE
        }

        // The error stays hidden while loading even if the state still carries one, so a loading
        // state shows the shimmer rather than an old message.
        errorText.visibility = if (state.error != null && !state.isLoading) {
            View.VISIBLE
        } else {
            GONE
        }
        // The text changes only when an error is present. With no error, the last message stays
        // set but hidden, and a null result from getText becomes an empty string.
        state.error?.let { errorText.text = it.getText(context).orEmpty() }
    }
}
