package ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType

/**
 * Each mode carries its own selection flag. PurchaseModeItemView.bind reads isSelected to show or
 * clear the highlight, so a change in selection means emitting a new instance.
 */
sealed interface PurchaseMode {
    val type: AmountType
    val isSelected: Boolean

    /**
     * тип заправки для покупки в бензине
     * Пользователь выбирает количество литров, которое хочет купить
     * */
    data class Liters(override val type: AmountType, override val isSelected: Boolean) :
        PurchaseMode

    /**
     * тип заправки для покупки на деньги
     * Пользователь выбирает на какие деньги хочет заправиться
     * */
    data class Money(
        override val type: AmountType,
        override val isSelected: Boolean,
        val currency: Currency
    ) : PurchaseMode

}
