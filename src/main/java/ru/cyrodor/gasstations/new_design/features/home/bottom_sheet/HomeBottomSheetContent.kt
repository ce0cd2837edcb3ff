/*
 * Closed set of contents the home bottom sheet can show, each a BottomSheetContent. Sheets without
 * parameters are data objects, and the others carry what they need, such as a geo object's id and
 * concrete type, or a shop.
 */
package ru.cyrodor.gasstations.new_design.features.home.bottom_sheet

import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetContent

sealed interface HomeBottomSheetContent : BottomSheetContent {
    data object Filter : HomeBottomSheetContent

    data class GeoObjectDetails(
        val id: String,
        val objectType: Class<out GeoObject>,
    ) : HomeBottomSheetContent

    /**
     * Only shop is required. By default there is no active order or location, GPS and permission
     * are false, and isRefueling is true.
     */
    data class Refueling(
        val shop: Shop,
        val activeOrderId: ActiveOrderId? = null,
        val userLocation: Location? = null,
        val isGpsOn: Boolean = false,
        val hasPermission: Boolean = false,
        val isRefueling: Boolean = true,
    ) : HomeBottomSheetContent

    data object BonusCardDetails : HomeBottomSheetContent

    data object PromoCode : HomeBottomSheetContent

    data class Goods(val shop: Shop) : HomeBottomSheetContent

    data object Onboarding : HomeBottomSheetContent
}
