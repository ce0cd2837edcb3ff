/*
 * Builds the refuelling result screen entirely in code and fills its detail list from the
 * refuelling state. The init block lays out a close button, a one-line title, a bottom action
 * button, and a scroll area between them that holds a card with a heading, a divider and a
 * RecyclerView. Clicks are forwarded as Contract events through onEvent. render turns the current
 * Contract.State into up to six labelled rows and submits them to the DetailsAdapter. render
 * relies on detailsList, which init has already assigned before any caller can reach it.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_details

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.textview.MaterialTextView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.adapter.DetailsAdapter
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.model.DetailsTransactionUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textAppearance

/**
 * Acts as its own screen view: the view property returns this ConstraintLayout, so the host adds
 * this object directly to its hierarchy.
 */
class RefuelingSuccessfulOrderDetailsScreen(context: Context) : ConstraintLayout(context), Contract.RefuelingScreen {
    /**
     * Both click listeners call this through a safe call, so clicks made before a handler is
     * assigned are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null
    override val view: View
        get() = this
    private val close: Button
    private val title: TextView
    private val transactionDetails: Button
    /**
     * These lateinit fields are assigned inside the card's apply block during init, so they are
     * ready before render can run.
     */
    private lateinit var titleSuccess: TextView
    private lateinit var divider: View
    private lateinit var detailsList: RecyclerView
    private val scrollView: FrameLayout

    init {
        val screenPadding = 16.dpToPx
        val contentPadding = 20.dpToPx
        val closeButtonSize = 35.dpToPx

        // Width matches the parent and height wraps, so the screen is as tall as the close button
        // row, the scroll area and the bottom button need.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout draws nothing of its own; only its children render.
        setWillNotDraw(true)

        close = MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close)
            iconSize = 15.dpToPx
            backgroundTint(android.R.color.white)
            // The button is a fixed square of closeButtonSize on each side, pinned to the parent's
            // top and end corner.
            layoutParams = ConstraintLayout.LayoutParams(closeButtonSize, closeButtonSize).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                val topMargin = 18.dpToPx
                // Only the top and end margins are set here; the start and bottom margins keep
                // their current values.
                setMargins(leftMargin, topMargin, screenPadding, bottomMargin)
            }
            iconTint(android.R.color.white)
            // This second backgroundTint call comes after the white one, so the grey tint is the
            // one the button ends up with.
            backgroundTint(ru.cyrodor.ui.R.color.grey_base)
            setOnClickListener { onEvent?.invoke(Contract.Event.Stateless.CLOSE) }
        }
        addView(close)

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(ru.cyrodor.gasstations.R.string.common_operation_details)
            // A width of 0 with start at the parent and end at the close button stretches the
            // title across the space left of the button.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToStart = close.id
                // Uses the close button as both vertical anchors, so the title lines up vertically
                // with it.
                constraintVertically(close.id, close.id)
                setMargins(contentPadding, topMargin, 8.dpToPx, bottomMargin)
            }

            appearance(TextAppearance.HEADER_24_26)
            // The title is held to one line and cut with an ellipsis at the end instead of
            // wrapping.
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(title)

        transactionDetails = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(ru.cyrodor.gasstations.R.string.common_view_details)
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The button spans the parent width minus screenPadding on each side and sits
                // screenPadding above the parent's bottom edge.
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(screenPadding, topMargin, screenPadding, screenPadding)
            }

            setOnClickListener { onEvent?.invoke(Contract.Event.TransactionDetailsClick) }
        }
        addView(transactionDetails)

        val nestedScrollView = NestedScrollView(context).apply {
            id = View.generateViewId()
            // The scroll area is chained between the close button and the bottom button. With
            // constrainedHeight its wrap-content height cannot exceed that gap, so taller content
            // scrolls instead of pushing the bottom button off screen.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                topToBottom = close.id
                bottomToTop = transactionDetails.id
                constrainedHeight = true
                setMargins(screenPadding, 37.dpToPx, screenPadding, contentPadding)
            }
            isVerticalScrollBarEnabled = false
            // fillViewport stretches the card to the viewport height when its content is shorter
            // than the visible area.
            isFillViewport = true

            disableOverscroll()

            val card = ConstraintLayout(context).apply card@{
                id = View.generateViewId()

                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The card has no bottom padding. Together with clipToPadding false on the list,
                // this lets the last row reach the card's lower edge.
                setPadding(15f.dpToPx.toInt(), 18f.dpToPx.toInt(), 15f.dpToPx.toInt(), 0)
                background = cardShape(16f.dpToPx).apply {
                    setStroke(1f.dpToPx, getColor(ru.cyrodor.ui.R.color.grey_base_half))
                }

                titleSuccess = MaterialTextView(context).apply {
                    id = View.generateViewId()
                    setText(ru.cyrodor.gasstations.R.string.common_successful_transaction)
                    layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }

                    textAppearance(TextAppearance.HEADER_21_21)
                }
                addView(titleSuccess)

                // Thickness of the divider under the heading, in pixels, converted to Int for the
                // layout params.
                val i = 2f.dpToPx
                divider = View(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(0, i.toInt()).apply {
                        constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                        topToBottom = titleSuccess.id
                        topMargin = 22f.dpToPx.toInt()
                    }
                    background = getDrawable(ru.cyrodor.ui.R.color.grey_base_half)
                }
                addView(divider)

                detailsList = RecyclerView(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                        topToBottom = divider.id
                        // The list is constrained both under the divider and to the card's bottom,
                        // so it takes whatever height the card allows below the heading.
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    clipToOutline = true
                    clipToPadding = false

                    disableOverscroll()

                    // The card never grows beyond three quarters of the screen height
                    this@card.maxHeight = (resources.displayMetrics.heightPixels * 0.75f).toInt()

                    // Rows stack vertically. The adapter starts empty and is only filled by
                    // render.
                    layoutManager = LinearLayoutManager(context)
                    adapter = DetailsAdapter()

                    addItemDecoration(
                        MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
                            dividerInsetStart = 0
                            dividerInsetEnd = 0
                            // Lines are drawn only between rows: full width with no insets, and
                            // none after the last row.
                            isLastItemDecorated = false
                            dividerColor = getColor(ru.cyrodor.ui.R.color.grey_base_half)
                        }
                    )
                }
                addView(detailsList)
            }
            addView(card)
        }
        addView(nestedScrollView)
        // Keeps a reference to the scroll container for use after init.
        scrollView = nestedScrollView

        // Keep the content above the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Replaces only the bottom padding with the system bar height and keeps the other
            // sides. For example, a 48 px navigation bar gives 48 px of bottom padding. The insets
            // are returned unconsumed, so children still receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
    }

    /**
     * Rebuilds the full row list on every call and never patches the old one. A row is added only
     * when its data is present, so the list can hold anywhere from zero to six rows, each with a
     * fixed id from 1 to 6 and always in the same order.
     */
    override fun render(state: Contract.State) {
        val transactions = mutableListOf<DetailsTransactionUi>()

        // The row appears only when the fuel type has a title, but the value it shows is
        // fullTitle.
        state.order.selectedFuelTypeWithPriceUi?.fuelType?.title?.let {
            transactions.add(
                DetailsTransactionUi(1,
                    context.getString(ru.cyrodor.gasstations.R.string.common_name),
                    state.order.selectedFuelTypeWithPriceUi.fuelType.fullTitle)
            )
        }

        // The completed volume is formatted as a sum and placed into the litres string resource.
        state.progress?.fuelQuantityComplete?.let {
            transactions.add(
                DetailsTransactionUi(2,
                    context.getString(ru.cyrodor.gasstations.R.string.common_volume),
                    getString(ru.cyrodor.gasstations.R.string.common_volume_liters, it.toDouble().toStringAsSum())
                )
            )
        }

        val shopAddress = state.order.shop?.address
        // The number is converted to text before the check, and the row itself depends only on the
        // address. For example, number 12 and address A give "№  12, A".
        val storeNumber = state.order.shop?.number.toString()
        if (!shopAddress.isNullOrBlank()) {
            transactions.add(
                DetailsTransactionUi(3,
                    context.getString(ru.cyrodor.gasstations.R.string.common_gas_station),
                    "№  $storeNumber, $shopAddress")
            )
        }

        // Both values are required because the selected fuel entry supplies the currency that
        // formats the paid amount.
        if (state.order.selectedFuelTypeWithPriceUi != null
            && state.progress?.amount != null
        ) {
            transactions.add(
                DetailsTransactionUi(4,
                    getString(ru.cyrodor.gasstations.R.string.common_amount),
                    state.order.selectedFuelTypeWithPriceUi.currency.formatted(context, state.progress.amount)
                )
            )
        }

        // Bank cards show their number and SBP payments show their bankId. Any other payment
        // method yields null, so no card row is added.
        val cardInfo = when (val method = state.order.selectedPaymentMethod) {
            is PaymentMethod.BankCard -> method.number
            is PaymentMethod.Sbp -> method.bankId
            else -> null
        }

        // Both null and blank values skip the row, so an empty card number produces no row.
        if (!cardInfo.isNullOrBlank()) {
            transactions.add(
                DetailsTransactionUi(5,
                    context.getString(ru.cyrodor.gasstations.R.string.common_card), cardInfo)
            )
        }

        state.progress?.created?.let {
            // The pattern gives hours and minutes, then the day, the month name and the year,
            // using the device's default locale for the month name.
            val data = SimpleDateFormat("HH:mm, d MMMM yyyy", Locale.getDefault()).format(it)
            transactions.add(
                DetailsTransactionUi(6,
                    context.getString(ru.cyrodor.gasstations.R.string.common_time),
                    data)
            )
        }
        (detailsList.adapter as DetailsAdapter).submitList(transactions)
    }

}
