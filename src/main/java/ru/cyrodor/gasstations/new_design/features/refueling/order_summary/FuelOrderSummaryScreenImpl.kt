/*
 * Builds a refueling order summary screen in code and redraws it from each Contract.State. The
 * init block creates a scrolling ConstraintLayout with a total title, a gas station line, four
 * info cards in two rows, a bonus block with a switch and an instructions row, then adds an SBP
 * button and a card payment button underneath. The init block also stores the views that render
 * later fills in the lateinit fields. Each tap becomes a Contract.Event sent through onEvent. The
 * bonus switch is the exception: it works out the bonus amount from the state that render cached
 * last.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_summary

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView

import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView

import kotlin.math.floor

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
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
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.new_design.features.refueling.model.ImageScale
import ru.cyrodor.gasstations.new_design.features.refueling.order_summary.model.InfoCardViewData
import ru.cyrodor.gasstations.new_design.features.refueling.order_summary.model.TypeInfoCard
import ru.cyrodor.gasstations.new_design.features.refueling.order_summary.views.InfoRefuelingCardView
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserStatusUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textAppearance

class FuelOrderSummaryScreenImpl(context: Context) :
    LinearLayout(context),
    Contract.RefuelingScreen {

    /**
     * Receives every event the screen emits; while it is null, clicks and switch changes are
     * dropped silently.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val payByCard: Button
    private val payBySbp: Button

    /**
     * Holds the last state passed to render and stays null before the first render;
     * recalculateOrder reads it and does nothing while it is null.
     */
    private var currentScreenState: Contract.State? = null

    /**
     * The lateinit views are all assigned inside init, which runs during construction, so they are
     * set before render can be called.
     */
    private lateinit var bonusesSwitch: MaterialSwitch
    private lateinit var bonusesText: TextView
    private lateinit var columnNumberView: InfoRefuelingCardView
    private lateinit var fuelTypeView: InfoRefuelingCardView
    private lateinit var amountView: InfoRefuelingCardView
    private lateinit var cardNumberView: InfoRefuelingCardView
    private lateinit var gasStationInfo: TextView

    /**
     * The screen is its own root view.
     */
    override val view: View
        get() = this

    /**
     * Caches the state, fills the cards and bonus text, and then chooses the label and click
     * target of the card button based on whether a current payment method exists.
     */
    override fun render(state: Contract.State) {
        // Stored before bonusesSwitch.isChecked is set below, because that assignment fires the
        // switch listener when the value changes, and recalculateOrder must then see this state
        // rather than the previous one.
        currentScreenState = state
        renderVolumeCard(state)
        renderInfoCards(state)
        // Shows the chosen bonus amount when one is set, otherwise the full available balance; for
        // example, selected 0.0 with 150.7 available displays 150.
        val value = state.order.selectedBonuses.takeIf { it != 0.0 }
            ?: state.order.availableBonuses
        bonusesText.text = getColoredBonusesText(value)
        // toInt truncates, so a balance such as 0.9 counts as no bonuses and the switch is
        // disabled.
        val hasBonuses = state.order.availableBonuses.toInt() > 0
        bonusesSwitch.isEnabled = hasBonuses
        bonusesSwitch.isChecked = state.order.isUseBonuses
        // The card button is only usable when nothing is loading and the selected dispenser
        // reports ON; BUSY, OFF or any other status disables it.
        applyLoading(
            blocked = state.isLoading,
            canPay = state.order.selectedDispenserStatus == FuelDispenserStatusUi.ON,
        )

        val bankCard = state.order.paymentMethod.firstOrNull { it.isCurrent }
        if (bankCard != null) {
            // Without a calculated amount to pay, a generic label is used; otherwise the amount is
            // formatted in the shop's currency, and an empty string goes into the format when the
            // shop or its currency is null.
            val text = if (state.order.calculatedOrderUi?.amountForPay == null) {
                getString(ru.cyrodor.gasstations.R.string.common_pay_by_card)
            } else {
                getString(
                    R.string.pay_card,
                    state.order.calculatedOrderUi?.amountForPay?.let {
                        state.order.shop?.currency?.formatted(context, it) ?: ""
                    }.orEmpty(),
                )
            }
            payByCard.text = text
            // The listener is replaced on every render, so the event always matches the latest
            // payment state: PayByCardClick with a current card, EditBankCardClick without one.
            payByCard.setOnClickListener {
                onEvent?.invoke(Contract.Event.PayByCardClick)
            }
        } else {
            payByCard.text = getString(R.string.refueling_summary_add_payment_method)
            payByCard.setOnClickListener {
                onEvent?.invoke(Contract.Event.EditBankCardClick)
            }
        }

        // With no shop in the state, the gas station line keeps whatever text it showed before.
        state.order.shop?.let {
            with(gasStationInfo) {
                text = getString(
                    ru.cyrodor.gasstations.R.string.refueling_summary_gas_station_info,
                    it.number,
                    it.address,
                )
            }
        }
    }

    /**
     * The amount card title is the value in the unit the user chose, and the description is its
     * counterpart in the other unit. In MONEY mode the liters counterpart is printed with
     * toString, while every other value goes through toStringAsSum.
     */
    private fun renderVolumeCard(state: Contract.State) {
        val leftVolume = state.order.valueToPurchase
        val rightVolume = state.order.oppositeValueToPurchase

        val (startValue, endValue) =
            if (state.order.selectedAmountType == AmountType.MONEY) {
                getString(R.string.volume_currency, leftVolume.toStringAsSum()) to
                    getString(R.string.volume_liters, rightVolume.toString())
            } else {
                getString(R.string.volume_liters, leftVolume.toStringAsSum()) to
                    getString(R.string.volume_currency, rightVolume.toStringAsSum())
            }
        amountView.setData(
            InfoCardViewData(
                title = startValue,
                description = endValue,
                type = TypeInfoCard.SUM,
                icon = null,
            ),
        )
    }

    private fun renderInfoCards(state: Contract.State) {
        // Only BUSY and OFF are shown in red with their own text; every other status, ON included,
        // gets the grey default dispenser label.
        val (dispenserAvailableTextColor, dispenserAvailableText) = when (state.order.selectedDispenserStatus) {
            FuelDispenserStatusUi.BUSY -> {
                R.color.red_base to getString(R.string.refueling_dispenser_busy)
            }

            FuelDispenserStatusUi.OFF -> {
                R.color.red_base to getString(R.string.refueling_dispenser_off)
            }

            else -> {
                R.color.grey_text_small to getString(R.string.refueling_dispenser)
            }
        }
        fuelTypeView.setData(
            InfoCardViewData(
                title = state.order.selectedFuelTypeWithPriceUi?.fuelType?.title ?: "",
                description = context.getString(R.string.Fuel),
                type = TypeInfoCard.FUEL_TYPE,
                icon = null,
            ),
        )

        columnNumberView.setData(
            InfoCardViewData(
                title = state.order.selectedFuelDispenser?.id.toString(),
                description = dispenserAvailableText,
                type = TypeInfoCard.COLUMN,
                icon = null,
                color = dispenserAvailableTextColor,
            ),
        )

        // The same isCurrent lookup as in render, so the card tile and the pay button always agree
        // on which card is active.
        val bankCard = state.order.paymentMethod.firstOrNull { it.isCurrent }
        val cardNumber = bankCard?.number ?: getString(R.string.refueling_summary_no_card)
        val cardTitle = if (bankCard != null) {
            getString(R.string.price)
        } else {
            getString(R.string.refueling_summary_add_card)
        }
        // A missing card is drawn in green to prompt adding one; an existing card gets the regular
        // grey text.
        val colorRes = if (bankCard != null) {
            R.color.grey_text_small
        } else {
            R.color.green_base
        }
        cardNumberView.setData(
            InfoCardViewData(
                title = cardNumber,
                description = cardTitle,
                icon = bankCard?.type.getIcon(),
                type = TypeInfoCard.CARD,
                color = colorRes,
            ),
        )
    }

    /**
     * Maps a card type to a drawable, with null meaning no card. Because the when is used as an
     * expression it must be exhaustive, so adding a Type constant will not compile until it is
     * mapped here.
     */
    private fun PaymentMethod.BankCard.Type?.getIcon(): Int {
        return when (this) {
            null -> R.drawable.ic_payment_method_empty_white
            PaymentMethod.BankCard.Type.MASTERCARD -> R.drawable.ic_payment_method_unionpay_white
            PaymentMethod.BankCard.Type.VISA -> R.drawable.ic_payment_method_visa_white
            PaymentMethod.BankCard.Type.MIR -> R.drawable.ic_payment_method_mir_white
        }
    }

    /**
     * Sends the bonus events for a switch change. The amount is the previously selected bonuses,
     * truncated and clamped to at least 0, or the available balance when that gives 0, and it
     * becomes 0 when unchecking. Example: selected 0 and available 120.9, checked, sends
     * BonusSelect(120.0), UseBonusesChecked(true), BonusConfirm(120.0). Unchecking sends
     * UseBonusesChecked(false) and BonusConfirm(0.0).
     */
    private fun recalculateOrder(isChecked: Boolean) {
        currentScreenState?.let {
            val previousSelectedBonuses = it.order.selectedBonuses.toInt().coerceAtLeast(0)
            val selectedBonuses = if (previousSelectedBonuses != 0) {
                previousSelectedBonuses
            } else {
                it.order.availableBonuses.toInt().coerceAtLeast(0)
            }.let { bonusesToSpend -> if (isChecked) bonusesToSpend else 0 }

            if (isChecked) onEvent?.invoke(Contract.Event.BonusSelect(selectedBonuses.toDouble()))
            onEvent?.invoke(Contract.Event.UseBonusesChecked(isChecked))
            onEvent?.invoke(Contract.Event.BonusConfirm(selectedBonuses.toDouble()))
        }
    }

    /**
     * Formats the whole-number part of the bonuses into the spend text, paints it black, and then
     * paints it green from the first occurrence of that number to the end of the string.
     */
    private fun getColoredBonusesText(
        selectedBonuses: Double,
    ): SpannableStringBuilder {
        val highlightWord = floor(selectedBonuses).toInt().toString()
        val bonusString = context.getString(R.string.bonus_spend_sum, highlightWord)
        // indexOf returns -1 when the number is absent, and the clamp turns that into 0, so the
        // whole text is then painted green.
        val start = bonusString.indexOf(highlightWord).coerceAtLeast(0)
        val end = bonusString.length
        return SpannableStringBuilder(bonusString).apply {
            setSpan(
                ForegroundColorSpan(Color.BLACK),
                0,
                bonusString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // This check skips the green span only when the formatted string is empty, since end
            // is then 0.
            if (start in 0 until end) {
                setSpan(
                    ForegroundColorSpan(getColor(R.color.green_base)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    /**
     * Dims the card button to half opacity while it is disabled. The setOnClickListener calls in
     * render, which run after this, make the button clickable again, so isEnabled is what actually
     * stops disabled clicks.
     */
    private fun applyLoading(blocked: Boolean, canPay: Boolean) {
        val disableButton = blocked || !canPay
        payByCard.apply {
            isEnabled = !disableButton
            isClickable = !disableButton
            alpha = if (disableButton) 0.5f else 1f
        }
    }

    init {
        // The stroke width needs a Float, so the 1dp value is converted from a float literal; the
        // other paddings are integer pixels.
        val paddingSmall = 1f.dpToPx
        val pad8 = 8.dpToPx
        val pad10 = 10.dpToPx
        val pad11 = 11.dpToPx
        val pad15 = 15.dpToPx
        val pad16 = 16.dpToPx

        layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT,
        )
        orientation = VERTICAL
        // Keeps the existing bottom padding for now; the insets listener at the end replaces it
        // with the system bar height.
        setPadding(
            pad16,
            32.dpToPx,
            pad16,
            paddingBottom,
        )

        val scrollView = NestedScrollView(context).apply {
            id = View.generateViewId()
            // Zero height with weight 1 makes the scroll area take the space the two buttons
            // leave, so the buttons stay below it instead of being pushed off screen.
            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                0,
            ).apply { weight = 1f }
            // Stretches short content to the viewport height so the constraint layout fills the
            // visible area.
            isFillViewport = true
            disableOverscroll()
        }

        val content = ConstraintLayout(scrollView.context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT,
            )

            val totalText = MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.total)
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    WRAP_CONTENT,
                ).apply {
                    constraintHorizontally(PARENT_ID, PARENT_ID)
                    topToTop = PARENT_ID
                }
                gravity = Gravity.CENTER
                textAppearance(TextAppearance.HEADER_3)
            }
            addView(totalText)

            val gasStationInfoView = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    WRAP_CONTENT,
                ).apply {
                    constraintHorizontally(PARENT_ID, PARENT_ID)
                    topToBottom = totalText.id
                    topMargin = pad10
                }
                gravity = Gravity.CENTER_HORIZONTAL
                appearance(TextAppearance.BASE_2)
                // The color selector makes the gas station line look like a link, with single-line
                // ellipsizing for long addresses.
                setTextColor(getColorStateList(ru.cyrodor.ui.R.color.green_base_color_selector))
                setLines(1)
                ellipsize = TextUtils.TruncateAt.END
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.GasStationInfoClick)
                }
            }
            addView(gasStationInfoView)
            gasStationInfo = gasStationInfoView

            val fuelTypeInfoView = InfoRefuelingCardView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    WRAP_CONTENT,
                ).apply {
                    // This card has only a start constraint here; its end is linked to the amount
                    // card through the ConstraintSet at the bottom.
                    startToStart = PARENT_ID
                    // This reads gasStationInfo, which is only safe because it was assigned just
                    // above; reading a lateinit before assignment throws
                    // UninitializedPropertyAccessException. The same ordering rule applies to
                    // fuelTypeView, cardNumberView and bonusesSwitch further down.
                    topToBottom = gasStationInfo.id
                    topMargin = 31.dpToPx
                }
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.FuelClick)
                }
            }
            addView(fuelTypeInfoView)
            fuelTypeView = fuelTypeInfoView

            val amountInfoView = InfoRefuelingCardView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    WRAP_CONTENT,
                ).apply {
                    // With a 0dp width and the end link added later, the fuel and amount cards
                    // form a chain and split the row width equally, separated by an 11dp gap.
                    startToEnd = fuelTypeView.id
                    endToEnd = PARENT_ID
                    topToTop = fuelTypeView.id
                    marginStart = pad11
                }
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.EditVolumeClick)
                }
            }
            addView(amountInfoView)
            amountView = amountInfoView

            val cardNumberInfoView = InfoRefuelingCardView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    WRAP_CONTENT,
                ).apply {
                    startToStart = PARENT_ID
                    topToBottom = fuelTypeView.id
                    topMargin = pad10
                }
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.EditBankCardClick)
                }
            }
            addView(cardNumberInfoView)
            cardNumberView = cardNumberInfoView

            val columnInfoView = InfoRefuelingCardView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    WRAP_CONTENT,
                ).apply {
                    // Same pairing for the second row: card number on the left, dispenser on the
                    // right, top edges aligned.
                    startToEnd = cardNumberView.id
                    endToEnd = PARENT_ID
                    topToTop = cardNumberView.id
                    marginStart = pad11
                }
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.EditDispenserClick)
                }
            }
            addView(columnInfoView)
            columnNumberView = columnInfoView

            val bonusBlock = ConstraintLayout(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    WRAP_CONTENT,
                ).apply {
                    constraintHorizontally(PARENT_ID, PARENT_ID)
                    topToBottom = cardNumberView.id
                    topMargin = pad15
                }
                // A rounded shape with a 1dp grey stroke is both the ripple content and its mask,
                // so the press ripple stays inside the rounded corners.
                background = cardShape(pad16.toFloat()).apply {
                    setStroke(paddingSmall, getColor(R.color.grey_base))
                }.let { shape ->
                    RippleDrawable(
                        getColorStateList(ru.cyrodor.ui.R.color.ripple_gray_12),
                        shape,
                        shape,
                    )
                }

                val switchView = MaterialSwitch(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        WRAP_CONTENT,
                        WRAP_CONTENT,
                    ).apply {
                        endToEnd = PARENT_ID
                        constraintVertically(PARENT_ID, PARENT_ID)
                        marginEnd = pad10
                    }
                    // Toggling the switch goes through recalculateOrder, while tapping the rest of
                    // the block sends EditBonusesClick instead.
                    setOnCheckedChangeListener { _, isChecked ->
                        recalculateOrder(isChecked)
                    }
                }
                addView(switchView)
                bonusesSwitch = switchView

                val bonusesTextView = MaterialTextView(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        MATCH_CONSTRAINT,
                        WRAP_CONTENT,
                    ).apply {
                        startToStart = PARENT_ID
                        endToStart = bonusesSwitch.id
                        constraintVertically(PARENT_ID, PARENT_ID)
                        // Only the horizontal margins are changed; the top and bottom arguments
                        // pass the current values back unchanged.
                        setMargins(
                            pad15,
                            topMargin,
                            pad8,
                            bottomMargin,
                        )
                    }
                    textAppearance(TextAppearance.HEADER_18_30)
                }
                addView(bonusesTextView)
                bonusesText = bonusesTextView
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.EditBonusesClick)
                }
            }
            addView(bonusBlock)

            val instructions = MaterialTextView(context).apply {
                id = View.generateViewId()
                // Fixed 48dp height, so the single-line label is vertically centered by gravity
                // rather than sized by its text.
                layoutParams = ConstraintLayout.LayoutParams(
                    MATCH_CONSTRAINT,
                    48.dpToPx,
                ).apply {
                    constraintHorizontally(PARENT_ID, PARENT_ID)
                    topToBottom = bonusBlock.id
                    topMargin = pad10
                }
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    pad15,
                    pad10,
                    pad10,
                    pad10,
                )
                appearance(TextAppearance.HEADER_18_30)
                color(ru.cyrodor.ui.R.color.grey_text_small)
                setText(ru.cyrodor.gasstations.R.string.refueling_instructions)
                setLines(1)
                ellipsize = TextUtils.TruncateAt.END
                drawableWithIntrinsicBounds(
                    ru.cyrodor.gasstations.R.drawable.arrow_right_black,
                    Gravity.END,
                )
                drawableTint(ru.cyrodor.ui.R.color.green_base)
                compoundDrawablePadding = pad8
                // The border is set through strokeColor and strokeWidth here, the same 1dp grey
                // stroke the bonus block gets from setStroke.
                background = cardShape(pad16.toFloat()).apply {
                    strokeColor = getColorStateList(ru.cyrodor.ui.R.color.grey_base)
                    strokeWidth = paddingSmall
                }.let { shape ->
                    RippleDrawable(
                        getColorStateList(ru.cyrodor.ui.R.color.ripple_gray_12),
                        shape,
                        shape,
                    )
                }
                setOnClickListener {
                    onEvent?.invoke(Contract.Event.InstructionsClick(InstructionScenario.MAIN_REFUELING))
                }
            }
            addView(instructions)

            // связываем соседние карточки в горизонтальные цепочки
            val set = ConstraintSet()
            // clone copies the constraints of the children already added, so it must run after the
            // last addView. applyTo then writes the extra end-to-start links back into the
            // children's layout params.
            set.clone(this)
            set.connect(fuelTypeInfoView.id, ConstraintSet.END, amountInfoView.id, ConstraintSet.START)
            set.connect(cardNumberInfoView.id, ConstraintSet.END, columnInfoView.id, ConstraintSet.START)
            set.applyTo(this)
        }
        scrollView.addView(content)
        addView(scrollView)

        payBySbp = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialButtonStyle,
        ).apply {
            id = View.generateViewId()
            text = getString(R.string.pay_sbp)
            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT,
            ).apply {
                topMargin = 56.dpToPx
            }
            gravity = Gravity.CENTER
            backgroundTintList = getColorStateList(R.color.sbp_color)
            val drawable = getDrawable(R.drawable.ic_logo_sbp)
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // A negative padding equal to the logo's width cancels the space the left drawable
            // reserves, so the centered label is placed across the full button width. Without a
            // drawable the padding is 0.
            compoundDrawablePadding = -(drawable?.intrinsicWidth ?: 0)
            setOnClickListener {
                // The event carries a value computed by ImageScale.scaleFormatted from the
                // screen's densityDpi.
                onEvent?.invoke(Contract.Event.PayBySbpClick(ImageScale.scaleFormatted(resources.displayMetrics.densityDpi)))
            }
            // The remote flag is read once during construction, so later flag changes do not show
            // or hide the button on an existing screen.
            visibility = if (RemoteConfig.isSbpPaymentEnabled) View.VISIBLE else View.GONE
        }
        addView(payBySbp)

        // Created without text; render assigns the label, click listener and enabled state on
        // every call.
        payByCard = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialButtonStyle,
        ).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT,
            ).apply {
                // Keeps the default side margins and sets only the 10dp gap above the button and
                // 16dp below it.
                setMargins(
                    leftMargin,
                    pad10,
                    rightMargin,
                    pad16,
                )
            }
        }
        addView(payByCard)

        // Replaces only the bottom padding with the system bar inset, keeping the 32dp top and
        // 16dp side padding. The insets are returned without being consumed.
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                insets.bottom,
            )
            windowInsets
        }
    }
}
