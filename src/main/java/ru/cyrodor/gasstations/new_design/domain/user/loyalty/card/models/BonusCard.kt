/*
 * Holds a loyalty card's state together with a derived active flag. The card stores only its
 * level's key, while the nested Level carries the discount, spending requirement and currency, and
 * the nested Status pairs a nullable key with a title.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.common.date.Month

/**
 * By default isActive is true only for a non-null status key other than CANCELLED or BLOCKED, so
 * CREATED, NEW and ISSUED count as active. A caller may still pass any value.
 */
class BonusCard(
    val number: String,
    val activated: Long,
    val spent: Double,
    val bonuses: Double,
    val discount: Double,
    val level: Level.Key?,
    val status: Status,
    val month: Month?,
    val additional: String?,
    val blockReason: String?,
    val isActive: Boolean =
        status.key != null &&
            status.key != Status.Key.CANCELLED &&
            status.key != Status.Key.BLOCKED
) {
    /**
     * Equality is not overridden, so it stays by reference.
     */
    override fun toString(): String =
        "BonusCard(number='$number', activated=$activated, spent=$spent, bonuses=$bonuses, " +
            "discount=$discount, level=$level, status=$status, month=$month, additional=$additional, " +
            "blockReason=$blockReason, isActive=$isActive)"

    /**
     * A null key still keeps its title but makes the default isActive false.
     */
    class Status(val key: Key?, val title: String) {

        enum class Key {
            CREATED,
            NEW,
            ISSUED,
            CANCELLED,
            BLOCKED
        }
    }

    class Level(
        val key: Key,
        val discount: Double,
        val needToSpend: Double,
        val currency: Currency?
    ) {
        enum class Key {
            SILVER,
            GOLD,
            PLATINUM,
            VIP
        }
    }
}
