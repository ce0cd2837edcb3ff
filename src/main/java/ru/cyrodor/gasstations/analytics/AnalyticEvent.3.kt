package ru.cyrodor.gasstations.analytics

/**
 * Sealed, so every event type must be declared in this file, and an exhaustive when over
 * AnalyticEvent must be updated whenever a subtype is added.
 */
sealed class AnalyticEvent(val name: String) : IAnalyticsEvent {

    object FilterClear : AnalyticEvent("filterClear")
    data class FilterSearch(
        val fuelIds: List<String>,
        val featureIds: List<String>,
    ) : AnalyticEvent("filterSearch")

    data class FilterSearchCount(
        val fuelCount: Int,
        val featureCount: Int,
    ) : AnalyticEvent("filterSearchCount")

    data class CharityTransferSuccess(
        val total: Int?,
        val sent: Int,
    ) : AnalyticEvent("charityTransferSuccess")

    /**
     * The name is built once from serviceName, e.g. "fuel" gives "service_fuel_Close", so each
     * service yields its own event name.
     */
    data class CloseService(
        val serviceName: String,
    ) : AnalyticEvent("service_" + serviceName + "_Close")

    /**
     * Same pattern with a "_Failure" suffix, e.g. "fuel" gives "service_fuel_Failure".
     */
    data class FailureCloseService(
        val serviceName: String,
    ) : AnalyticEvent("service_" + serviceName + "_Failure")

    data class DeviceIdError(
        val message: String,
    ) : AnalyticEvent("deviceIdError")

    object ElectronicReceiptSwitchingOpen : AnalyticEvent("electronicReceiptSwitchingOpen")
    object ElectronicReceiptSwitchingClose : AnalyticEvent("electronicReceiptSwitchingClose")
    object ElectronicReceiptSwitchingDeny : AnalyticEvent("electronicReceiptSwitchingDeny")
    object ElectronicReceiptSwitchingConfirmEmail : AnalyticEvent("electronicReceiptSwitchingConfirmEmail")
    object ElectronicReceiptSwitchingGotoProfile : AnalyticEvent("electronicReceiptSwitchingGotoProfile")
    object ElectronicReceiptSwitchingRemindLater : AnalyticEvent("electronicReceiptSwitchingRemindLater")
    object ElectronicReceiptSwitchingAllow : AnalyticEvent("electronicReceiptSwitchingAllow")
    object ElectronicReceiptSwitchingSuccess : AnalyticEvent("electronicReceiptSwitchingSuccess")
    object ElectronicReceiptSwitchingError : AnalyticEvent("electronicReceiptSwitchingError")

    object EmailConfirmError : AnalyticEvent("emailConfirmError")
    object EmailConfirmSuccess : AnalyticEvent("emailConfirmSuccess")
    object EmailConfirmRequest : AnalyticEvent("emailConfirmRequest")
    object EmailConfirmRequestSuccess : AnalyticEvent("emailConfirmRequestSuccess")
    object EmailConfirmRequestError : AnalyticEvent("emailConfirmRequestError")

    object FuelPriceOnMapClickOpen : AnalyticEvent("fuelPriceOnMapClickOpen")

    data class FuelPriceOnMapSelect(
        val value: String,
    ) : AnalyticEvent("fuelPriceOnMapSelect")

    object FuelPriceOnMapClickReset : AnalyticEvent("fuelPriceOnMapClickReset")

    object FuelPriceOnMapLaunchDisabled : AnalyticEvent("fuelPriceOnMapLaunchDisabled")
    data class FuelPriceOnMapLaunchEnabled(
        val value: String,
    ) : AnalyticEvent("fuelPriceOnMapLaunchEnabled")

    /**
     * The event name "refuelCoffeeClick" is fixed here, so renaming this class leaves the name
     * string unchanged.
     */
    data class GoodsCoffeeClick(
        val gasStationId: String,
        val from: From,
    ) : AnalyticEvent("refuelCoffeeClick") {
        // title, not the constant's name, holds the camel-case text for each origin, e.g.
        // ABOVE_CARD carries "aboveCard".
        enum class From(
            val title: String,
        ) {
            ABOVE_CARD("aboveCard"),
            CARD("card"),
            REFUELLING("refuelling"),
        }
    }

}
