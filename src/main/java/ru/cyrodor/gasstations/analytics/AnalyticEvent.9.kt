package ru.cyrodor.gasstations.analytics

/**
 * Sealed, so a `when` used as an expression over these events must cover every subclass, and
 * adding an event breaks such a `when` until it is handled. Events without data are single
 * objects; the rest are data classes, equal when their fields are equal.
 */
sealed class AnalyticEvent(type: String) : IAnalyticsEvent {

    object StartAnimationClick : AnalyticEvent("startAnimationClick")

    data class RequestNewOpen(val from: AnalyticRequestNewOpenFrom) : AnalyticEvent("requestNewOpen")
    data class RequestOpen(
        val status: AnalyticRequestOpenState,
        val from: AnalyticRequestOpenFrom,
    ) : AnalyticEvent("requestOpen")

    /**
     * This `type` is the object kind passed to the constructor, separate from the event name
     * string.
     */
    data class RequestObjectNotFound(
        val type: AnalyticMapObjType,
        val id: String,
    ) : AnalyticEvent("requestObjectNotFound")

    object RequestNewRemovePhoto : AnalyticEvent("requestNewRemovePhoto")
    object RequestPhotosClick : AnalyticEvent("requestPhotosClick")

    object RequestRedirectToAuth: AnalyticEvent("requestRedirectToAuth")

    data class TabBarShow(val tab: AnalyticTabBarType) : AnalyticEvent("tabBarShow")
    data class TabBarClose(val by: AnalyticTabBarCloseType) : AnalyticEvent("tabBarClose")

    object SearchOpen : AnalyticEvent("searchOpen")
    object SearchClose : AnalyticEvent("searchClose")
    data class SearchItemSelect(val id: String) : AnalyticEvent("searchItemSelect")

    data class ResetPasswordOpen(val from: AnalyticAuthFrom) : AnalyticEvent("resetPasswordOpen")
    object ResetPasswordClose : AnalyticEvent("resetPasswordClose")
    object ResetPasswordError : AnalyticEvent("resetPasswordError")
    object ResetPasswordSuccess : AnalyticEvent("resetPasswordSuccess")
    object ResetPasswordCardLengthInvalid : AnalyticEvent("resetPasswordCardLengthInvalid")

    data class FeedbackOpen(val from: AnalyticFeedbackFrom) : AnalyticEvent("feedbackOpen")
    data class FeedbackSend(val from: AnalyticFeedbackFrom) : AnalyticEvent("feedbackSend")
    data class FeedbackError(val from: AnalyticFeedbackFrom) : AnalyticEvent("feedbackError")
    object FeedbackCardLengthInvalid : AnalyticEvent("feedbackCardLengthInvalid")

    data class SupportCallClick(val from: AnalyticSupportCallFrom) : AnalyticEvent("supportCallClick")

    data class SyncError(val type: AnalyticSyncType, val message: String) : AnalyticEvent("syncError")
    data class SyncSuccess(val type: AnalyticSyncType) : AnalyticEvent("syncSuccess")

    data class RequestNewCreate(val from: AnalyticRequestNewFrom) : AnalyticEvent("requestNewCreate")

    data class RequestNewPhotoFinish(val status: AnalyticRequestNewStatus) : AnalyticEvent("requestNewPhotoFinish")
    object RequestNewPhotoCancel : AnalyticEvent("requestNewPhotoCancel")
    object FavoriteChange : AnalyticEvent("favoriteChange")

    object PushReceive : AnalyticEvent("pushReceive")
    object PushOpen : AnalyticEvent("pushOpen")
    /**
     * The push names use underscores and mixed capitals, unlike the camelCase names elsewhere;
     * they are spelled differently on purpose.
     */
    data class PushSubscribe(val isSubscribe: Boolean) : AnalyticEvent("push_subscribe")
    object PushAskPermission : AnalyticEvent("push_AskPermission")
    data class PushResponse(val isAllow: Boolean) : AnalyticEvent("push_Response")
    object PushSettingsOpen : AnalyticEvent("push_SettingsOpen")
    data class PushSettingsChange(val isSubscribe: Boolean) : AnalyticEvent("push_settingsChange")
    object NoInternetOpen : AnalyticEvent("noInternetOpen")

    data class RouteRequest(val by: AnalyticRouteRequestFrom) : AnalyticEvent("routeRequest")
    object RouteRequestSuccess : AnalyticEvent("routeRequestSuccess")
    object RouteRequestError : AnalyticEvent("routeRequestError")

    /**
     * The name string is "miniAppStart" with a capital A, unlike the class name.
     */
    data class MiniappStart(val status: AnalyticMiniappStatus) : AnalyticEvent("miniAppStart")

    /**
     * The name is built from the argument: serviceName "wash" gives "service_wash_Success", so
     * each service gets its own event name.
     */
    data class SuccessCloseService(val serviceName: String) : AnalyticEvent("service_${serviceName}_Success")
}
