package ru.cyrodor.gasstations.new_design.features.charging.navigation

import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * Closed set of screens in the charging flow. Because the interface is sealed, an exhaustive when
 * over it stops compiling once a screen is added, so every such branch must be updated. Screens
 * without parameters are data objects; GasStationInfo and Cancellation carry their data, so two
 * instances are equal only when those values match.
 */
sealed interface ChargingFlowScreen {
    /** Экран редактирования бака. */
    data object TankEdit : ChargingFlowScreen

    /**
     * Информация о выбранной АЗС.
     *
     * @param number номер АЗС, отображаемый пользователю.
     * @param address адрес АЗС, отображаемый пользователю.
     */
    data class GasStationInfo(
        val number: Int,
        val address: String,
    ) : ChargingFlowScreen

    /** Список доступных коннекторов. */
    data object ConnectorList : ChargingFlowScreen

    /** Экран с инструкцией. */
    data object Instruction : ChargingFlowScreen

    /** Экран ввода объёма заправки. */
    data object VolumeInput : ChargingFlowScreen

    /** Экран итогов заказа. */
    data object OrderSummary : ChargingFlowScreen

    /** Выбор банковской карты. */
    data object BankCards : ChargingFlowScreen

    /** Список банков. */
    data object SbpBanks : ChargingFlowScreen

    /** Ожидание оплаты. */
    data object SbpPaymentPending : ChargingFlowScreen

    /** Отмена оплаты. */
    data object SbpPaymentCancel : ChargingFlowScreen

    /** Экран прогресса. */
    data object Progress : ChargingFlowScreen

    /** Экран успешного завершения. */
    data object Success : ChargingFlowScreen

    /** Экран успешного заказа с деталями транзакции. */
    data object SuccessfulOrderDetails : ChargingFlowScreen

    /** Экран ошибки. */
    data object Error : ChargingFlowScreen

    /** Транзакции. */
    data object Transactions : ChargingFlowScreen

    /** Бонусы. */
    data object Bonuses : ChargingFlowScreen

    /**
     * Экран отмены заказа.
     *
     * @param cancellationTexts тексты диалога отмены.
     */
    data class Cancellation(val cancellationTexts: CancellationTexts) : ChargingFlowScreen
}
