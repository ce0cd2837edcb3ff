/*
 * Builds an SBP bank picker as a ConstraintLayout and drives it from any flow's event and state
 * types through a Flow object. The user types into the search field, and the text goes into a
 * StateFlow. While the view is attached, a coroutine debounces that StateFlow and turns each new
 * query into the flow's search event, which it passes to onEvent. The owner calls render with each
 * state; it reads the loading flag and the bank list through Flow, toggles the overlay and empty
 * hint, and submits the list to the adapter that Flow created in init.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.adapter.BankSelectAdapter
import ru.cyrodor.gasstations.new_design.features.common.lists.RoundedBackgroundDecoration
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.Event
import ru.cyrodor.gasstations.new_design.features.common.mvi.State
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

/**
 * Bank picker screen for SBP built entirely in code: title, search field, bank list, empty hint
 * and a full-screen loading overlay. [flow] gives the events, state and bank list of the flow
 * that shows it (charging, refuelling).
 */
class ChargingSbpBanksScreen<E : Event, S : State>(context: Context, private val flow: Flow<E, S>) : ConstraintLayout(context),
    ActionableScreen<E, S> {

    /** What a flow puts into this screen: its search event, its bank list adapter and what it reads from its state. */
    interface Flow<E : Event, S : State> {
        /**
         * Builds the event sent for a query; it is called once for each debounced query that
         * differs from the previous one, including an empty query after the field is cleared.
         */
        fun search(query: String): E
        /**
         * Called once, from init; the returned adapter must accept the list that banks returns,
         * because render casts both and submits one to the other.
         */
        fun adapter(onEvent: (E) -> Unit): ListAdapter<*, *>
        /**
         * While this returns true, render shows the overlay, disables the search field and the
         * list, and hides the empty hint.
         */
        fun isLoading(state: S): Boolean
        /**
         * A null or empty result shows the empty hint when not loading, and submitting null to the
         * adapter clears the list.
         */
        fun banks(state: S): List<*>?
    }

    /** The charging flow. */
    object Charging : Flow<ChargingContract.Event, ChargingContract.State> {
        override fun search(query: String) = ChargingContract.Event.SbpSearch(query)
        /**
         * Wires the adapter's two callbacks: picking a bank sends SbpBankSelect with that bank,
         * and the show-all action sends SbpBanksShowAllClick.
         */
        override fun adapter(onEvent: (ChargingContract.Event) -> Unit) = BankSelectAdapter(
            { bank -> onEvent(ChargingContract.Event.SbpBankSelect(bank)) },
            { onEvent(ChargingContract.Event.SbpBanksShowAllClick) }
        )
        override fun isLoading(state: ChargingContract.State) = state.isLoading
        override fun banks(state: ChargingContract.State) = state.banks
    }

    private val progressIndicator: FrameLayout
    private val banks: RecyclerView
    private val noBanksHint: TextView
    private val search: TextInputLayout

    override val view: View
        get() = this

    /**
     * Events raised while this is null are dropped, because every call goes through a null-safe
     * invoke.
     */
    override var onEvent: ((E) -> Unit)? = null

    /**
     * Holds the latest field text and starts as an empty string; a StateFlow ignores a value equal
     * to the current one, so rewriting the same text emits nothing.
     */
    private val searchFlow = MutableStateFlow("")
    /**
     * Exists only between attach and detach, so search events are produced only while the view is
     * in a window.
     */
    private var searchScope: CoroutineScope? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new MainScope is created on each attach. On re-attach the StateFlow first replays its
        // current text, and drop(1) skips that value, so text typed while detached is not searched
        // until it changes again.
        searchScope = MainScope().apply {
            launch {
                searchFlow
                    .drop(1) // Пропускаем дефолтное значение
                    .debounce(300) // Ждем 300мс ввода
                    .distinctUntilChanged() // Игнорируем повторы
                    .collect {
                        // The flow maps the query to its own event type, so this class never needs
                        // to know the concrete event.
                        onEvent?.invoke(flow.search(it))
                    }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the collector, so no search events reach onEvent after detach.
        searchScope?.cancel()
        searchScope = null
    }

    init {
        // The 5 dp value is also reused further down as the padding between the empty hint's icon
        // and its text.
        val backgroundCornerRadius = 5f.dpToPx.toInt()
        val baseDoublePadding = 16f.dpToPx.toInt()
        val hintGap = 20f.dpToPx
        val searchMargin = 23f.dpToPx.toInt()
        val titleMarginTop = 32f.dpToPx.toInt()
        val bottomMargin = 47f.dpToPx.toInt()
        // This container only lays out its children and draws nothing of its own.
        setWillNotDraw(true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The run receiver is the LayoutParams, so orientation is set on the params that the
        // guideline takes. The guideline sits 16 dp from the start edge and bounds the title,
        // search field, hint and list horizontally.
        val guideStart = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).run {
            val guideline = Guideline(context)
            guideline.id = generateViewId()
            orientation = LayoutParams.VERTICAL
            guideline.layoutParams = this
            guideline.setGuidelineBegin(baseDoublePadding)
            addView(guideline)
            guideline
        }
        val guideEnd = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).run {
            val guideline = Guideline(context)
            guideline.id = generateViewId()
            orientation = LayoutParams.VERTICAL
            guideline.layoutParams = this
            guideline.setGuidelineEnd(baseDoublePadding)
            addView(guideline)
            guideline
        }
        val tf =
            LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(guideStart.id, guideEnd.id)
            }
                .run {
                    val view = MaterialTextView(context)
                    view.id = generateViewId()
                    view.layoutParams = this
                    view.setText(R.string.sbp_banks_title)
                    view.gravity = Gravity.CENTER_HORIZONTAL
                    // Setting margins and constraints after assigning the params still works,
                    // because the view holds the same params object.
                    topMargin = titleMarginTop
                    topToTop = LayoutParams.PARENT_ID
                    view.appearance(TextAppearance.HEADER_24_26)
                    addView(view)
                    view
                }
        LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
            constraintHorizontally(guideStart.id, guideEnd.id)
        }.run {
            val view = TextInputLayout(
                context,
                null,
                com.google.android.material.R.attr.textInputOutlinedStyle
            )
            view.id = generateViewId()
            view.layoutParams = this
            topMargin = searchMargin
            topToBottom = tf.id
            // The floating label is turned off, so the only placeholder is the edit text's own
            // hint.
            view.isHintEnabled = false
            view.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
            view.endIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_close_round)
            // The clear icon starts hidden and appears only once the field holds text, through
            // doAfterTextChanged below.
            view.isEndIconVisible = false
            view.setEndIconTintList(null)
            view.setEndIconOnClickListener {
                // Clearing the text triggers doAfterTextChanged, which hides the icon and writes
                // "" into searchFlow; after the debounce, that sends a search for the empty query.
                view.editText?.setText("")
            }
            view.addView(TextInputEditText(view.context).apply {
                id = generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                hint = context.getString(R.string.sbp_banks_search_hint)
                inputType = InputType.TYPE_CLASS_TEXT
                setPadding(
                    16f.dpToPx.toInt(),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
                doAfterTextChanged {
                    // The edit text's direct parent is the TextInputLayout's inner frame, so the
                    // layout is two levels up; if it is not, the safe cast gives null and the icon
                    // is left alone.
                    val layout = (parent.parent as? TextInputLayout)
                    layout?.isEndIconVisible = !it.isNullOrEmpty()
                    searchFlow.value = it?.toString() ?: ""
                }
            })
            // The val fields are assigned inside init, so these blocks must run before any method
            // that reads them.
            search = view
            addView(view)
        }
        LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
            constraintHorizontally(guideStart.id, guideEnd.id)
        }.run {
            val view = MaterialTextView(context)
            view.id = generateViewId()
            view.layoutParams = this
            view.setText(R.string.sbp_banks_empty)
            view.gravity = Gravity.CENTER_HORIZONTAL
            // The hint is constrained between the search field and the parent's bottom, so it is
            // centred in the same area as the list and appears only when render finds no banks.
            bottomToBottom = LayoutParams.PARENT_ID
            topToBottom = search.id
            noBanksHint = view
            view.appearance(TextAppearance.BASE_2)
            view.color(R.color.grey_text_large)
            view.drawableWithIntrinsicBounds(R.drawable.ic_bank, 48)
            view.compoundDrawablePadding = backgroundCornerRadius
            addView(view)
        }
        //RecyclerView
        val bankRv =
            LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
                constraintHorizontally(guideStart.id, guideEnd.id)
            }.run {
                val view = RecyclerView(context)
                view.id = generateViewId()
                // Leaves a 20 dp gap below the search field and 47 dp above the parent's bottom;
                // the 20 dp value is also passed to the rounded background decoration.
                setMargins(leftMargin, hintGap.toInt(), rightMargin, bottomMargin)
                topToBottom = search.id
                bottomToBottom = LayoutParams.PARENT_ID
                view.layoutParams = this
                view.clipToOutline = true
                view.layoutManager = LinearLayoutManager(context)
                view.setHasFixedSize(true)
                view.disableOverscroll()
                view.addItemDecoration(
                    RoundedBackgroundDecoration(
                        view.getColor(ru.cyrodor.ui.R.color.grey_base_half),
                        hintGap
                    )
                )
                // Dividers run full width between rows, and none is drawn after the last row.
                view.addItemDecoration(MaterialDividerItemDecoration(context, LinearLayout.VERTICAL).apply {
                    dividerColor = view.getColor(R.color.grey_base)
                    dividerInsetStart = 0
                    dividerInsetEnd = 0
                    isLastItemDecorated = false
                })
                // The lambda reads onEvent when an item is clicked, not when the adapter is
                // created, so setting onEvent after construction still delivers clicks.
                view.adapter = flow.adapter { onEvent?.invoke(it) }
                addView(view)
                view
            }
        banks = bankRv
        //ProgressIndicator
        progressIndicator = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
            constraintVertically(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
            constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
        }.run {
                val view = FrameLayout(context)
                view.id = generateViewId()
                view.layoutParams = this
                view.visibility = View.GONE
                view.setBackgroundColor(view.getColor(ru.cyrodor.ui.R.color.scrim))
                view.isClickable = true
                addView(view)
                val progress = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).run {
                    gravity = Gravity.CENTER
                    val indicatorMargin = 8f.dpToPx.toInt()
                    setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
                    // The when is on the constant LARGE, so the large style attribute is always
                    // chosen here.
                    CircularProgressIndicator(
                        view.context, null, when (ProgressIndicatorStyle.LARGE) {
                            ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                            ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
                        }
                    ).apply {
                        id = generateViewId()
                        setElevationWithShadow(2f.dpToPx)
                        layoutParams = this@run
                    }
                }
                view.addView(progress.apply {
                    // With LARGE, the indicator is 24 dp, its inset is 18 dp and its track is 3 dp
                    // thick.
                    when (ProgressIndicatorStyle.LARGE) {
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
                })
                view
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Once the parent has a height, this view is measured to exactly that height, whatever
        // spec it is given; for example, a parent 1200 px tall yields EXACTLY 1200. Before the
        // parent's first layout its height is 0, and the incoming spec is used instead.
        val parentHeight = (parent as? View)?.height ?: 0
        val height = if (parentHeight > 0) {
            MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, height)
    }

    /**
     * Flow exposes the adapter and the list only as star-projected types, so render casts them to
     * submit the list; a mismatched pair from a Flow implementation would fail at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun render(state: S) {
        val isLoading = flow.isLoading(state)
        // If the state is loading with an empty list, the overlay shows and the hint stays hidden;
        // once loading ends with the list still empty, the hint appears.
        progressIndicator.isVisible = isLoading
        search.isEnabled = !isLoading
        banks.isEnabled = !isLoading
        noBanksHint.isVisible = !isLoading && flow.banks(state).isNullOrEmpty()
        (banks.adapter as ListAdapter<Any?, *>).submitList(flow.banks(state) as List<Any?>?)
    }
}
