/*
 * Defines the state, input events and one-shot side effects for the charging flow, following an
 * MVI pattern. The screen sends Event values, receives State snapshots, and handles Effect values
 * for things like navigation, errors and payment redirects. All three types sit inside one
 * interface so the flow's code can refer to them by short names such as State or Event. The flow
 * starts from the defaults in State.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingData
import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi
import ru.cyrodor.gasstations.new_design.features.charging.model.ChargingStationUi
import ru.cyrodor.gasstations.new_design.features.charging.model.ConnectorUi
import ru.cyrodor.gasstations.new_design.features.charging.model.OrderUi
import ru.cyrodor.gasstations.new_design.features.charging.model.SbpResponseUi
import ru.cyrodor.gasstations.new_design.features.charging.navigation.ChargingFlowScreen
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.instruction.models.InstructionContent

interface ChargingContract {
  /**
   * Immutable snapshot. The defaults describe the first frame: not loading, no error, the
   * ConnectorList step, an empty ChargingData order and no progress yet.
   */
  data class State(
    val isLoading: Boolean = false,
    val error: ErrorMessage? = null,
    val step: ChargingFlowScreen = ChargingFlowScreen.ConnectorList,
    val order: ChargingData = ChargingData(),
    val progress: OrderUi? = null,
    val banks: List<FuelPaymentSbpBanksElementModel>? = emptyList(),
    val sbpLinks: SbpResponseUi? = null,
    val paymentMethods: List<PaymentMethod.BankCard> = emptyList(),
    val isSuccessScreenRatingVisible: Boolean = false,
  ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

  /**
   * Data objects mark payload-free clicks. Data classes carry the value the user picked or typed.
   */
  sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
    data class SbpSearch(val query: String) : Event
    data class SbpBankSelect(val bank: BankUi) : Event
    data object SbpBanksShowAllClick : Event
    data class PayBySbpClick(val scaleFormatted: String) : Event
    data object PayByCardClick : Event
    data object OpenBankAppClick : Event
    data object EditBankCardClick : Event
    data object EditBonusesClick : Event
    data object EditConnectorClick : Event
    data object EditVolumeClick : Event
    data object GasStationInfoClick : Event
    data class ConnectorSelect(val connector: ConnectorUi, val chargingStation: ChargingStationUi) : Event
    data class BonusSelect(val value: Double) : Event
    data class UseBonusesChecked(val value: Boolean) : Event
    /**
     * Stopping takes two events, so a stop request is kept apart from its confirmation.
     */
    data object StopCharging : Event
    data object StopChargingConfirmed : Event
    data class InstructionsClick(val type: InstructionScenario) : Event
    data object OpenDetailsOrder : Event
    data object OpenTransactions : Event
    data class ConfirmEnteredBonusesClick(val bonuses: Double) : Event
    /**
     * Payload-free navigation inputs are grouped as enum constants, so they are matched by
     * identity rather than by type.
     */
    enum class Stateless : Event { BACK_CLICK, CLOSE, FORCE_CLOSE }
  }

  /**
   * Unlike State, these are single deliveries meant to be acted on once, not kept and re-rendered.
   */
  sealed interface Effect : SideEffect {
    data class ShowError(val message: ErrorMessage) : Effect
    data class NavigateTo(val screen: ChargingFlowScreen) : Effect
    data object NavigateBack : Effect
    data class Instructions(val type: InstructionContent) : Effect
    data class OpenDetailsBanner(val banner: Banner) : Effect
    data object ForceClose : Effect
    data object CloseFlow : Effect
    data object AddressShowing : Effect
    data object AddressNotShowing : Effect
    data object ShowStopChargingSheet : Effect
    /**
     * Carries the order id together with the SBP response, so the redirect keeps its order.
     */
    data class RedirectBySbpLink(val orderId: String, val link: SbpResponseUi) : Effect
    data object ShowFuelPriceChangedAlert : Effect
  }

  /**
   * Binds ActionableScreen to this contract's Event and State. Effect is not among its type
   * parameters.
   */
  interface ChargingScreen : ActionableScreen<Event, State>
}
