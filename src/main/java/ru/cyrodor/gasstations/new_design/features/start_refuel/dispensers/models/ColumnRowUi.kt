package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models

/**
 * Список колонок смешанный - либо колонка либо [Electro]
 */
sealed class ColumnRowUi {
    data class Dispenser(val item: FuelDispenserUi) : ColumnRowUi()

    /**
     * Electro carries no data, so one object serves every electro row.
     */
    data object Electro : ColumnRowUi()
}
