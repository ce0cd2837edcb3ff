package ru.cyrodor.gasstations.analytics

/**
 * Sealed, so every event is declared in this file and a `when` over AnalyticEvent can be
 * exhaustive. Each key string names the event, and the keys below are all distinct.
 */
sealed class AnalyticEvent(
    override val key: String,
    override val params: Map<String, String>?,
) : IAnalyticsEvent {

    /**
     * Every subclass here uses this constructor, so params is always null for these events.
     */
    constructor(key: String) : this(key, null)

    /**
     * Events without fields are objects, so each is a single shared instance.
     */
    object RequestListOpen : AnalyticEvent(key = "requestListOpen")

    /**
     * Fields such as by, from, type, id, filesCount and error live only on the data class. This
     * class never copies them into params.
     */
    data class RequestListClose(
        val by: AnalyticRequestCloseBy,
    ) : AnalyticEvent(key = "requestListClose")

    data class RequestChatOpen(
        val from: AnalyticRequestChatOpenFrom,
    ) : AnalyticEvent(key = "requestChatOpen")

    object RequestChatClose : AnalyticEvent(key = "requestChatClose")

    data class RequestChatSendMessage(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent(key = "requestChatSendMessage")

    data class RequestChatSendMessageSuccess(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent(key = "requestChatSendMessageSuccess")

    data class RequestChatSendMessageError(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent(key = "requestChatSendMessageError")

    data class RequestChatResendMessage(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent(key = "requestChatResendMessage")

    data class RequestChatDeleteNotSentMessage(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent(key = "requestChatDeleteNotSentMessage")

    object RequestChatPhotosClick : AnalyticEvent(key = "requestChatPhotosClick")

    data class RequestChatObjectNotFound(
        val type: AnalyticMapObjType,
        val id: String,
    ) : AnalyticEvent(key = "requestChatObjectNotFound")

    object RequestNewClose : AnalyticEvent(key = "requestNewClose")

    data class RequestNewCreate(
        val filesCount: Int,
    ) : AnalyticEvent(key = "requestNewCreate")

    object RequestNewCreateSuccess : AnalyticEvent(key = "requestNewCreateSuccess")

    data class RequestNewCreateError(
        val error: String,
    ) : AnalyticEvent(key = "requestNewCreateError")

    object RequestNewAddPhoto : AnalyticEvent(key = "requestNewAddPhoto")

    data class RequestNewAddPhotoAttempt(
        val by: AnalyticRequestNewAddPhotoAttemptBy,
    ) : AnalyticEvent(key = "requestNewAddPhotoAttempt")

    object RequestGotoObject : AnalyticEvent(key = "requestGotoObject")



    object RegistrationPhoneConfirmRequest : AnalyticEvent(key = "registrationPhoneConfirmRequest")

    object RegistrationPhoneConfirmRequestSuccess : AnalyticEvent("registrationPhoneConfirmRequestSuccess")

    object RegistrationPhoneConfirmRequestError : AnalyticEvent("registrationPhoneConfirmRequestError")

    object RegistrationPhoneConfirmSuccess : AnalyticEvent("registrationPhoneConfirmSuccess")

    object RegistrationPhoneConfirmError : AnalyticEvent("registrationPhoneConfirmError")

}
