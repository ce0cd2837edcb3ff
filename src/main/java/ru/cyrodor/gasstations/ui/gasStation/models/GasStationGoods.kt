/*
 * Goods element with no data of its own; its type is always GOODS.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

class GasStationGoods : GasStationElementModel {
    override val type: GasStationElementType
        get() = GasStationElementType.GOODS
}
