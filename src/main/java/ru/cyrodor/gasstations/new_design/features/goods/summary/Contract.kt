/*
 * Declares the MVI contract for a goods order summary: the screen interface, the immutable state
 * it renders, the events it sends and the one-off effects it receives. Events go from the screen
 * to the handler, and the handler replies with effects such as navigation, card payment, showing
 * instructions, recalculating the order with bonuses, or showing an error.
 */
package ru.cyrodor.gasstations.new_design.features.goods.summary

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.Event as BaseEvent
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.mvi.State as BaseState
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen
import ru.cyrodor.gasstations.new_design.features.instruction.models.InstructionContent

interface Contract {

    interface Screen : ActionableScreen<Event, State> {
        fun showProgressIndicator(show: Boolean)
        fun enablePayment(enable: Boolean)
    }

    /**
     * Only the station number and address must be supplied; currency defaults to RUB, and counts
     * and amounts default to zero.
     */
    data class State(
        val gasStationNumber: Int,
        val gasStationAddress: String,
        val currency: Currency = Currency.RUB,
        val productsQuantity: Int = 0,
        val useBonuses: Boolean = false,
        val bonuses: BigDecimal = BigDecimal.ZERO,
        val productsTotalCost: BigDecimal = BigDecimal.ZERO,
        val amountForPay: BigDecimal = BigDecimal.ZERO,
        val bankCard: BankCard = BankCard.Initial,
        val isBonusesUsed: Boolean = false
    ) : BaseState {

        /**
         * Initial is the default before any card value is set, so the screen can tell that state
         * apart from None.
         */
        sealed interface BankCard {
            data object Initial : BankCard
            data object None : BankCard

            data class Content(val number: String, val icon: Int) : BankCard
        }
    }

    sealed interface Event : BaseEvent {

        data object GasStationInfoClick : Event
        data object InstructionsClick : Event
        data object ProductClick : Event
        data object BankCardClick : Event
        data object BonusesClick : Event
        data object PayByCardClick : Event
        data object PayBySbpClick : Event
        /**
         * Carries the switch position the user chose, so the handler receives the value instead of
         * flipping the stored flag.
         */
        data class UseBonusesToggleClick(val toggleState: Boolean)
            : Event
    }

    sealed interface Effect : SideEffect {
        data object NavigateBack : Effect
        data class Navigate(val screen: GoodsFlowScreen) : Effect
        data class PayByCard(val bankToken: String) : Effect
        data class ShowInstructions(val instructions: InstructionContent) : Effect
        /**
         * Holds the bonus amount to apply when the order is recalculated.
         */
        data class RecalculateOrder(val bonuses: BigDecimal) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
    }
}
