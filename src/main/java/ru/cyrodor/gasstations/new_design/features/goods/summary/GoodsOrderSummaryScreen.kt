/*
 * Binds the order summary layout to a contract-driven screen. Every click becomes a Contract.Event
 * sent through the mutable onEvent callback. render pushes a Contract.State into the views one
 * section at a time. Each section compares the new state with the last one rendered and rewrites
 * its views only when its own fields differ. The bottom padding follows the system bar insets.
 */
package ru.cyrodor.gasstations.new_design.features.goods.summary

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.databinding.FragmentGoodsOrderSummaryBinding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getDrawable

class GoodsOrderSummaryScreen(
    private val binding: FragmentGoodsOrderSummaryBinding,
    override var onEvent: ((Contract.Event) -> Unit)?,
) : Contract.Screen {

    private val context: Context = binding.root.context
    /**
     * Holds the last state passed to render. It stays null until the first render, which makes
     * every section draw.
     */
    private var previousState: Contract.State? = null

    init {
        binding.gasStation.setOnClickListener {
            onEvent?.invoke(Contract.Event.GasStationInfoClick)
        }

        binding.bankCard.setOnClickListener {
            onEvent?.invoke(Contract.Event.BankCardClick)
        }

        binding.shoppingCartCard.setOnClickListener {
            onEvent?.invoke(Contract.Event.ProductClick)
        }

        binding.bonusesCard.setOnClickListener {
            onEvent?.invoke(Contract.Event.BonusesClick)
        }
        // This reacts only while the switch is pressed. Changes made in code by renderBonuses
        // therefore send no event back.
        binding.bonusesSwitch.setOnCheckedChangeListener { view, checked ->
            if (view.isPressed) {
                onEvent?.invoke(Contract.Event.UseBonusesToggleClick(checked))
            }
        }
        binding.instructions.setOnClickListener {
            onEvent?.invoke(Contract.Event.InstructionsClick)
        }

        binding.payBySbp.apply {
            val icon = getDrawable(R.drawable.ic_logo_sbp)
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            // The negative padding equals the icon's width, so the text starts where it would if
            // there were no icon. It falls back to 0 if the drawable is missing.
            compoundDrawablePadding = -(icon?.intrinsicWidth ?: 0)
            setOnClickListener {
                onEvent?.invoke(Contract.Event.PayBySbpClick)
            }
            // The remote flag is read once, when the screen is built. Later changes to the flag do
            // not affect this button.
            visibility = if (!RemoteConfig.isSbpPaymentEnabled) View.GONE else View.VISIBLE
        }

        binding.payByCard.setOnClickListener {
            onEvent?.invoke(Contract.Event.PayByCardClick)
        }

        // The bottom padding is replaced by the system bar inset so the pay buttons stay clear of
        // the navigation bar. The other sides keep their padding, and the insets are returned
        // as-is.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
    }

    override val view: View get() = binding.root

    override fun enablePayment(enable: Boolean) {
        TODO("Not yet implemented")
    }

    override fun showProgressIndicator(show: Boolean) {
        TODO("Not yet implemented")
    }

    override fun render(state: Contract.State) {
        renderGasStationInfo(state)
        renderBankCardSection(state)
        renderShoppingCart(state)
        renderBonuses(state)
        renderPayButton(state)

        // This is stored only after every section has compared against the old value. Moving it
        // earlier would make each section see no change.
        previousState = state
    }

    private fun renderGasStationInfo(state: Contract.State) {
        // The local copy gives both comparisons one stable value.
        val previousState = previousState
        if (state.gasStationNumber != previousState?.gasStationNumber
            || state.gasStationAddress != previousState?.gasStationAddress
        ) {
            binding.gasStation.text = context.getString(
                ru.cyrodor.gasstations.R.string.common_gas_station_info,
                state.gasStationNumber,
                state.gasStationAddress
            )
        }
    }

    private fun renderBankCardSection(state: Contract.State) {
        // On the first render, null never equals the Initial state. The when below is still
        // reached, and for Initial it leaves the views untouched.
        if (state.bankCard == previousState?.bankCard) return
        when (val bankCard = state.bankCard) {
            Contract.State.BankCard.Initial -> Unit // Do nothing
            Contract.State.BankCard.None -> {
                binding.bankCardNumber.setText(ru.cyrodor.gasstations.R.string.common_no_bank_card)
                binding.bankCardNumber.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_no_bank_card,
                    0,
                    0,
                    0
                )
                binding.bankCardSecondary.setText(ru.cyrodor.gasstations.R.string.common_add)
                binding.bankCardSecondary.color(R.color.green_base)
            }

            is Contract.State.BankCard.Content -> {
                binding.bankCardNumber.setText(bankCard.number)
                binding.bankCardNumber
                    .setCompoundDrawablesWithIntrinsicBounds(bankCard.icon, 0, 0, 0)
                binding.bankCardSecondary.setText(ru.cyrodor.gasstations.R.string.common_payment)
                binding.bankCardSecondary.color(R.color.grey_text_small)
            }
        }
    }

    private fun renderShoppingCart(state: Contract.State) {
        if (state.productsTotalCost != previousState?.productsTotalCost) {
            binding.shoppingCartTotal.text =
                state.currency.formatted(context, state.productsTotalCost)
        }
        if (state.productsQuantity != previousState?.productsQuantity) {
            binding.productQuantity.text = context.getString(
                ru.cyrodor.gasstations.R.string.goods_product_quantity, state.productsQuantity
            )
        }
    }

    private fun renderBonuses(state: Contract.State) {
        // The switch is set only when it differs, which avoids a redundant change callback.
        if (binding.bonusesSwitch.isChecked != state.useBonuses) {
            binding.bonusesSwitch.isChecked = state.useBonuses
        }
        val previousBonuses = previousState?.bonuses
        // compareTo ignores scale, so 10 and 10.00 count as unchanged, which equals would not.
        if (previousBonuses == null || state.bonuses.compareTo(previousBonuses) != 0) {
            binding.bonuses.text = buildSpannedString {
                append(context.getString(ru.cyrodor.gasstations.R.string.common_write_off))
                append(" ")
                color(ContextCompat.getColor(context, R.color.green_base)) {
                    // Trailing zeros are stripped and the value is printed in plain form. For
                    // example, 150.00 shows as "150", not "1.5E+2".
                    append(state.bonuses.stripTrailingZeros().toPlainString())
                    append(" ")
                    append(
                        context.resources.getQuantityString(
                            ru.cyrodor.gasstations.R.plurals.bonuses_plurals,
                            state.bonuses.toInt()
                        )
                    )
                }
            }
        }
        // This runs on every render after the check above and overwrites the switch from
        // isBonusesUsed.
        binding.bonusesSwitch.isChecked = state.isBonusesUsed
    }

    private fun renderPayButton(state: Contract.State) {
        val previousAmountForPay = previousState?.amountForPay
        // This uses the same scale-insensitive check as the bonuses: a null previous amount forces
        // the label to be written.
        if (previousAmountForPay == null
            || state.amountForPay.compareTo(previousAmountForPay) != 0
        ) {
            binding.payByCard.text = context.getString(
                ru.cyrodor.gasstations.R.string.common_pay_by_card_with_amount,
                state.currency.formatted(context, state.amountForPay)
            )
        }
    }

}
