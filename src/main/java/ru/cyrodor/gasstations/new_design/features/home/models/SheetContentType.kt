/*
 * Closed set of what a home sheet can show, so a when over it must cover the filter, placemark,
 * goods and bonus card cases.
 */
package ru.cyrodor.gasstations.new_design.features.home.models

import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop

internal sealed interface SheetContentType {

    data object Filter: SheetContentType

    data class PlacemarkDetails(val placemark: Placemark): SheetContentType

    data class Goods(val shop: Shop): SheetContentType

    data object BonusCardDetails : SheetContentType

}
