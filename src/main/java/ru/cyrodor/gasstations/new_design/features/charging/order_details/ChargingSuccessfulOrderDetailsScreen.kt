/*
 * Builds a charging-order success screen entirely in code. A close icon button and a one-line
 * header sit at the top, a full-width details button is pinned to the bottom, and a scrollable
 * bordered card fills the space between them. The card holds a success title, a divider and a
 * RecyclerView of label/value rows. Taps reach the host only as ChargingContract events through
 * onEvent. render turns each ChargingContract.State into a fresh list of DetailsTransactionUi
 * rows, leaving out rows whose source data is absent, and hands it to the DetailsAdapter created
 * in init.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_details

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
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
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.adapter.DetailsAdapter
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.model.DetailsTransactionUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textAppearance

/**
 * The screen is its own root view: it is a ConstraintLayout, and view returns this instance.
 */
class ChargingSuccessfulOrderDetailsScreen(
    context: Context
) : ConstraintLayout(context), ChargingContract.ChargingScreen {

    /**
     * Until the host assigns this, both click listeners use a safe call, so taps are silently
     * ignored.
     */
    override var onEvent: ((ChargingContract.Event) -> Unit)? = null

    private val close: Button
    private val title: TextView
    private val transactionDetails: Button
    /**
     * These are lateinit vars rather than vals because they are assigned inside nested apply
     * lambdas, where Kotlin does not allow a val to be initialised.
     */
    private lateinit var titleSuccess: TextView
    private lateinit var divider: View
    private lateinit var detailsList: RecyclerView

    init {

        // Spacing values are converted from dp to pixels once and reused by several children
        // below.
        val startMargin = 16.dpToPx
        val largeMargin = 20.dpToPx
        val closeButtonSize = 35.dpToPx

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout draws nothing of its own, so this flag lets the framework skip its onDraw
        // pass.
        setWillNotDraw(true)

        close = MaterialButton(
            context, null, com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close)
            val closeIconSize = 15.dpToPx
            iconSize = closeIconSize
            backgroundTint(android.R.color.white)
            layoutParams = LayoutParams(closeButtonSize, closeButtonSize).apply {
                topToTop = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                // Only the top (18dp) and end (16dp) margins are set; left and bottom keep the
                // values the new params already hold.
                setMargins(
                    leftMargin, 18.dpToPx, startMargin, bottomMargin
                )
            }
            iconTint(android.R.color.white)
            backgroundTint(ru.cyrodor.ui.R.color.grey_base)
            setOnClickListener {
                onEvent?.invoke(ChargingContract.Event.Stateless.FORCE_CLOSE)
            }
            this@ChargingSuccessfulOrderDetailsScreen.addView(this)
        }

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(ru.cyrodor.gasstations.R.string.common_operation_details)
            // MATCH_CONSTRAINT width makes the header span from the parent start to the close
            // button, so long text cannot run under the button.
            layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT,  LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToStart = close.id
                constraintVertically(close.id, close.id)
                setMargins(largeMargin, topMargin, 8.dpToPx, bottomMargin)
            }
            appearance(TextAppearance.HEADER_24_26)
            // Limiting the header to one line with an end ellipsis keeps its height matched to the
            // close button row it is aligned with.
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            this@ChargingSuccessfulOrderDetailsScreen.addView(this)
        }

        transactionDetails = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(ru.cyrodor.gasstations.R.string.common_view_details)
            layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
                // The button stretches edge to edge with 16dp side and bottom margins and stays
                // anchored to the bottom of the screen.
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                bottomToBottom = LayoutParams.PARENT_ID
                setMargins(startMargin, topMargin, startMargin, startMargin)
            }
            setOnClickListener {
                onEvent?.invoke(ChargingContract.Event.OpenTransactions)
            }
            this@ChargingSuccessfulOrderDetailsScreen.addView(this)
        }

        // The scroll view fills the vertical gap between the close button and the bottom button.
        NestedScrollView(context).apply scroll@{
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = close.id
                bottomToTop = transactionDetails.id
                // With constrainedHeight, WRAP_CONTENT still obeys the top and bottom constraints,
                // so a tall card scrolls instead of pushing the bottom button off screen.
                constrainedHeight = true
                setMargins(startMargin, 37.dpToPx, startMargin, largeMargin)
            }
            isVerticalScrollBarEnabled = false
            // Fill-viewport stretches the card to at least the visible height of the scroll view.
            isFillViewport = true
            disableOverscroll()

            // Card with the transaction details
            ConstraintLayout(context).apply content@{
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // The bottom padding is zero, so the last list row sits directly on the card's
                // lower edge.
                setPadding(15f.dpToPx.toInt(), 18f.dpToPx.toInt(), 15f.dpToPx.toInt(), 0)
                background = cardShape(16f.dpToPx).also {
                    it.setStroke(
                        1f.dpToPx,
                        getColor(ru.cyrodor.ui.R.color.grey_base_half)
                    )
                }

                titleSuccess = MaterialTextView(context).apply {
                    id = View.generateViewId()
                    setText(ru.cyrodor.gasstations.R.string.common_successful_transaction)
                    layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        startToStart = LayoutParams.PARENT_ID
                        topToTop = LayoutParams.PARENT_ID
                    }
                    textAppearance(TextAppearance.HEADER_21_21)
                    this@content.addView(this)
                }

                divider = View(context).apply {
                    id = View.generateViewId()
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_CONSTRAINT,
                        2f.dpToPx.toInt()
                    ).apply {
                        constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                        topToBottom = titleSuccess.id
                        topMargin = 22f.dpToPx.toInt()
                    }
                    background = getDrawable(ru.cyrodor.ui.R.color.grey_base_half)
                    this@content.addView(this)
                }

                // Rows are laid out in a vertical linear list between the divider and the card
                // bottom.
                detailsList = RecyclerView(context).apply list@{
                    id = View.generateViewId()
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT
                    ).apply {
                        constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                        topToBottom = divider.id
                        bottomToBottom = LayoutParams.PARENT_ID
                    }

                    clipToOutline = true
                    clipToPadding = false
                    this.disableOverscroll()
                    // The cap is applied to the card container (this@content), not to the list:
                    // 75% of the screen height, e.g. a 2400 px tall display gives 1800 px.
                    val maxHeightPx = (resources.displayMetrics.heightPixels * 0.75f).toInt()
                    this@content.maxHeight = maxHeightPx
                    layoutManager = LinearLayoutManager(context)
                    // render casts this adapter to DetailsAdapter, so replacing it with another
                    // adapter type would make render throw a ClassCastException.
                    adapter = DetailsAdapter()

                    val itemDivider =  MaterialDividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                        // Zero insets make each row divider span the full list width.
                        val spaceBetweenFields = 0
                        dividerInsetStart = spaceBetweenFields
                        dividerInsetEnd = spaceBetweenFields
                        // No divider is drawn after the final row.
                        isLastItemDecorated = false
                        dividerColor = this@list.getColor(ru.cyrodor.ui.R.color.grey_base_half)
                    }
                    addItemDecoration(itemDivider)

                    this@content.addView(this)
                }

                this@scroll.addView(this)
            }

            this@ChargingSuccessfulOrderDetailsScreen.addView(this)
        }

        // Bottom padding is set to the system bar inset so the bottom button clears the navigation
        // bar. The other three paddings are kept, and the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
    }

    /**
     * Each call builds a new list in a fixed order. Every row kind keeps the same id (1–6) across
     * renders, so a row's id does not depend on which other rows are present.
     */
    override fun render(state: ChargingContract.State) {
        val list = mutableListOf<DetailsTransactionUi>()

        // The connector row appears only when both a selected connector and its type title exist.
        state.order.selectedConnector?.typeTitle?.let { typeTitle ->
            list.add(
                DetailsTransactionUi(
                    id = 1,
                    title = context.getString(ru.cyrodor.gasstations.R.string.common_name),
                    value = typeTitle
                )
            )
        }

        // The volume row needs charging progress data; the kW value is placed into the
        // charging_unit_with_volume format string.
        state.progress?.chargingInfo?.currentChargeKw?.let { currentChargeKw ->
            list.add(
                DetailsTransactionUi(
                    id = 2,
                    title = context.getString(ru.cyrodor.gasstations.R.string.common_volume),
                    value = getString(
                        R.string.charging_unit_with_volume,
                        currentChargeKw
                    )
                )
            )
        }

        // The station row depends only on a non-blank address. The value is the numero sign, two
        // spaces, the station number, a comma and the address, e.g. number 12 with address "Main
        // St 5" gives "№  12, Main St 5".
        val station = state.order.gasStation?.address
        val number = state.order.gasStation?.number.toString()
        if (!station.isNullOrBlank()) {
            list.add(
                DetailsTransactionUi(
                    id = 3,
                    title = context.getString(ru.cyrodor.gasstations.R.string.common_gas_station),
                    value =
                        "\u2116  " + number + ", " + station
                )
            )
        }

        // The amount row also requires a connector type title, even though its value is unused. If
        // the shop or currency is missing, the row is still added with an empty value.
        state.order.selectedConnector?.typeTitle?.let { _ ->
            state.progress?.amountComplete?.let { amountComplete ->
                list.add(
                    DetailsTransactionUi(
                        id = 4,
                        title = context.getString(ru.cyrodor.gasstations.R.string.common_amount),
                        value = state.order.shop?.currency?.formatted(
                            context, amountComplete
                        ) ?: ""
                    )
                )
            }
        }

        // A bank card contributes its number and SBP contributes its bankId. Any other payment
        // method yields null, so no card row is added.
        val card = when (val method = state.order.selectedPaymentMethod) {
            is PaymentMethod.BankCard -> method.number
            is PaymentMethod.Sbp -> method.bankId
            else -> null
        }
        // Null and blank values are treated alike: both suppress the card row.
        if (!card.isNullOrBlank()) {
            list.add(
                DetailsTransactionUi(
                    id = 5,
                    title = context.getString(ru.cyrodor.gasstations.R.string.common_card),
                    value = card
                )
            )
        }

        // The creation time is shown as 24-hour time, then day, full month name and year,
        // formatted in the device's default locale. The finished list is then passed to the
        // adapter's submitList.
        state.progress?.created?.let { creationTime ->
            list.add(
                DetailsTransactionUi(
                    id = 6,
                    title = context.getString(ru.cyrodor.gasstations.R.string.common_time),
                    value = SimpleDateFormat(
                        "HH:mm, d MMMM yyyy", Locale.getDefault()
                    ).format(creationTime)
                )
            )
        }
        (detailsList.adapter as DetailsAdapter).submitList(list)
    }

    /**
     * Returns this layout itself as the view the contract exposes.
     */
    override val view: View get() = this
}
