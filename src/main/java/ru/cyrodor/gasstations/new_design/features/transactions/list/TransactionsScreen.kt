/*
 * Builds a transaction history screen entirely in code: a toolbar, a rounded card holding a
 * horizontal date strip and two centered total labels, a vertical transaction list under the card,
 * and a progress indicator placed over the list area. Taps in both adapters are forwarded as
 * Contract events through onEvent, and render pushes each Contract.State into the date strip, the
 * totals and the list. The first fully visible list position is kept in a Bundle that is
 * registered with the view tree's SavedStateRegistry while the view is attached, and restored from
 * that registry on attach.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.new_design.features.transactions.details.views.TransactionsItemDecoration
import ru.cyrodor.gasstations.new_design.features.transactions.list.adapters.TransactionDatesAdapter
import ru.cyrodor.gasstations.new_design.features.transactions.list.adapters.TransactionsAdapter
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

/**
 * The view returns itself as the screen's view and also acts as its own saved-state provider, so
 * the screen's contract and state saving both live in this one object.
 */
internal class TransactionsScreen(
    context: Context,
) : ConstraintLayout(context), Contract.Screen, SavedStateRegistry.SavedStateProvider {

    override val view: View
        get() = this

    /**
     * Events raised by the adapters before this is set are dropped, because each callback uses a
     * safe call.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * The lookup is deferred until first use, which happens in onAttachedToWindow, when the view
     * tree owner can be found; a null result is cached too, so without an owner at that moment
     * registration never happens for this view.
     */
    private val savedStateRegistry: SavedStateRegistry? by lazy(LazyThreadSafetyMode.NONE) {
        this@TransactionsScreen.findViewTreeSavedStateRegistryOwner()?.savedStateRegistry
    }

    /**
     * The same Bundle instance is written to and returned by saveState, so values restored into it
     * are carried along by later saves.
     */
    private val savedUiState: Bundle = Bundle()

    /**
     * Assigned in init and set once.
     */
    private lateinit var dates: RecyclerView
    private lateinit var totalSum: MaterialTextView
    private lateinit var totalLiters: MaterialTextView
    private val transactions: RecyclerView
    private val progressIndicator: ProgressBar

    init {
        // Dimensions are converted from dp to pixels once and truncated to whole pixels for the
        // layout params below.
        val dpMargin15 = 15f.dpToPx.toInt()
        val dpMargin18 = 18f.dpToPx.toInt()
        val dpRadius20 = 20f.dpToPx.toInt()
        val dpPadding27 = 27f.dpToPx.toInt()
        val dpMargin30 = 30f.dpToPx.toInt()
        val dpMargin30_2 = 30f.dpToPx.toInt()

        setWillNotDraw(true)
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        val toolbar = toolbar(
            ru.cyrodor.gasstations.presentation.R.string.transactions_history,
        )

        val card = LinearLayout(context).apply {
            id = generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = toolbar.id
                // Only left, top and right margins are set; the bottom margin is passed back as
                // its current value.
                setMargins(dpMargin15, dpMargin18, dpMargin15, bottomMargin)
            }

            orientation = LinearLayout.VERTICAL
            // Only the bottom padding is changed, leaving space under the liters label.
            setPadding(paddingLeft, paddingTop, paddingRight, dpPadding27)
            background = cardShape(dpRadius20.toFloat())
            setElevationWithShadow()
            // Clipping to the outline keeps children such as the green date strip inside the
            // card's rounded corners.
            clipToOutline = true
        }

        dates = RecyclerView(context).apply {
            id = View.generateViewId()

            val horizontalLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A tap on a date is turned into a DateSelected event carrying both its adapter index
            // and the date value.
            val mAdapter = TransactionDatesAdapter(
                onDateSelected = { index, transactionDate ->
                    onEvent?.invoke(
                        Contract.Event.DateSelected(
                            position = index,
                            date = transactionDate,
                        )
                    )
                }
            )

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            disableOverscroll()
            setHasFixedSize(true)
            layoutManager = horizontalLayoutManager
            adapter = mAdapter
            setBackgroundColor(getColor(ru.cyrodor.ui.R.color.green_base))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }.also(card::addView)

        // This label shows the total sum for the selected date; render fills its text.
        MaterialTextView(context).apply {
            id = View.generateViewId()

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dpMargin30
            }

            appearance(TextAppearance.HEADER_5)
            gravity = Gravity.CENTER_HORIZONTAL
        }.also(card::addView).let { totalSum = it }

        // This label shows the total liters for the selected date, under the sum.
        MaterialTextView(context).apply {
            id = View.generateViewId()

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            appearance(TextAppearance.HEADER_1)
            color(ru.cyrodor.ui.R.color.grey_text_small)
            gravity = Gravity.CENTER_HORIZONTAL
        }.also(card::addView).let { totalLiters = it }

        addView(card)

        transactions = RecyclerView(context).apply {
            id = generateViewId()

            val linearLayoutManager = LinearLayoutManager(context)
            val mAdapter = TransactionsAdapter(
                onTransactionSelected = { transaction ->
                    onEvent?.invoke(
                        Contract.Event.TransactionSelected(transaction)
                    )
                }
            )

            // Both dimensions are MATCH_CONSTRAINT, so the list stretches from the card's bottom,
            // plus the top margin, down to the parent's bottom.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, MATCH_CONSTRAINT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = card.id
                bottomToBottom = PARENT_ID
                topMargin = dpMargin30_2
            }

            disableOverscroll()
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = mAdapter
            addItemDecoration(TransactionsItemDecoration(context))
        }.also(::addView)

        // The chosen style selects both the theme attribute passed to the indicator's constructor
        // and the size values set below, keeping the two consistent.
        val progressStyle = ProgressIndicatorStyle.LARGE
        val progressStyleAttr = when (progressStyle) {
            ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
            ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
        }

        progressIndicator = CircularProgressIndicator(context, null, progressStyleAttr).apply {
            id = View.generateViewId()
            setElevationWithShadow(2f.dpToPx)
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
            // Centered in the same region as the list, from the card's bottom to the parent's
            // bottom, so it appears over the list while loading.
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = card.id
                bottomToBottom = PARENT_ID
            }
        }.also(::addView)
    }

    /**
     * Called by the registry when state is saved; findFirstCompletelyVisibleItemPosition returns
     * RecyclerView.NO_POSITION, which is -1, when no item is fully visible.
     */
    override fun saveState(): Bundle {
        savedUiState.putInt(
            TRANSACTIONS_SCROLL_POSITION,
            (transactions.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        )
        return this@TransactionsScreen.savedUiState
    }

    /**
     * The provider is registered before the restored Bundle is read; consumeRestoredStateForKey
     * hands that Bundle out once, so a later reattach within the same registry gets null and keeps
     * the current scroll.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        savedStateRegistry?.run {
            registerSavedStateProvider(SAVED_STATE_PROVIDER, this@TransactionsScreen)

            consumeRestoredStateForKey(SAVED_STATE_PROVIDER)?.let {
                restoreUiState(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Written before unregistering so that the bundle returned by saveState holds the latest
        // list position. While the view stays attached, saveState writes the current position
        // itself.
        savedUiState.putInt(
            TRANSACTIONS_SCROLL_POSITION,
            transactions.run {
                (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }
        )

        savedStateRegistry?.unregisterSavedStateProvider(SAVED_STATE_PROVIDER)
        super.onDetachedFromWindow()
    }

    /**
     * One flag switches between content and loading: with it true the totals and list become
     * invisible and the indicator shows; invisible rather than gone keeps the card's height and
     * the list's layout unchanged.
     */
    override fun render(state: Contract.State) {
        val isTransactionsLoadingForSpecificDate = state.isTransactionsLoadingForSpecificDate

        totalSum.isInvisible = isTransactionsLoadingForSpecificDate
        totalLiters.isInvisible = isTransactionsLoadingForSpecificDate
        progressIndicator.isInvisible = !isTransactionsLoadingForSpecificDate
        transactions.isInvisible = isTransactionsLoadingForSpecificDate

        // If either the date block or its list is null, the date strip keeps whatever it showed
        // before.
        state.dates?.let { datesUi ->
            val list = datesUi.dates ?: return@let
            val mAdapter = (dates.adapter as TransactionDatesAdapter)

            mAdapter.submitList(list)

            // Centering runs only when the state asks for it, so ordinary updates to the date list
            // do not move the strip.
            if (state.shouldCenteringOnSpecificDate) {
                centerSelectedDate(datesUi.currentDateIndex)
            }
        }

        // A null transactionsOnDate clears both labels and empties the list rather than leaving
        // the previous date's data on screen.
        state.transactionsOnDate?.let { list ->
            totalSum.text = list.totalSum
            totalLiters.text = list.totalLiters
            (transactions.adapter as TransactionsAdapter).items = list.transactions
        } ?: run {
            totalSum.text = ""
            totalLiters.text = ""
            (transactions.adapter as TransactionsAdapter).items = emptyList()
        }
    }

    /**
     * Brings the item into the layout first, then places it in the middle of the strip; for a
     * strip 360 px wide and an item 80 px wide the offset is 180 - 40 = 140 px from the start
     * edge.
     */
    private fun centerSelectedDate(position: Int) {
        // Returns without scrolling when the strip's layout manager is not a LinearLayoutManager.
        val linearLayoutManager = dates.layoutManager as? LinearLayoutManager ?: return

        dates.scrollToPosition(position)

        // The item view is measured only after the scroll, so the centering offset is applied a frame later
        postDelayed({
            // If the item view is still not laid out when the delayed block runs, the strip stays
            // where scrollToPosition left it.
            val itemView = linearLayoutManager.findViewByPosition(position) ?: return@postDelayed
            val offset = dates.width / 2 - itemView.width / 2

            linearLayoutManager.scrollToPositionWithOffset(position, offset)
        }, 16)
    }

    /**
     * The local Bundle is replaced with the restored values so the next saveState returns them
     * along with the fresh position; getInt yields 0 when the key is absent, scrolling to the top.
     */
    private fun restoreUiState(savedState: Bundle) {
        savedUiState.clear()
        savedUiState.putAll(savedState)

        transactions.scrollToPosition(
            savedState.getInt(TRANSACTIONS_SCROLL_POSITION)
        )
    }

    private companion object {
        /**
         * Key for the list scroll position inside the saved Bundle.
         */
        const val TRANSACTIONS_SCROLL_POSITION = "TRANSACTIONS_SCROLL_POSITION"

        /**
         * Key under which this screen registers with the SavedStateRegistry and reads back its
         * restored Bundle.
         */
        val SAVED_STATE_PROVIDER = "${TransactionsScreen::class.simpleName} + _state_provider"
    }
}
