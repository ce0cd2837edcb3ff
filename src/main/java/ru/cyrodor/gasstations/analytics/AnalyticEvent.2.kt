package ru.cyrodor.gasstations.analytics

/**
 * Every subclass here passes only a name, so `value` stays null for all of them. The properties of
 * the data classes are never put into that map.
 */
sealed class AnalyticEvent(override val name: String, override val value: Map<String, Any?>? = null) : IAnalyticsEvent {

    //////////////////
    // Бонусный счет
    //////////////////
    object BonusMainScreenClick : AnalyticEvent("bonusMainScreenClick")
    object BonusScaleClick : AnalyticEvent("bonusScaleClick")

    /**
     * Being a data class, two events with equal `by` are equal. The `by` value is held on the
     * instance but is not part of `value`.
     */
    data class BonusBurnClose(val by: AnalyticBurnCloseBy) : AnalyticEvent("bonusBurnClose")
    data class BonusBurnOpen(val type: AnalyticBurnOpenType) : AnalyticEvent("bonusBurnOpen")

    ///////////////////////////////////////
    // Бонусный счет / хранилище бонусов
    ///////////////////////////////////////
    object BonusHistoryOpen : AnalyticEvent("bonusHistoryOpen")
    data class BonusHistoryClose(val by: AnalyticBonusHistoryCloseBy) : AnalyticEvent("bonusHistoryClose")

    object BonusHistoryToMailOpen : AnalyticEvent("bonusHistoryToMailOpen")
    object BonusHistoryToMailSend : AnalyticEvent("bonusHistoryToMailSend")

    data class BonusHistoryMonthSelect(val monthOffsetFromCurrent: Int) : AnalyticEvent("bonusHistoryMonthSelect")

    data class BonusHistoryPresentationTypeChanged(val to: AnalyticBonusHistoryPresentationTypeChangedTo) : AnalyticEvent("bonusHistoryPresentationTypeChanged")

    object BonusHistoryItemOpen : AnalyticEvent("bonusHistoryItemOpen")
    data class BonusHistoryItemClose(val by: AnalyticBonusHistoryItemCloseBy) : AnalyticEvent("bonusHistoryItemClose")

    object BonusHistoryGasStationClick : AnalyticEvent("bonusHistoryGasStationClick")

    data class BonusHistoryObjectNotFount(val type: AnalyticMapObjType, val id: String)  : AnalyticEvent("bonusHistoryObjectNotFount")

    ///////////////////
    // Бонусный счет /
    // Бонусная карта
    ///////////////////
    object BonusCardNumberCopy : AnalyticEvent("bonusCardNumberCopy")

    data class BonusCardTurn(val by: AnalyticBonusCardTurnBy, val to: AnalyticBonusCardTurnTo) : AnalyticEvent("bonusCardTurn")

    object BonusCardBlock : AnalyticEvent("bonusCardBlock")
    object BonusCardUnblock : AnalyticEvent("bonusCardUnblock")

    //////////////
    // Благотворительность
    //////////////
    object CharityOpen : AnalyticEvent("charityOpen")

    data class CharityDonateOpen(val from: AnalyticCharityDonateOpenFrom) : AnalyticEvent("charityDonateOpen")

    object CharityClose : AnalyticEvent("charityClose")
    data class CharityDetailsClick(val type: AnalyticCharityPersonType) : AnalyticEvent("charityDetailsClick")
    object CharityTransferError : AnalyticEvent("charityTransferError")
    object CharityTransferAll : AnalyticEvent("charityTransferAll")
}
