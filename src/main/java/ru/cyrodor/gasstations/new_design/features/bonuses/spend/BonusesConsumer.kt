/*
 * Receives either a confirmed bonus amount to apply or a request to clear it.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.spend

interface BonusesConsumer {

    fun onConsumeBonuses(bonuses: Int)

    fun resetBonuses()

}
