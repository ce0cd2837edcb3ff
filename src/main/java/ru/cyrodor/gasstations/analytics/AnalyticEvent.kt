package ru.cyrodor.gasstations.analytics

/**
 * All subtypes are declared here, so a `when` over AnalyticEvent can be exhaustive.
 */
sealed class AnalyticEvent(
    override val name: String
) : IAnalyticsEvent {

    /**
     * When mappedParams() has no entries, only the name is used; otherwise the name is followed by
     * mappedParams() converted to a string, which is called twice here.
     */
    override val description get() = if (mappedParams().any()) name + mappedParams() else name

    data class AppLaunch(val by: AnalyticAppLaunchType) : AnalyticEvent("appLaunch")
    data class AppProcessNameError(val message: String) : AnalyticEvent("appProcessNameError")

    // App update analytic
    object AppUpdateRequiredShow : AnalyticEvent("appUpdateRequiredShow")
    object AppUpdateRequiredBtnClick : AnalyticEvent("appUpdateRequiredBtnClick")

    // Auth analytic
    data class AuthOpen(val from: AnalyticAuthFrom) : AnalyticEvent("authOpen")
    data class AuthClose(val from: AnalyticAuthCloseFrom) : AnalyticEvent("authClose")
    data class AuthLoginRequestCodeBySMS(val requestSent: Boolean) : AnalyticEvent("authLoginRequestCodeBySMS")
    data class AuthLoginRequestCodeByCall(val requestSent: Boolean) : AnalyticEvent("authLoginRequestCodeByCall")
    data class AuthRequestCodeError(val type: AnalyticAuthMethod, val error: String) : AnalyticEvent("authRequestCodeError")
    data class AuthRequestCodeSuccess(val type: AnalyticAuthMethod) : AnalyticEvent("authRequestCodeSuccess")
    data class AuthCodeError(val type: AnalyticAuthMethod, val error: String) : AnalyticEvent("authCodeError")
    data class AuthSuccess(val from: AnalyticAuthFrom) : AnalyticEvent("authSuccess")
    object AuthPhoneFix7 : AnalyticEvent("authPhoneFix7")
    object AuthPhoneFix8 : AnalyticEvent("authPhoneFix8")
    object AuthCodeRequestCodeBySMS : AnalyticEvent("authCodeRequestCodeBySMS")
    object AuthCodeRequestCodeByCall : AnalyticEvent("authCodeRequestCodeByCall")
    object AuthLoginLengthInvalid : AnalyticEvent("authLoginLengthInvalid")

    // Application lifecycle
    object AppActivate : AnalyticEvent("appActivate")
    object AppDeactivate : AnalyticEvent("appDeactivate")

    data class AdvertBannerClick(val id: String) : AnalyticEvent("advertBannerClick")

    /**
     * The event name contains the service name, so each service is reported as its own event. For
     * example, "fuel" gives "service_fuel_BannerClick".
     */
    data class BannerClickService(
        val serviceName: String
    ) : AnalyticEvent("service_${serviceName}_BannerClick")


}
