package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.core.ExternalNavigatorType

/**
 * Each subclass fixes its own value. Data-class fields leave it unchanged, except in OpenService
 * and OpenExternalUrlService. Because the class is sealed, every event type must be declared in
 * this file.
 */
sealed class AnalyticEvent(override val value: String): IAnalyticsEvent {


    /**
     * Object events carry no fields, so the value alone identifies them.
     */
    object NearestGSClick : AnalyticEvent("nearestGSClick")

    object NearestGSClose : AnalyticEvent("nearestGSClose")

    data class NavigateInstalledApps(
        val from: AnalyticInstalledAppNavigateFrom,
        val navTypes: List<ExternalNavigatorType>,
    ) : AnalyticEvent("navigateInstalledApps")

    data class NavigateListClick(
        val type: AnalyticAppNavigateType,
    ) : AnalyticEvent("navigateListClick")

    object NavigateListCancel : AnalyticEvent("navigateListCancel")

    object NavigateListOpen : AnalyticEvent("navigateListOpen")

    object NotificationsOpen : AnalyticEvent("notificationsOpen")

    object NotificationsOpenByPush : AnalyticEvent("notificationsOpenByPush")

    /**
     * The service name is inserted into the event name as is, with no escaping, so each service
     * gets its own event; "fuel" gives "service_fuel_Open".
     */
    data class OpenService(
        val serviceName: String,
    ) : AnalyticEvent("service_${serviceName}_Open")

    /**
     * This uses the same pattern but ends in "_ExternalUrl", so a service's open and external-link
     * events never share a name.
     */
    data class OpenExternalUrlService(
        val serviceName: String,
    ) : AnalyticEvent("service_${serviceName}_ExternalUrl")

    object ObjectCardBonusDisabledClick : AnalyticEvent("objectCardBonusDisabledClick")

    data class ObjectCardClose(
        val by: AnalyticObjectCardCloseType,
    ) : AnalyticEvent("objectCardClose")

    object ObjectCardHeaderClick : AnalyticEvent("objectCardHeaderClick")

    object ObjectCardPhotosClick : AnalyticEvent("objectCardPhotosClick")

    data class ObjectCardResize(
        val to: AnalyticObjectCardState,
    ) : AnalyticEvent("objectCardResize")

    data class OfferDetailsClose(
        val by: AnalyticOfferDetailsCloseBy,
    ) : AnalyticEvent("offerDetailsClose")

    data class OfferDetailsOpen(
        val id: Int,
    ) : AnalyticEvent("offerDetailsOpen")

    object OfferHtmlContentOpen : AnalyticEvent("offerHtmlContentOpen")
    object OfferHtmlContentClose : AnalyticEvent("offerHtmlContentClose")

    object OfferNextPageClick : AnalyticEvent("offerNextPageClick")
    object OfferPrevPageClick : AnalyticEvent("offerPrevPageClick")
    object OfferCertainPageClick : AnalyticEvent("offerCertainPageClick")

    object OnboardingClose : AnalyticEvent("onboardingClose")

    object OnboardingInterrupt : AnalyticEvent("onboardingInterrupt")

    data class OnboardingShow(
        val from: AnalyticOnboardingShowFrom,
    ) : AnalyticEvent("onboardingShow")

    object PhonePermissionDenied : AnalyticEvent("phonePermissionDenied")

    object PhonePermissionGranted : AnalyticEvent("phonePermissionGranted")

    data class PushClick(
        val analyticsId: String?,
    ) : AnalyticEvent("pushClick")

    data class PushOneSignal(
        val subscribed: Boolean,
    ) : AnalyticEvent("pushOneSignal")
}
