/*
 * Defines the refueling screen's MVI contract: the screen takes Event inputs and exposes a single
 * immutable State, while Effect values carry navigation, alerts, flow starts and SBP redirects
 * outside that state. The three sealed hierarchies are grouped under one Contract interface so the
 * screen, its handling code and the UI share one vocabulary. Because Event and Effect are sealed,
 * a `when` over them must list every case, so adding a member forces every exhaustive `when` to
 * handle it.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.instruction.models.InstructionContent
import ru.cyrodor.gasstations.new_design.features.refueling.main.model.RefuelingStep
import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.ConfirmLocationUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeWithPriceUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.SbpResponseUi
import ru.cyrodor.gasstations.new_design.features.refueling.navigation.RefuelingFlowScreen
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi

interface Contract {

    /**
     * Binds the shared ActionableScreen abstraction to this contract's own Event and State types,
     * so only refueling events and state can pass through it.
     */
    interface RefuelingScreen : ActionableScreen<Event, State>

    /**
     * Sealed, so the set of effects is closed and a `when` over them can be exhaustive. Effects
     * are kept apart from State, so actions such as navigating or showing an alert are not stored
     * in it.
     */
    sealed interface Effect : SideEffect {

        data object NavigateBack : Effect

        data class NavigateTo(val screen: RefuelingFlowScreen) : Effect

        data class ShowError(val message: ErrorMessage) : Effect

        data object CloseFlow : Effect

        data object ForceClose : Effect

        data object OpenDispenserList : Effect

        data object AddressNotShowing : Effect

        data object AddressShowing : Effect

        data object ShowFuelPriceChangedAlert : Effect

        data class OpenDetailsBanner(val banner: Banner) : Effect

        /**
         * Pairs the order id with the SBP response, so whatever handles the redirect knows which
         * order the link belongs to.
         */
        data class RedirectBySbpLink(
            val orderId: String,
            val link: SbpResponseUi
        ) : Effect

        data class Instructions(
            val type: InstructionContent
        ) : Effect

        /**
         * The nested sealed Type limits flow starts to exactly three variants, and a `when` over
         * Type needs no else branch.
         */
        data class BeginFlow(val type: Type) : Effect {
            sealed interface Type {
                data object RefuelingProgress : Type
                data object WithoutProximityConfirmation : Type
                data object WithProximityConfirmation : Type
            }
        }
    }

    /**
     * Extends the common mvi Event by its full name, because this nested interface is itself
     * called Event and the short name would refer to itself.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        /**
         * Groups the events that carry no data as enum constants, so each one is a single shared
         * value.
         */
        enum class Stateless : Event {
            BACK_CLICK,
            CLOSE,
            FORCE_CLOSE,
            RETRY,
            REFUELING_CONFIRMED,
            PAYMENT_METHOD_SAVE_CLICK
        }

        data class Error(val error: ErrorMessage?) : Event

        data object Back : Event

        data class SendRating(val rating: Int) : Event

        data class InstructionsClick(val type: InstructionScenario) : Event

        data class BannerItemClick(val banner: Banner) : Event

        data object FuelClick : Event

        data object GasStationInfoClick : Event

        data class FuelSelect(
            val fuel: FuelTypeWithPriceUi,
        ) : Event

        data class DispenserSelect(
            val dispenser: FuelDispenserUi,
        ) : Event

        data object PayByCardClick : Event

        /**
         * Location is nullable and is sent together with the GPS and permission flags, so a
         * missing location can be received along with whether GPS is on and permission is granted.
         */
        data class UpdateUserLocation(
            val user: Location?,
            val isGpsOn: Boolean,
            val hasPermission: Boolean,
        ) : Event

        data class ToggleBonus(val bonus: Double) : Event

        data class UseBonusesChecked(val value: Boolean) : Event

        data class BonusSelect(val value: Double) : Event

        data class BonusConfirm(val value: Double) : Event

        data class PayBySbpClick(val scaleFormatted: String) : Event

        data object OpenBankAppClick : Event

        data object SuccessfulOrderDetailsClick : Event

        data object TransactionDetailsClick : Event

        data object SbpBanksShowAllClick : Event

        data object ConfirmSelectedBankCard : Event

        data object AddBankCard : Event

        data object EditVolumeClick : Event

        data object EditDispenserClick : Event

        data object EditBonusesClick : Event

        data class SbpSearch(val query: String) : Event

        data class SbpBankSelect(val bank: BankUi) : Event

        data class PaymentMethodChosen(val method: PaymentMethod.BankCard) : Event

        data class ConfirmEnteredBonusesClick(val bonuses: Double) : Event

        data object EditBankCardClick : Event
    }

    /**
     * Every field has a default, so State() is the starting screen: step SELECT_FUEL_TYPE, not
     * loading, no error, an empty OrderData and no banners. Being a data class, it can be changed
     * one field at a time with copy. The banks field starts as an empty list but is nullable, so
     * readers must handle both null and empty. State extends the common mvi State by its full name
     * for the same name-clash reason as Event.
     */
    data class State(
        val step: RefuelingStep = RefuelingStep.SELECT_FUEL_TYPE,
        val confirmLocationUi: ConfirmLocationUi? = null,
        val isLoading: Boolean = false,
        val error: ErrorMessage? = null,
        val order: OrderData = OrderData(),
        val progress: OrderUi? = null,
        val banks: List<FuelPaymentSbpBanksElementModel>? = emptyList(),
        val sbpLinks: SbpResponseUi? = null,
        val paymentMethods: List<PaymentMethod.BankCard> = emptyList(),
        val isSuccessScreenRatingVisible: Boolean = false,
        val banners: BannerConfig? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State
}
