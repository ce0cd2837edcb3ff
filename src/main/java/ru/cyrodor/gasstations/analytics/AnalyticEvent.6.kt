package ru.cyrodor.gasstations.analytics

// Analytics events reported by the app, each identified by its event name.
sealed class AnalyticEvent(
    name: String
) : IAnalyticsEvent {

    /**
     * Stateful events are data classes, so two instances with equal fields compare equal.
     */
    data class PushServicePermission(val granted: Boolean) :
        AnalyticEvent("pushServicePermission")

    object PushTokenWorkerTryToSend : AnalyticEvent("pushTokenWorkerTryToSend")

    /**
     * Carries the same fields as QRCodeOpenReload, so only the event name tells the two outcomes
     * apart.
     */
    data class QRCodeOpenIgnoreInvalid(
        val type: AnalyticQRCodeType,
        val configInterval: Int,
        val passedInterval: Int
    ) : AnalyticEvent(
        name = "qrCodeOpenIgnoreInvalid"
    )

    data class QRCodeOpenReload(
        val type: AnalyticQRCodeType,
        val configInterval: Int,
        val passedInterval: Int
    ) : AnalyticEvent(
        name = "qrCodeOpenReload"
    )

    /**
     * The delay is reported in milliseconds as an Int.
     */
    data class QRCodeQRShowDelay(val type: AnalyticQRCodeType, val ms: Int) :
        AnalyticEvent(
            name = "qrCodeQRShowDelay"
        )

    object QRCodeReloadClick : AnalyticEvent(name = "qrCodeReloadClick")

    object QrCodeBonusesCardClick : AnalyticEvent(name = "qrCodeBonusesCardClick")

    object QrCodeRequest : AnalyticEvent(name = "qrCodeRequest")
    object QrCodeRequestSuccess : AnalyticEvent(name = "qrCodeRequestSuccess")
    data class QrCodeRequestError(val message: String) :
        AnalyticEvent(
            name = "qrCodeRequestError"
        )

    object RefreshTokenError : AnalyticEvent(name = "refreshTokenError")

    object RefreshTokenSuccess : AnalyticEvent(name = "refreshTokenSuccess")

    /**
     * gasStationId is always required, while fuelId may be null.
     */
    data class RefuelClick(val gasStationId: String, val fuelId: String?) : AnalyticEvent(
        name = "refuelClick"
    )

    object RefuelClose : AnalyticEvent(name = "refuelClose")

    object RefuelFinishAmountClick :
        AnalyticEvent(name = "refuelFinishAmountClick")

    object RefuelFinishBackClick :
        AnalyticEvent(name = "refuelFinishBackClick")

    object RefuelFinishBonusesClick :
        AnalyticEvent(name = "refuelFinishBonusesClick")

    object RefuelFinishClick :
        AnalyticEvent(name = "refuelFinishClick")

    object RefuelFinishColumnClick :
        AnalyticEvent(name = "refuelFinishColumnClick")

    object RefuelFinishFuelClick :
        AnalyticEvent(name = "refuelFinishFuelClick")

    object RefuelFinishVolumeClick :
        AnalyticEvent(name = "refuelFinishVolumeClick")

    object RefuelGSConfirmNo :
        AnalyticEvent(name = "refuelGSConfirmNo")

    /**
     * distanceInMeters is nullable, so the event can be sent with no distance; locationOn is
     * reported on its own.
     */
    data class RefuelGSConfirmShow(
        val locationOn: Boolean,
        val distanceInMeters: Int?
    ) :
        AnalyticEvent(
            name = "refuelGSConfirmShow"
        )

    object RefuelGSConfirmYes :
        AnalyticEvent(name = "refuelGSConfirmYes")

    object RefuelOrderFinishedFailure :
        AnalyticEvent(name = "refuelOrderFinishedFailure")

    object RefuelOrderFinishedSuccess :
        AnalyticEvent(name = "refuelOrderFinishedSuccess")

    object RefuelPayClick :
        AnalyticEvent(name = "refuelPayClick")

    object RefuelPayError :
        AnalyticEvent(name = "refuelPayError")

    /**
     * As a data object, its toString gives the object name rather than a hash-based default,
     * unlike the plain objects around it.
     */
    data object RefuelPayNavigateToRefuelling :
        AnalyticEvent(name = "refuelPayNavigateToRefuelling")

    data object RefuelPayNavigateToSbpWaiting :
        AnalyticEvent(name = "refuelPayNavigateToSbpWaiting")

}
