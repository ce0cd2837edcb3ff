/*
 * Builds and updates the order summary view shown before paying for a charging session. The
 * constructor builds everything in code. A scrollable ConstraintLayout holds the station line,
 * four info cards, a bonus switch row and an instructions row. Below it sit an SBP button and a
 * card payment button. Each render(state) call stores the state and rewrites the card texts, the
 * bonus row, the pay button label, its click target and its enabled state. Taps are sent out as
 * ChargingContract events through onEvent, and some taps log an analytics event first. The bonus
 * switch works from the state kept by the last render.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_summary

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.floor
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorStatus
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod.BankCard
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract.ChargingScreen
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract.State
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.model.ImageScale
import ru.cyrodor.gasstations.new_design.features.charging.order_summary.model.InfoCardViewData
import ru.cyrodor.gasstations.new_design.features.charging.order_summary.model.TypeInfoCard
import ru.cyrodor.gasstations.new_design.features.charging.order_summary.view.InfoRefuelingCardView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textAppearance

/**
 * Acts as its own root view: a vertical LinearLayout whose scroll area takes the leftover height
 * and whose pay buttons stay below it. All child views are created once in init and are only
 * updated afterwards.
 */
class ChargingOrderSummaryScreen @JvmOverloads constructor(context: Context) :
    LinearLayout(context), ChargingScreen {

    /**
     * Left card of the top row. It shows the selected connector's type title and its status text,
     * tinted by status.
     */
    private lateinit var fuelTypeView: InfoRefuelingCardView

    /**
     * Right card of the top row. It shows the amount entered and its approximate conversion,
     * either currency to kWh or kWh to currency.
     */
    private lateinit var amountView: InfoRefuelingCardView

    /**
     * Assigned inside the pushable container's apply block in init. It is enabled only when at
     * least one whole bonus is available.
     */
    private lateinit var bonusesSwitch: MaterialSwitch

    /**
     * The label beside the bonus switch. Its spend amount is coloured by getColoredBonusesText.
     */
    private lateinit var bonusesText: TextView

    /**
     * Left card of the second row. It shows the current bank card number, or a prompt to add a
     * card.
     */
    private lateinit var cardNumberView: InfoRefuelingCardView

    /**
     * Right card of the second row. It shows the charging station title and whether it is free or
     * busy.
     */
    private lateinit var columnNumberView: InfoRefuelingCardView

    private lateinit var gasStationInfo: TextView

    /**
     * Holds the last rendered state so the switch listener can work out bonus amounts. It stays
     * null until the first render, so a toggle before then sends no events.
     */
    private var currentScreenState: State? = null

    /**
     * Assigned in init. Its label, click listener and enabled state are all reset on every render.
     */
    private val payByCard: Button

    private val payBySbp: Button

    /**
     * Every tap handler calls this with a safe call. Events are dropped while no handler is
     * attached.
     */
    override var onEvent: ((ChargingContract.Event) -> Unit)? = null

    override val view: View
        get() = this

    /**
     * Called with each new state. It fills the cards first, then the bonus row, then the pay
     * button state, then the pay label, then the station line. Nothing here depends on the
     * previous state except the station text, which is left unchanged when the state has no gas
     * station.
     */
    override fun render(state: State) {
        currentScreenState = state
        renderInfoCards(state)

        // A selected bonus value of exactly 0.0 falls back to the available bonuses. For example,
        // selected 0.0 with 150.7 available shows 150. A selected value of 40.0 shows 40.
        bonusesText.text = getColoredBonusesText(
            state.order.selectedBonuses.takeIf { it != 0.0 } ?: state.order.availableBonuses
        )
        // Floors before comparing, so 0.9 available bonuses disables the switch, and 1.2 enables
        // it.
        bonusesSwitch.isEnabled = state.order.availableBonuses.floorToInt() > 0
        bonusesSwitch.isChecked = state.order.isUseBonuses

        // Payment is allowed only when not loading and the selected connector's own status is
        // FREE. A null connector blocks payment. This check does not read order.connectorStatus,
        // which the cards prefer.
        applyLoading(
            blocked = state.isLoading,
            canPay = state.order.selectedConnector?.status == ConnectorStatus.FREE,
        )

        // Only a BankCard flagged as current counts. Other payment method types and non-current
        // cards are ignored, and the first match wins.
        val bankCard = state.order.paymentMethod.filterIsInstance<BankCard>().firstOrNull {
            it.isCurrent
        }
        // Without a current card, the pay button becomes an "add payment method" action and opens
        // the card editor instead of paying.
        if (bankCard == null) {
            payByCard.text = getString(R.string.refueling_summary_add_payment_method)
            payByCard.setOnClickListener { onEvent?.invoke(ChargingContract.Event.EditBankCardClick) }
        } else {
            val amount = state.order.calculatedOrderUi?.amountForPay
            // With no calculated amount yet, the generic "pay by card" label is used. Otherwise
            // the amount is formatted in the shop currency, and an empty string is passed when the
            // shop or its currency is missing.
            val amountText = when {
                amount == null -> getString(ru.cyrodor.gasstations.R.string.common_pay_by_card)
                else -> getString(
                    R.string.pay_card,
                    state.order.shop?.currency?.formatted(context, amount) ?: ""
                )
            }
            payByCard.text = amountText
            payByCard.setOnClickListener { onEvent?.invoke(ChargingContract.Event.PayByCardClick) }
        }

        // The station line is only overwritten when a gas station is present, so it keeps the
        // previous text otherwise.
        state.order.gasStation?.let {
            gasStationInfo.text = getString(
                ru.cyrodor.gasstations.R.string.refueling_summary_gas_station_info,
                it.number,
                it.address
            )
        }
    }

    /**
     * Works out the status, the amount texts and the card texts from the order, then pushes one
     * InfoCardViewData into each of the four cards.
     */
    private fun renderInfoCards(state: State) {
        // Prefers the order-level connector status and falls back to the selected connector's
        // status. Both may be null, and null is treated as not free.
        val connectorStatus = state.order.connectorStatus ?: state.order.selectedConnector?.status
        val isConnectorFree = connectorStatus == ConnectorStatus.FREE
        val connectorStatusText = getConnectorStatusText(connectorStatus)
        // Grey for a free connector. Red for every other case, including an unknown status, on
        // both the connector card and the station card.
        val connectorStatusColor = if (isConnectorFree) {
            R.color.grey_text_small
        } else {
            R.color.red_base
        }

        // A missing price becomes zero, which switches both branches below to a zero estimate
        // instead of multiplying or dividing by an absent value.
        val pricePerKwh = state.order.connectorPricePerKwh ?: BigDecimal.ZERO
        val amountType = state.order.selectedAmountType
        val amountToPurchase = state.order.valueToPurchase

        val sumText: String
        val volumeText: String
        // In KWH mode the entered value is energy and cost is estimated. In MONEY and POSTPAID
        // modes the value is money and energy is estimated. The first text is always the entered
        // value.
        when (amountType) {
            ChargingAmountType.KWH -> {
                // Example: 20 kWh at 15.5 per kWh gives 310.0, shown as "310" after formatAmount.
                val approxCost = if (pricePerKwh > BigDecimal.ZERO) {
                    amountToPurchase * pricePerKwh
                } else {
                    BigDecimal.ZERO
                }
                sumText = context.getString(R.string.volume_kwh, amountToPurchase.formatAmount())
                volumeText = context.getString(R.string.volume_currency, approxCost.formatAmount())
            }

            ChargingAmountType.POSTPAID,
            ChargingAmountType.MONEY -> {
                // The zero check avoids BigDecimal.divide throwing ArithmeticException on a zero
                // divisor. Example: 500 at 15.5 per kWh gives 32.258…, which is floored at two
                // decimals to 32.25.
                val approxEnergy = if (pricePerKwh > BigDecimal.ZERO) {
                    amountToPurchase.divide(pricePerKwh, 2, RoundingMode.FLOOR)
                } else {
                    BigDecimal.ZERO
                }
                sumText = context.getString(R.string.volume_currency, amountToPurchase.formatAmount())
                volumeText = context.getString(R.string.volume_kwh, approxEnergy.formatAmount())
            }
        }

        // The sum card has no icon, and the null colour lets the card use its own default.
        amountView.setData(InfoCardViewData(sumText, volumeText, TypeInfoCard.SUM, null))
        fuelTypeView.setData(
            InfoCardViewData(
                title = state.order.selectedConnector?.typeTitle.orEmpty(),
                description = connectorStatusText,
                type = TypeInfoCard.FUEL_TYPE,
                icon = null,
                color = connectorStatusColor,
            )
        )
        // Shares the connector card's colour and free check, so both cards switch to the busy look
        // together.
        columnNumberView.setData(
            InfoCardViewData(
                title = state.order.selectedChargingStation?.title.orEmpty(),
                description = if (isConnectorFree) {
                    context.getString(R.string.charging_station)
                } else {
                    context.getString(R.string.charging_station_busy)
                },
                type = TypeInfoCard.COLUMN,
                icon = null,
                color = connectorStatusColor,
            )
        )

        // Uses the same current-card lookup as render, so the card tile and the pay button always
        // agree on whether a card exists.
        val bankCard = state.order.paymentMethod.filterIsInstance<BankCard>().firstOrNull {
            it.isCurrent
        }
        val text =
            bankCard?.number ?: getString(R.string.refueling_summary_no_card)
        val subText = if (bankCard != null) {
            getString(R.string.price)
        } else {
            getString(R.string.refueling_summary_add_card)
        }
        // Grey subtitle under an existing card number. Green for the add-card prompt.
        val textColor = if (bankCard != null) {
            R.color.grey_text_small
        } else {
            R.color.green_base
        }

        cardNumberView.setData(
            InfoCardViewData(
                title = text,
                description = subText,
                type = TypeInfoCard.CARD,
                icon = bankCard?.type.getIcon(),
                color = textColor,
            )
        )
    }

    /**
     * Rounds toward negative infinity, not toward zero: 12.9 becomes 12 and -3.5 becomes -4.
     * Callers that need a non-negative count clamp afterwards.
     */
    private fun Double.floorToInt(): Int =
        floor(this).toInt()

    /**
     * Floors to two decimals, then drops trailing zeros. Examples: 12.345 gives "12.34", 15.00
     * gives "15". toPlainString keeps 100.00 as "100" rather than the "1E+2" that
     * stripTrailingZeros alone would print.
     */
    private fun BigDecimal.formatAmount(): String =
        setScale(2, RoundingMode.FLOOR)
            .stripTrailingZeros()
            .toPlainString()

    /**
     * A null status or any unlisted value falls into the else branch and shows the busy text.
     */
    private fun getConnectorStatusText(status: ConnectorStatus?): String = when (status) {
        ConnectorStatus.FREE -> getString(R.string.charging_connector)
        ConnectorStatus.BUSY -> getString(R.string.charging_connector_busy)
        ConnectorStatus.RESERVED -> getString(R.string.charging_connector_reserved)
        ConnectorStatus.UNAVAILABLE -> getString(R.string.charging_connector_unavailable)
        else -> getString(R.string.charging_connector_busy)
    }

    /**
     * The when covers null explicitly, so a card with no known type still gets a drawable id.
     */
    private fun BankCard.Type?.getIcon(): Int = when (this) {
        BankCard.Type.VISA -> R.drawable.ic_payment_method_visa_white
        BankCard.Type.MASTERCARD -> R.drawable.ic_payment_method_unionpay_white
        BankCard.Type.MIR -> R.drawable.ic_payment_method_mir_white
        null -> R.drawable.ic_payment_method_empty_white
    }

    /**
     * Runs when the bonus switch changes. It reads the stored state, picks a whole non-negative
     * bonus amount, and when switching on sends BonusSelect before UseBonusesChecked.
     */
    private fun recalculateOrder(isChecked: Boolean) {
        val currentScreenState = currentScreenState ?: return

        // Both values are floored and clamped at zero, so negative or fractional inputs never
        // produce a negative bonus count.
        val selectedBonuses = currentScreenState.order.selectedBonuses
            .floorToInt()
            .coerceAtLeast(0)
        val bonuses =
            currentScreenState.order.availableBonuses
                .floorToInt()
                .coerceAtLeast(0)
        // A positive selection wins, otherwise all available bonuses are used. Example: selected
        // 0.4 floors to 0, so with 150.7 available the value is 150.
        val bonusesValue = selectedBonuses.takeIf { it > 0 } ?: bonuses

        // Switching off sends only UseBonusesChecked(false) and leaves the selected amount
        // untouched.
        if (isChecked) {
            onEvent?.invoke(ChargingContract.Event.BonusSelect(bonusesValue.toDouble()))
        }
        onEvent?.invoke(ChargingContract.Event.UseBonusesChecked(isChecked))
    }

    /**
     * Builds the bonus label. The whole text is black, and a green span runs from the first place
     * the floored bonus number appears to the end of the text.
     */
    private fun getColoredBonusesText(bonuses: Double): SpannableStringBuilder {
        val bonusesText = bonuses.floorToInt().toString()
        val text = context.getString(R.string.bonus_spend_sum, bonusesText)
        // indexOf returns -1 when the digits are absent, and coercion turns that into 0. In that
        // case the green span covers the whole text. The match is the first occurrence, which may
        // sit earlier than the intended number.
        val start = text.indexOf(bonusesText).coerceAtLeast(0)
        val end = text.length
        val ssb = SpannableStringBuilder(text)
        // The later green span sits on top of this black base span for the overlapping range.
        ssb.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Guards against an empty formatted string, where end is 0 and no range is valid.
        if (start in 0..<end) {
            ssb.setSpan(
                ForegroundColorSpan(getColor(R.color.green_base)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return ssb
    }

    /**
     * Uses one flag for enabled, clickable and alpha, so the button looks dimmed at 0.5 whenever
     * it cannot be pressed.
     */
    private fun applyLoading(blocked: Boolean, canPay: Boolean) {
        val enabled = !blocked && canPay
        payByCard.isEnabled = enabled
        payByCard.isClickable = enabled
        payByCard.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Runs in the constructor after the property initializers above. Every lateinit field and both
     * val buttons are assigned here before any render call.
     */
    init {
        val strokeWidth = 1f.dpToPx
        val padding4 = 8.dpToPx
        val padding5 = 10.dpToPx
        val padding6 = 11.dpToPx
        val padding7 = 15.dpToPx
        val padding8 = 16.dpToPx
        // A LinearLayout.LayoutParams filling the parent's width. The parent may replace it when
        // the screen is attached.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        // Keeps the existing bottom padding for now, since the window inset listener at the end of
        // init replaces it.
        updatePadding(bottom = paddingBottom, left = padding8, right = padding8, top = 32.dpToPx)

        // Height 0 with weight 1 makes the scroll area take the height left after the two buttons.
        // isFillViewport stretches short content to that height.
        val svContent = NestedScrollView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1f
            }
            isFillViewport = true
            disableOverscroll()
        }

        val csContent = ConstraintLayout(svContent.context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        val tvTotal = MaterialTextView(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Width 0 with start and end tied to the parent makes the title span the full
                // width.
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            gravity = Gravity.CENTER
            textAppearance(TextAppearance.HEADER_3)
            setText(R.string.total)
        }
        csContent.addView(tvTotal)

        // A single line with an end ellipsis, so long addresses are cut off rather than pushing
        // the cards down.
        gasStationInfo = MaterialTextView(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                topToBottom = tvTotal.id
                topMargin = padding5
            }
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.BASE_2)
            setTextColor(getColorStateList(ru.cyrodor.ui.R.color.green_base_color_selector))
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            setOnClickListener {
                onEvent?.invoke(ChargingContract.Event.GasStationInfoClick)
            }
        }
        csContent.addView(gasStationInfo)

        // Its end constraint to amountView is added later by the ConstraintSet, because
        // amountView's id does not exist yet at this point.
        fuelTypeView = InfoRefuelingCardView(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = gasStationInfo.id
                topMargin = 31.dpToPx
            }
            setOnClickListener {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalConnector)
                onEvent?.invoke(ChargingContract.Event.EditConnectorClick)
            }
        }
        csContent.addView(fuelTypeView)

        // Width 0 between fuelTypeView's end and the parent's end. Together with the ConstraintSet
        // link, the two cards form a horizontal chain that shares the row.
        amountView = InfoRefuelingCardView(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToEnd = fuelTypeView.id
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = fuelTypeView.id
                // Gap between the two top cards, which is the only horizontal spacing in that row.
                marginStart = padding6
            }
            setOnClickListener {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalAmount)
                onEvent?.invoke(ChargingContract.Event.EditVolumeClick)
            }
        }
        csContent.addView(amountView)

        // Anchored below fuelTypeView only. Its row partner aligns its top to this card.
        cardNumberView = InfoRefuelingCardView(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = fuelTypeView.id
                topMargin = padding5
            }
            setOnClickListener {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalPaymentMethods)
                onEvent?.invoke(ChargingContract.Event.EditBankCardClick)
            }
        }
        csContent.addView(cardNumberView)

        // Sends the same EditConnectorClick as the connector card, but logs a different analytics
        // event.
        columnNumberView = InfoRefuelingCardView(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToEnd = cardNumberView.id
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = cardNumberView.id
                marginStart = padding6
            }
            setOnClickListener {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderFinalElectroStation)
                onEvent?.invoke(ChargingContract.Event.EditConnectorClick)
            }
        }
        csContent.addView(columnNumberView)

        // A bordered, rippled row that holds the bonus label and switch. It sits below the second
        // card row. Tapping the row itself opens bonus editing, while the switch toggles bonus
        // use.
        val pushableContainer = ConstraintLayout(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                topToBottom = cardNumberView.id
                topMargin = padding7
            }
            val containerShape = cardShape(padding8.toFloat()).apply {
                setStroke(strokeWidth, getColor(R.color.grey_base))
            }
            // Uses the same shape as the content and the mask, so the ripple stays inside the
            // rounded border.
            background = RippleDrawable(
                getColorStateList(ru.cyrodor.ui.R.color.ripple_gray_12),
                containerShape,
                containerShape,
            )

            // The switch is created before the label because the label's end constraint needs the
            // switch's id.
            val switch = MaterialSwitch(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    constraintVertically(
                        ConstraintLayout.LayoutParams.PARENT_ID,
                        ConstraintLayout.LayoutParams.PARENT_ID
                    )
                    marginEnd = padding5
                }

                // Any change of checked state goes through recalculateOrder, which reads the last
                // rendered state.
                setOnCheckedChangeListener { _, isChecked ->
                    recalculateOrder(isChecked)
                }
            }
            addView(switch)
            bonusesSwitch = switch

            val pushableLabel = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    0,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = bonusesSwitch.id
                    constraintVertically(
                        ConstraintLayout.LayoutParams.PARENT_ID,
                        ConstraintLayout.LayoutParams.PARENT_ID
                    )
                    // Replaces only the start and end margins and keeps the existing top and
                    // bottom margins.
                    setMargins(padding7, topMargin, padding4, bottomMargin)
                }
                textAppearance(TextAppearance.HEADER_18_30)
            }
            addView(pushableLabel)
            bonusesText = pushableLabel

            setOnClickListener {
                onEvent?.invoke(ChargingContract.Event.EditBonusesClick)
            }
        }

        csContent.addView(pushableContainer)

        // Fixed at 48dp high with one ellipsized line and an end arrow, so the row keeps a steady
        // height whatever the text length.
        val chargingInstructions = MaterialTextView(csContent.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                48.dpToPx
            ).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                topToBottom = pushableContainer.id
                topMargin = padding5
            }
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding7, padding5, padding5, padding5)
            appearance(TextAppearance.HEADER_18_30)
            color(ru.cyrodor.ui.R.color.grey_text_small)
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            setText(ru.cyrodor.gasstations.R.string.charging_instructions)
            drawableWithIntrinsicBounds(
                resId = ru.cyrodor.gasstations.R.drawable.arrow_right_black,
                gravity = Gravity.END
            )
            drawableTint(ru.cyrodor.ui.R.color.green_base)
            compoundDrawablePadding = padding4

            val instructionsShape = cardShape(padding8.toFloat()).apply {
                strokeColor = getColorStateList(ru.cyrodor.ui.R.color.grey_base)
                this.strokeWidth = strokeWidth
            }
            background = RippleDrawable(
                getColorStateList(ru.cyrodor.ui.R.color.ripple_gray_12),
                instructionsShape,
                instructionsShape,
            )

            setOnClickListener {
                onEvent?.invoke(ChargingContract.Event.InstructionsClick(InstructionScenario.MAIN_CHARGING))
            }
        }
        csContent.addView(chargingInstructions)

        // Cloning after all children are added copies their current constraints. The two connects
        // below then finish the horizontal chains that could not be set while the partner views
        // were still being created.
        val set = ConstraintSet()
        set.clone(csContent)
        set.connect(fuelTypeView.id, ConstraintLayout.LayoutParams.END, amountView.id,
            ConstraintLayout.LayoutParams.START)
        set.connect(cardNumberView.id, ConstraintLayout.LayoutParams.END,
            columnNumberView.id, ConstraintLayout.LayoutParams.START)
        // applyTo writes the merged constraints back onto the children's layout params.
        set.applyTo(csContent)

        svContent.addView(csContent)
        addView(svContent)

        // The SBP button is always created, but it is shown only when the remote config flag
        // allows it, which is read once here.
        val btnPaySbp = MaterialButton(
            this.context,
            null,
            com.google.android.material.R.attr.materialButtonStyle
        ).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = 56.dpToPx
            }
            gravity = Gravity.CENTER
            setText(R.string.pay_sbp)
            backgroundTintList = getColorStateList(R.color.sbp_color)
            val drawable = getDrawable(R.drawable.ic_logo_sbp)
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // A negative padding equal to the logo's width offsets the text by that width against
            // the start drawable. A missing drawable gives a padding of 0.
            compoundDrawablePadding = -(drawable?.intrinsicWidth ?: 0)
            setOnClickListener {
                // Sends the screen density bucket, formatted by ImageScale, with the SBP event.
                val event = ChargingContract.Event.PayBySbpClick(
                    ImageScale.scaleFormatted(this.resources.displayMetrics.densityDpi)
                )
                onEvent?.invoke(event)
            }
            isVisible = RemoteConfig.isSbpPaymentEnabled
        }
        addView(btnPaySbp)
        payBySbp = btnPaySbp

        // Created without a label or listener, since render sets both on each state.
        val btnPayByCard = MaterialButton(
            this.context,
            null,
            com.google.android.material.R.attr.materialButtonStyle
        ).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(leftMargin, padding5, rightMargin, padding8)
            }
        }
        addView(btnPayByCard)
        payByCard = btnPayByCard

        // Sets the bottom padding to the system bar inset so the pay buttons stay above the
        // navigation bar. The insets are returned unconsumed for other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = systemBars.bottom)
            insets
        }
    }
}
