/*
 * Names two bar corner strategies, ALL and ONLY_SIDE, with no further data.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.views

enum class BarCornerStrategy {
    ALL,
    ONLY_SIDE,
}
