/*
 * Defines the closed set of analytics events the app can report. Each event is a subclass of the
 * sealed AnalyticEvent, which implements IAnalyticsEvent. Every subclass passes its event name
 * string to the base constructor. The service events are the exception: they build their name from
 * a serviceName argument when constructed. Events without data are singletons (object or data
 * object). Events with data are data classes whose constructor properties carry the details, so
 * two instances with equal fields compare equal. The base class derives description from name plus
 * whatever mappedParams() returns, and recomputes it on every read.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.core.ExternalNavigatorType

/**
 * Sealed, so subclasses cannot be declared outside this package and module. A when over
 * AnalyticEvent with no else branch must list every subclass, so adding an event stops such a when
 * from compiling until it handles the new case. name overrides the IAnalyticsEvent member and is
 * fixed per instance by the constructor argument.
 */
sealed class AnalyticEvent(
    override val name: String
) : IAnalyticsEvent {

    /**
     * A getter with no backing field: each read calls mappedParams() up to twice and builds a new
     * string. When mappedParams() has no element, description is name alone, e.g. "mainShow".
     * Otherwise the string form of the mappedParams() result is appended right after name, with no
     * separator.
     */
    override val description get() = if (mappedParams().any()) name + mappedParams() else name

    /**
     * The name is "appLaunch" for every launch type, so the name alone does not tell launch types
     * apart; any difference travels in the by property.
     */
    data class AppLaunch(val by: AnalyticAppLaunchType) : AnalyticEvent("appLaunch")
    /**
     * The name stays "appProcessNameError" for every message, and two instances with the same
     * message text are equal.
     */
    data class AppProcessNameError(val message: String) : AnalyticEvent("appProcessNameError")

    // App update analytic
    object AppUpdateRequiredShow : AnalyticEvent("appUpdateRequiredShow")
    object AppUpdateRequiredBtnClick : AnalyticEvent("appUpdateRequiredBtnClick")

    // Auth analytic
    data class AuthOpen(val from: AnalyticAuthFrom) : AnalyticEvent("authOpen")
    data class AuthClose(val from: AnalyticAuthCloseFrom) : AnalyticEvent("authClose")
    /**
     * requestSent is recorded per instance. The SMS and call variants keep separate names, so they
     * are counted apart even with the same flag value.
     */
    data class AuthLoginRequestCodeBySMS(val requestSent: Boolean) : AnalyticEvent("authLoginRequestCodeBySMS")
    data class AuthLoginRequestCodeByCall(val requestSent: Boolean) : AnalyticEvent("authLoginRequestCodeByCall")
    /**
     * The code error and success events share AnalyticAuthMethod for type. The error variants add
     * error text, which is a free-form String with no fixed set of values.
     */
    data class AuthRequestCodeError(val type: AnalyticAuthMethod, val error: String) : AnalyticEvent("authRequestCodeError")
    data class AuthRequestCodeSuccess(val type: AnalyticAuthMethod) : AnalyticEvent("authRequestCodeSuccess")
    data class AuthCodeError(val type: AnalyticAuthMethod, val error: String) : AnalyticEvent("authCodeError")
    data class AuthSuccess(val from: AnalyticAuthFrom) : AnalyticEvent("authSuccess")
    /**
     * Plain objects: one shared instance per event, equal only to itself, with no fields. Whatever
     * description holds comes from name and mappedParams().
     */
    object AuthPhoneFix7 : AnalyticEvent("authPhoneFix7")
    object AuthPhoneFix8 : AnalyticEvent("authPhoneFix8")
    object AuthCodeRequestCodeBySMS : AnalyticEvent("authCodeRequestCodeBySMS")
    object AuthCodeRequestCodeByCall : AnalyticEvent("authCodeRequestCodeByCall")
    object AuthLoginLengthInvalid : AnalyticEvent("authLoginLengthInvalid")

    // Application lifecycle
    object AppActivate : AnalyticEvent("appActivate")
    object AppDeactivate : AnalyticEvent("appDeactivate")

    /**
     * id is a String and is passed through exactly as given.
     */
    data class AdvertBannerClick(val id: String) : AnalyticEvent("advertBannerClick")

    /**
     * The name is built per instance from serviceName by a string template, so it is not a
     * constant: serviceName "fuel" yields "service_fuel_BannerClick". Any characters in
     * serviceName, such as underscores or spaces, land in the name unchanged.
     */
    data class BannerClickService(
        val serviceName: String
    ) : AnalyticEvent("service_${serviceName}_BannerClick")

    //////////////////
    // Бонусный счет
    //////////////////
    object BonusMainScreenClick : AnalyticEvent("bonusMainScreenClick")
    object BonusScaleClick : AnalyticEvent("bonusScaleClick")

    /**
     * BonusBurnClose and BonusBurnOpen take different enum types: by on the close event, type on
     * the open event.
     */
    data class BonusBurnClose(val by: AnalyticBurnCloseBy) : AnalyticEvent("bonusBurnClose")
    data class BonusBurnOpen(val type: AnalyticBurnOpenType) : AnalyticEvent("bonusBurnOpen")

    ///////////////////////////////////////
    // Бонусный счет / хранилище бонусов
    ///////////////////////////////////////
    object BonusHistoryOpen : AnalyticEvent("bonusHistoryOpen")
    data class BonusHistoryClose(val by: AnalyticBonusHistoryCloseBy) : AnalyticEvent("bonusHistoryClose")

    object BonusHistoryToMailOpen : AnalyticEvent("bonusHistoryToMailOpen")
    object BonusHistoryToMailSend : AnalyticEvent("bonusHistoryToMailSend")

    /**
     * A plain Int with no range check here, so negative or large values are carried unchanged.
     */
    data class BonusHistoryMonthSelect(val monthOffsetFromCurrent: Int) : AnalyticEvent("bonusHistoryMonthSelect")

    data class BonusHistoryPresentationTypeChanged(val to: AnalyticBonusHistoryPresentationTypeChangedTo) : AnalyticEvent("bonusHistoryPresentationTypeChanged")

    object BonusHistoryItemOpen : AnalyticEvent("bonusHistoryItemOpen")
    data class BonusHistoryItemClose(val by: AnalyticBonusHistoryItemCloseBy) : AnalyticEvent("bonusHistoryItemClose")

    object BonusHistoryGasStationClick : AnalyticEvent("bonusHistoryGasStationClick")

    /**
     * Same shape as RequestChatObjectNotFound and RequestObjectNotFound: an AnalyticMapObjType
     * plus a String id. The three differ only in name.
     */
    data class BonusHistoryObjectNotFount(val type: AnalyticMapObjType, val id: String)  : AnalyticEvent("bonusHistoryObjectNotFount")

    ///////////////////
    // Бонусный счет /
    // Бонусная карта
    ///////////////////
    object BonusCardNumberCopy : AnalyticEvent("bonusCardNumberCopy")

    /**
     * by and to are separate enum types, so any combination of the two can be built. Data-class
     * equality needs both to match.
     */
    data class BonusCardTurn(val by: AnalyticBonusCardTurnBy, val to: AnalyticBonusCardTurnTo) : AnalyticEvent("bonusCardTurn")

    object BonusCardBlock : AnalyticEvent("bonusCardBlock")
    object BonusCardUnblock : AnalyticEvent("bonusCardUnblock")

    //////////////
    // Благотворительность
    //////////////
    object CharityOpen : AnalyticEvent("charityOpen")

    data class CharityDonateOpen(val from: AnalyticCharityDonateOpenFrom) : AnalyticEvent("charityDonateOpen")

    object CharityClose : AnalyticEvent("charityClose")
    data class CharityDetailsClick(val type: AnalyticCharityPersonType) : AnalyticEvent("charityDetailsClick")
    object CharityTransferError : AnalyticEvent("charityTransferError")
    object CharityTransferAll : AnalyticEvent("charityTransferAll")

    data class DonationsClose(val by: AnalyticDonationsCloseBy) : AnalyticEvent("donationsClose")
    object DonationsFundInfo : AnalyticEvent("donationsFundInfo")
    object DonationsTransferAll : AnalyticEvent("donationsTransferAll")
    object DonationsTransferError : AnalyticEvent("donationsTransferError")
    /**
     * total and sent are both non-null Ints, and nothing here checks that sent does not exceed
     * total. Compare CharityTransferSuccess, where total may be null.
     */
    data class DonationsTransferSuccess(val total: Int, val sent: Int) : AnalyticEvent("donationsTransferSuccess")

    object MysteryShopperClose : AnalyticEvent("mysteryShopperClose")
    object MysteryShopperExternalUrl : AnalyticEvent("mysteryShopperExternalUrl")
    object MysteryShopperFinishedSuccess : AnalyticEvent("mysteryShopperFinishedSuccess")
    object MysteryShopperFinishedFailure : AnalyticEvent("mysteryShopperFinishedFailure")

    object FilterClear : AnalyticEvent("filterClear")
    /**
     * Data-class equality compares the two lists element by element, so the same ids in another
     * order make a different event. FilterSearchCount carries Int counts instead of ids.
     */
    data class FilterSearch(
        val fuelIds: List<String>,
        val featureIds: List<String>,
    ) : AnalyticEvent("filterSearch")

    data class FilterSearchCount(
        val fuelCount: Int,
        val featureCount: Int,
    ) : AnalyticEvent("filterSearchCount")

    /**
     * total is nullable here, unlike in DonationsTransferSuccess, so a caller can report this
     * event without a total.
     */
    data class CharityTransferSuccess(
        val total: Int?,
        val sent: Int,
    ) : AnalyticEvent("charityTransferSuccess")

    /**
     * Concatenation gives the same result as the templates the other service events use:
     * serviceName "fuel" yields "service_fuel_Close".
     */
    data class CloseService(
        val serviceName: String,
    ) : AnalyticEvent("service_" + serviceName + "_Close")

    /**
     * serviceName "fuel" yields "service_fuel_Failure". For the same serviceName, this event,
     * CloseService, SuccessCloseService, OpenService and OpenExternalUrlService share the prefix
     * and differ only in the suffix.
     */
    data class FailureCloseService(
        val serviceName: String,
    ) : AnalyticEvent("service_" + serviceName + "_Failure")

    /**
     * message is carried as given; no length limit is applied in this class.
     */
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

    /**
     * value is a free-form String, as in FuelPriceOnMapLaunchEnabled, while
     * FuelPriceOnMapLaunchDisabled carries nothing.
     */
    data class FuelPriceOnMapSelect(
        val value: String,
    ) : AnalyticEvent("fuelPriceOnMapSelect")

    object FuelPriceOnMapClickReset : AnalyticEvent("fuelPriceOnMapClickReset")

    object FuelPriceOnMapLaunchDisabled : AnalyticEvent("fuelPriceOnMapLaunchDisabled")
    data class FuelPriceOnMapLaunchEnabled(
        val value: String,
    ) : AnalyticEvent("fuelPriceOnMapLaunchEnabled")

    /**
     * The emitted name is "refuelCoffeeClick", which does not follow the class name, so renaming
     * the class leaves the name unchanged. from takes the nested From enum.
     */
    data class GoodsCoffeeClick(
        val gasStationId: String,
        val from: From,
    ) : AnalyticEvent("refuelCoffeeClick") {
        // Each constant has a camelCase title, e.g. ABOVE_CARD has "aboveCard". The title is a
        // separate property, so renaming a constant does not change it.
        enum class From(
            val title: String,
        ) {
            ABOVE_CARD("aboveCard"),
            CARD("card"),
            REFUELLING("refuelling"),
        }
    }

    // <editor-fold desc="locationDisable">
    data class LocationDisabledPrompt(
        val by: AnalyticLocationDisable,
    ): AnalyticEvent("locationDisabledPrompt")

    /**
     * The settings and cancel events are separate singletons, while LocationDisabledPrompt itself
     * records by.
     */
    object LocationDisabledPromptSettings: AnalyticEvent("locationDisabledPromptSettings")
    object LocationDisabledPromptCancel: AnalyticEvent("locationDisabledPromptCancel")
    // </editor-fold>

    // <editor-fold desc="launch">
    object LaunchShow: AnalyticEvent("launchShow")

    /**
     * Start, end, timer, cancel and repeat each get their own singleton. Nothing in these types
     * enforces an order, so any sequence of reports can be built.
     */
    object LaunchAnimationStart: AnalyticEvent("launchAnimationStart")

    object LaunchAnimationEnd: AnalyticEvent("launchAnimationEnd")

    object LaunchAnimationTimer: AnalyticEvent("launchAnimationTimer")

    object LaunchAnimationCancel: AnalyticEvent("launchAnimationCancel")

    object LaunchAnimationRepeat: AnalyticEvent("launchAnimationRepeat")
    // </editor-fold>

    // <editor-fold desc="main">
    object MainShow: AnalyticEvent("mainShow")
    // </editor-fold>

    // <editor-fold desc="map">
    object MapLocateMeBtn: AnalyticEvent("mapLocateMeBtn")
    /**
     * Each map control has its own event with no data, and MapZoomGesture is kept apart from the
     * zoom buttons.
     */
    object MapNearestGSBtn: AnalyticEvent("mapNearestGSBtn")
    object MapZoomInBtn: AnalyticEvent("mapZoomInBtn")
    object MapZoomOutBtn: AnalyticEvent("mapZoomOutBtn")
    object MapZoomGesture: AnalyticEvent("mapZoomGesture")

    /**
     * type and id identify the selected object. id is a String, as in the object-not-found events.
     */
    data class MapObjSelect(
        val type: AnalyticMapObjType, val id: String,
    ): AnalyticEvent("mapObjSelect")

    object MapDiscountInfoOpen: AnalyticEvent("mapDiscountInfoOpen")
    object MapDiscountInfoClose: AnalyticEvent("mapDiscountInfoClose")
    object MapDiscountBannerClick: AnalyticEvent("mapDiscountBannerClick")
    object MapDiscountBannerClose: AnalyticEvent("mapDiscountBannerClose")
    // </editor-fold>

    // <editor-fold desc="instruction">
    data class InstructionOpen(
        val type: AnalyticInstructionOpenType,
    ): AnalyticEvent("instructionOpen")

    /**
     * to takes AnalyticInstructionType, a different enum from the AnalyticInstructionOpenType used
     * by InstructionOpen.
     */
    data class InstructionTypeChange(
        val to: AnalyticInstructionType,
    ): AnalyticEvent("instructionTypeChange")

    object InstructionClose: AnalyticEvent("instructionClose")
    object InstructionGotoSms: AnalyticEvent("instructionGotoSms")
    object InstructionCopyPhone: AnalyticEvent("instructionCopyPhone")
    // </editor-fold>

    // <editor-fold desc="inputPromocode">
    object InputPromocodeOpen: AnalyticEvent("inputPromocodeOpen")

    /**
     * by records how it closed; the open, success and error events carry no data.
     */
    data class InputPromocodeClose(
        val by: AnalyticInputPromocodeCloseBy,
    ): AnalyticEvent("inputPromocodeClose")

    object InputPromocodeSuccess: AnalyticEvent("inputPromocodeSuccess")
    object InputPromocodeError: AnalyticEvent("inputPromocodeError")
    object InputPromocodeSuccessBonusHistoryClick: AnalyticEvent("inputPromocodeSuccessBonusHistoryClick")
    // </editor-fold>

    // <editor-fold desc="refuelGoods">
    data object GoodsPayClick: AnalyticEvent("refuelGoodsPayClick")
    /**
     * A data object, unlike the plain object events, gets a generated toString that prints just
     * the object name, plus generated equals and hashCode. The event identity still rests on the
     * name string.
     */
    data object GoodsPaySuccess: AnalyticEvent("refuelGoodsPaySuccess")
    data object GoodsPayError: AnalyticEvent("refuelGoodsPayError")

    /**
     * The emitted names put Sbp right after refuel, e.g. "refuelSbpGoodsPayClick", rather than
     * following the order in the class names.
     */
    data object GoodsSbpPayClick: AnalyticEvent("refuelSbpGoodsPayClick")
    data object GoodsSbpPaySuccess: AnalyticEvent("refuelSbpGoodsPaySuccess")
    data object GoodsSbpPayError: AnalyticEvent("refuelSbpGoodsPayError")
    // </editor-fold>

    object NearestGSClick : AnalyticEvent("nearestGSClick")

    object NearestGSClose : AnalyticEvent("nearestGSClose")

    /**
     * navTypes uses ExternalNavigatorType, the only type this file imports. List equality is
     * order-sensitive, so the same navigators in another order make a different event.
     */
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

    data class OpenService(
        val serviceName: String,
    ) : AnalyticEvent("service_${serviceName}_Open")

    /**
     * serviceName "fuel" yields "service_fuel_ExternalUrl"; OpenService yields
     * "service_fuel_Open".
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

    /**
     * to takes AnalyticObjectCardState; the header and photo clicks carry no data.
     */
    data class ObjectCardResize(
        val to: AnalyticObjectCardState,
    ) : AnalyticEvent("objectCardResize")

    data class OfferDetailsClose(
        val by: AnalyticOfferDetailsCloseBy,
    ) : AnalyticEvent("offerDetailsClose")

    /**
     * The only Int id in this file; every other id field here is a String.
     */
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

    /**
     * analyticsId may be null, so a push click without an id can still be reported.
     */
    data class PushClick(
        val analyticsId: String?,
    ) : AnalyticEvent("pushClick")

    data class PushOneSignal(
        val subscribed: Boolean,
    ) : AnalyticEvent("pushOneSignal")

    /**
     * granted is a plain Boolean, like subscribed in PushOneSignal; each instance reports one
     * state.
     */
    data class PushServicePermission(val granted: Boolean) :
        AnalyticEvent("pushServicePermission")

    object PushTokenWorkerTryToSend : AnalyticEvent("pushTokenWorkerTryToSend")

    /**
     * name = "..." is the same constructor parameter that other events pass positionally. The
     * fields mirror QRCodeOpenReload, so the two events differ only in name.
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
     * ms is an Int taken as passed in; nothing here checks its sign or size.
     */
    data class QRCodeQRShowDelay(val type: AnalyticQRCodeType, val ms: Int) :
        AnalyticEvent(
            name = "qrCodeQRShowDelay"
        )

    object QRCodeReloadClick : AnalyticEvent(name = "qrCodeReloadClick")

    object QrCodeBonusesCardClick : AnalyticEvent(name = "qrCodeBonusesCardClick")

    object QrCodeRequest : AnalyticEvent(name = "qrCodeRequest")
    object QrCodeRequestSuccess : AnalyticEvent(name = "qrCodeRequestSuccess")
    /**
     * message carries the failure text; QrCodeRequest and QrCodeRequestSuccess carry nothing.
     */
    data class QrCodeRequestError(val message: String) :
        AnalyticEvent(
            name = "qrCodeRequestError"
        )

    object RefreshTokenError : AnalyticEvent(name = "refreshTokenError")

    object RefreshTokenSuccess : AnalyticEvent(name = "refreshTokenSuccess")

    /**
     * gasStationId is non-null and fuelId is nullable, so the station is always present while the
     * fuel may be absent.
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
     * distanceInMeters is nullable and locationOn is not. Nothing here ties a null distance to
     * locationOn being false, so any pairing can be built.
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
     * A data object, so toString prints the bare object name.
     */
    data object RefuelPayNavigateToRefuelling :
        AnalyticEvent(name = "refuelPayNavigateToRefuelling")

    data object RefuelPayNavigateToSbpWaiting :
        AnalyticEvent(name = "refuelPayNavigateToSbpWaiting")

    data object RegistrationOpen : AnalyticEvent("registrationOpen")
    data object RegistrationCreateUserRequest : AnalyticEvent("registrationCreateUserRequest")
    data object RegistrationCreateUserSuccess : AnalyticEvent("registrationCreateUserSuccess")
    data object RegistrationCreateUserError : AnalyticEvent("registrationCreateUserError")
    /**
     * from takes AnalyticRegistrationBackFrom; the other registration events carry no data.
     */
    data class RegistrationBack(
        val from: AnalyticRegistrationBackFrom,
    ) : AnalyticEvent("registrationBack")

    data class RefuelProcessOpen(
        val from: AnalyticRefuelProcessOpenFrom,
    ) : AnalyticEvent("refuelProcessOpen")

    /**
     * The open event records from and the close event records by, each with its own enum.
     */
    data class RefuelProcessClose(
        val by: AnalyticRefuelProcessClosedBy,
    ) : AnalyticEvent("refuelProcessClose")

    object RefuelPaySuccess : AnalyticEvent("refuelPaySuccess")

    data class RefuelPaymentMethodsShow(
        val from: AnalyticRefuelPaymentMethodsShowFrom,
    ) : AnalyticEvent("refuelPaymentMethodsShow")

    /**
     * type takes the nested Type enum. PARAM_TYPE is a compile-time constant, read as
     * RefuelSbpRedirect.PARAM_TYPE without an instance.
     */
    data class RefuelSbpRedirect(
        val type: Type,
    ) : AnalyticEvent("refuelSbpRedirect") {
        // Each constant maps to a title: MOBILE_APP to "mobileApp", WEB_CLIENT to "webClient",
        // NSPK to "nspk".
        enum class Type(val title: String) {
            MOBILE_APP("mobileApp"),
            WEB_CLIENT("webClient"),
            NSPK("nspk"),
        }

        // The key text "type" matches the name of the type property.
        companion object {
            const val PARAM_TYPE = "type"
        }
    }

    data class RefuelSbpBankSelect(
        val onTop: Boolean,
    ) : AnalyticEvent("refuelSbpBankSelect") {
        /**
         * PARAM_ON_TOP holds "onTop", the same text as the onTop property name.
         */
        companion object {
            const val PARAM_ON_TOP = "onTop"
        }
    }

    data object RefuelSbpRedirectUnavailable : AnalyticEvent("refuelSbpRedirectUnavailable")
    data object RefuelSbpWaitingToAppClick : AnalyticEvent("refuelSbpWaitingToAppClick")
    data object RefuelSbpPayClick : AnalyticEvent("refuelSbpPayClick")
    data object RefuelSbpPaySuccess : AnalyticEvent("refuelSbpPaySuccess")
    data object RefuelSbpPayError : AnalyticEvent("refuelSbpPayError")

    /**
     * The emitted name "refuelPostPayShow" is shorter than the class name. from takes the nested
     * Screen enum.
     */
    data class RefuelPostpayOrderConfirmationShow(
        val from: Screen,
    ) : AnalyticEvent("refuelPostPayShow") {
        /**
         * COLUMN_STEP maps to "column" and FINAL_STEP to "final".
         */
        enum class Screen(val title: String) {
            COLUMN_STEP("column"),
            FINAL_STEP("final"),
        }

        /**
         * The key text "from" mirrors the from property.
         */
        companion object {
            const val PARAM_FROM = "from"
        }
    }

    /**
     * These names also differ from their class names; e.g. RefuelPostpayOrderConfirmClick emits
     * "refuelPostPayCheckOrderClick". Search for these events by the string, not by the class
     * name.
     */
    data object RefuelPostpayOrderNotMyClick : AnalyticEvent("refuelPostPayNotMyOrderClick")
    data object RefuelPostpayOrderConfirmationClose : AnalyticEvent("refuelPostPayClose")
    data object RefuelPostpayOrderConfirmClick : AnalyticEvent("refuelPostPayCheckOrderClick")
    data object RefuelPostpayOrderPaid : AnalyticEvent("refuelPostPayOrderPaid")

    object RequestListOpen : AnalyticEvent("requestListOpen")

    /**
     * by takes AnalyticRequestCloseBy, while RequestListOpen carries nothing.
     */
    data class RequestListClose(
        val by: AnalyticRequestCloseBy,
    ) : AnalyticEvent("requestListClose")

    data class RequestChatOpen(
        val from: AnalyticRequestChatOpenFrom,
    ) : AnalyticEvent("requestChatOpen")

    object RequestChatClose : AnalyticEvent("requestChatClose")

    /**
     * Send, success, error, resend and delete-not-sent all take the same
     * AnalyticRequestChatSendMessageType, so one message type can be followed through each
     * outcome.
     */
    data class RequestChatSendMessage(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent("requestChatSendMessage")

    data class RequestChatSendMessageSuccess(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent("requestChatSendMessageSuccess")

    data class RequestChatSendMessageError(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent("requestChatSendMessageError")

    data class RequestChatResendMessage(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent("requestChatResendMessage")

    data class RequestChatDeleteNotSentMessage(
        val type: AnalyticRequestChatSendMessageType,
    ) : AnalyticEvent("requestChatDeleteNotSentMessage")

    object RequestChatPhotosClick : AnalyticEvent("requestChatPhotosClick")

    data class RequestChatObjectNotFound(
        val type: AnalyticMapObjType,
        val id: String,
    ) : AnalyticEvent("requestChatObjectNotFound")

    object RequestNewClose : AnalyticEvent("requestNewClose")

    /**
     * filesCount is an Int carried unchanged, with no check for negative values.
     */
    data class RequestNewCreate(
        val filesCount: Int,
    ) : AnalyticEvent("requestNewCreate")

    object RequestNewCreateSuccess : AnalyticEvent("requestNewCreateSuccess")

    /**
     * error is free-form text, while RequestNewCreateSuccess carries nothing.
     */
    data class RequestNewCreateError(
        val error: String,
    ) : AnalyticEvent("requestNewCreateError")

    object RequestNewAddPhoto : AnalyticEvent("requestNewAddPhoto")

    data class RequestNewAddPhotoAttempt(
        val by: AnalyticRequestNewAddPhotoAttemptBy,
    ) : AnalyticEvent("requestNewAddPhotoAttempt")

    object RequestGotoObject : AnalyticEvent("requestGotoObject")



    object RegistrationPhoneConfirmRequest : AnalyticEvent("registrationPhoneConfirmRequest")

    object RegistrationPhoneConfirmRequestSuccess : AnalyticEvent("registrationPhoneConfirmRequestSuccess")

    object RegistrationPhoneConfirmRequestError : AnalyticEvent("registrationPhoneConfirmRequestError")

    object RegistrationPhoneConfirmSuccess : AnalyticEvent("registrationPhoneConfirmSuccess")

    object RegistrationPhoneConfirmError : AnalyticEvent("registrationPhoneConfirmError")

    object StartAnimationClick : AnalyticEvent("startAnimationClick")

    data class RequestNewOpen(val from: AnalyticRequestNewOpenFrom) : AnalyticEvent("requestNewOpen")
    /**
     * Carries both status and from, and equality needs both to match.
     */
    data class RequestOpen(
        val status: AnalyticRequestOpenState,
        val from: AnalyticRequestOpenFrom,
    ) : AnalyticEvent("requestOpen")

    data class RequestObjectNotFound(
        val type: AnalyticMapObjType,
        val id: String,
    ) : AnalyticEvent("requestObjectNotFound")

    object RequestNewRemovePhoto : AnalyticEvent("requestNewRemovePhoto")
    object RequestPhotosClick : AnalyticEvent("requestPhotosClick")

    object RequestRedirectToAuth: AnalyticEvent("requestRedirectToAuth")

    /**
     * TabBarShow carries the tab, and TabBarClose carries how the tab bar was closed.
     */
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

    /**
     * SyncError and SyncSuccess share AnalyticSyncType; only the error adds message.
     */
    data class SyncError(val type: AnalyticSyncType, val message: String) : AnalyticEvent("syncError")
    data class SyncSuccess(val type: AnalyticSyncType) : AnalyticEvent("syncSuccess")


    data class RequestNewPhotoFinish(val status: AnalyticRequestNewStatus) : AnalyticEvent("requestNewPhotoFinish")
    object RequestNewPhotoCancel : AnalyticEvent("requestNewPhotoCancel")
    object FavoriteChange : AnalyticEvent("favoriteChange")

    object PushReceive : AnalyticEvent("pushReceive")
    object PushOpen : AnalyticEvent("pushOpen")
    /**
     * These push names mix an underscore with camelCase, e.g. "push_subscribe" and
     * "push_AskPermission". The strings are passed on exactly as written.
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
     * status takes AnalyticMiniappStatus, and the name is spelled "miniAppStart".
     */
    data class MiniappStart(val status: AnalyticMiniappStatus) : AnalyticEvent("miniAppStart")

    /**
     * serviceName "fuel" yields "service_fuel_Success".
     */
    data class SuccessCloseService(val serviceName: String) : AnalyticEvent("service_${serviceName}_Success")

    data class TabViewResize(val to: AnalyticTabSizeState): AnalyticEvent("tabViewResize")

    /**
     * linkType and from are separate enums, so each link type can be reported per source.
     */
    data class TermsClick(
        val linkType: AnalyticOpenLinkAgreementType,
        val from: AnalyticOpenLinkAgreementFrom,
    ) : AnalyticEvent("termsClick")

    object TermsOfUseClose : AnalyticEvent("termsOfUseClose")

    object LicenseAgreementClose : AnalyticEvent("licenseAgreementClose")

    object TermsOfUseOpen : AnalyticEvent("termsOfUseOpen")

    object TransactionRateError : AnalyticEvent("transactionRateError")

    object TransactionRateOpen : AnalyticEvent("transactionRateOpen")

    object TransactionRateSkip : AnalyticEvent("transactionRateSkip")

    object TransactionRateSuccess : AnalyticEvent("transactionRateSuccess")

    object TransactionRateSwipeSkip : AnalyticEvent("transactionRateSwipeSkip")

    object UpgradeCardBannerClick : AnalyticEvent("upgradeCardBannerClick")

    object UpgradeCardBannerHide : AnalyticEvent("upgradeCardBannerHide")

    object UpgradeCardRequestClose : AnalyticEvent("upgradeCardRequestClose")

    object UpgradeCardRequestError : AnalyticEvent("upgradeCardRequestError")

    object UpgradeCardRequestOpen : AnalyticEvent("upgradeCardRequestOpen")

    object UpgradeCardRequestSend : AnalyticEvent("upgradeCardRequestSend")

    object UpgradeCardRequestSuccess : AnalyticEvent("upgradeCardRequestSuccess")

    object UpgradeCardStoryClose : AnalyticEvent("upgradeCardStoryClose")

    object UpgradeCardTermsOfUseClose : AnalyticEvent("upgradeCardTermsOfUseClose")

    object UpgradeCardTermsOfUseOpen : AnalyticEvent("upgradeCardTermsOfUseOpen")

    object UserDeleteMemberConfirmAccept : AnalyticEvent("userDeleteMemberConfirmAccept")

    object UserDeleteMemberConfirmCancel : AnalyticEvent("userDeleteMemberConfirmCancel")

    object UserDeleteMemberConfirmShow : AnalyticEvent("userDeleteMemberConfirmShow")

    /**
     * by takes AnalyticUserLogoutBy; the logout confirm show, accept and cancel events are
     * data-free singletons.
     */
    data class UserLogout(val by: AnalyticUserLogoutBy) : AnalyticEvent("userLogout")

    object UserLogoutConfirmAccept : AnalyticEvent("userLogoutConfirmAccept")

    object UserLogoutConfirmCancel : AnalyticEvent("userLogoutConfirmCancel")

    object UserLogoutConfirmShow : AnalyticEvent("userLogoutConfirmShow")

    object UserPasswordUpdateClose : AnalyticEvent("userPasswordUpdateClose")

    object UserPasswordUpdateError : AnalyticEvent("userPasswordUpdateError")

    object UserPasswordUpdateOpen : AnalyticEvent("userPasswordUpdateOpen")

    object UserPasswordUpdateSuccess : AnalyticEvent("userPasswordUpdateSuccess")

    /**
     * reason takes AnalyticPasswordValidationReason, one value per reported validation failure.
     */
    data class UserPasswordUpdateValidationError(
        val reason: AnalyticPasswordValidationReason,
    ) : AnalyticEvent(
        name = "userPasswordUpdateValidationError",
    )

    /**
     * UserProfileEditError and UserProfileEditSuccess share AnalyticEditFields, so the same fields
     * value can appear on both.
     */
    data class UserProfileEditError(
        val fields: AnalyticEditFields,
    ) : AnalyticEvent("userProfileEditError")

    data class UserProfileEditSuccess(
        val fields: AnalyticEditFields,
    ) : AnalyticEvent("userProfileEditSuccess")

    object UserProfileInitalOpen : AnalyticEvent("userProfileInitalOpen")

    object UserProfileInitialError : AnalyticEvent("userProfileInitialError")

    object UserProfileInitialSkip : AnalyticEvent("userProfileInitialSkip")

    object UserProfileInitialSuccess : AnalyticEvent("userProfileInitialSuccess")

    object UserProfileOpen : AnalyticEvent("userProfileOpen")

    object UserRestoreMemberConfirmAccept : AnalyticEvent("userRestoreMemberConfirmAccept")

    object UserRestoreMemberConfirmCancel : AnalyticEvent("userRestoreMemberConfirmCancel")

    /**
     * The last event in the sealed class; a new event must be declared inside this class body to
     * be an AnalyticEvent subclass.
     */
    object UserRestoreMemberConfirmShow : AnalyticEvent("userRestoreMemberConfirmShow")
}
