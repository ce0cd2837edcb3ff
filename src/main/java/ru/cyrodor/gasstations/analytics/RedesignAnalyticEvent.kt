/*
 * Defines the closed set of analytics events for the redesigned screens; each event has a fixed
 * event name and some also carry a map of string parameters. Every subclass passes its name
 * through the private constructor, and subclasses with data override mapParams to turn their
 * fields into string pairs. The description getter joins the name with the rendered parameter map.
 * Enum rawValue strings, not enum constant names, are what end up in the parameter maps.
 */
package ru.cyrodor.gasstations.analytics

sealed class RedesignAnalyticEvent : IAnalyticsEvent {
    /**
     * Final, and only assigned in the constructor, so a subclass cannot override or reassign the
     * name it was built with.
     */
    final override val name: String

    /**
     * Private, so only subclasses nested in this sealed class can call it; every event must be
     * declared inside this body.
     */
    private constructor(name: String) {
        this.name = name
    }

    /**
     * mapParams() is evaluated twice per read, once for the check and once for the text. Example:
     * GsOrderFuelSelected("42") gives "gsOrderFuelSelected{id=42}", using the map's toString form;
     * with an empty map only the bare name is returned.
     */
    override val description: String get() = if (mapParams().isNotEmpty()) "$name${mapParams()}" else name

    /*region Общие*/
    object HomeOpen : RedesignAnalyticEvent("homeOpen")
    object AuthOpen : RedesignAnalyticEvent("authOpen")
    object AuthLoginSuccess : RedesignAnalyticEvent("authLoginSuccess")
    object AuthSignUpSuccess : RedesignAnalyticEvent("authSignUpSuccess")
    object AuthClose : RedesignAnalyticEvent("authClose")
    object MenuOpen : RedesignAnalyticEvent("menuOpen")
    object ProfileOpen : RedesignAnalyticEvent("profileOpen")
    object PaymentMethodsOpen : RedesignAnalyticEvent("paymentMethodsOpen")
    object TransactionsOpen : RedesignAnalyticEvent("transactionsOpen")
    object NotificationsOpen : RedesignAnalyticEvent("notificationsOpen")
    object CharityOpen : RedesignAnalyticEvent("charityOpen")
    object BurningPointsOpen : RedesignAnalyticEvent("burningPointsOpen")
    object MapOpen : RedesignAnalyticEvent("mapOpen")
    object UserDelete : RedesignAnalyticEvent("userDelete")
    object UserRestore : RedesignAnalyticEvent("userRestore")

    /**
     * The event name is fixed, and who triggered the logout travels only as the "by" parameter.
     */
    data class UserLogout(
        val by: UserLogoutBy
    ) : RedesignAnalyticEvent("userLogout") {
        /**
         * rawValue is the lowercase string sent as the parameter value; the constant names
         * themselves are never used.
         */
        enum class UserLogoutBy(val rawValue: String) {
            USER(rawValue = "user"),
            SERVER(rawValue = "server")
        }
        override fun mapParams() = mapOf("by" to by.rawValue)
    }

    /**
     * The service name is embedded in the event name itself rather than sent as a parameter, so
     * serviceName "fuel" produces the event "service_fuel_Open".
     */
    data class ServiceOpen(
        val serviceName: String
    ) : RedesignAnalyticEvent("service_${serviceName}_Open")

    data object NewDesignOfferToUpgrade : RedesignAnalyticEvent("newDesignOfferToUpgrade")
    data object NewDesignSkip : RedesignAnalyticEvent("newDesignSkip")
    /*endregion Общие*/

    /*region Вкладка Заправка*/
    object FilterFavouriteClick : RedesignAnalyticEvent("filterFavouriteClick")
    object FilterHistoryClick : RedesignAnalyticEvent("filterHistoryClick")
    object FilterSearchClick : RedesignAnalyticEvent("filterSearchClick")
    object FilterFuel : RedesignAnalyticEvent("filterFuel")
    object FilterElectro : RedesignAnalyticEvent("filterElectro")
    object FilterFeature : RedesignAnalyticEvent("filterFeature")
    object GsNearestClick : RedesignAnalyticEvent("gsNearestClick")
    object RequestsOpen : RedesignAnalyticEvent("requestsOpen")

    data class GsOrderFuelSelected(val id: String) : RedesignAnalyticEvent("gsOrderFuelSelected") {
        override fun mapParams() = mapOf("id" to id)
    }

    object GsOrderConnectorSelected : RedesignAnalyticEvent("gsOrderConnectorSelected")

    object GsOrderElectroClick : RedesignAnalyticEvent("gsOrderElectroClick")

    data class GsCardOpen(
        val id: String,
        val refuelAvailable: Boolean,
        val coffeeAvailable: Boolean
    ) : RedesignAnalyticEvent("gsCardOpen") {
        /**
         * Booleans are sent as the literal strings "true" and "false", and mapOf keeps this key
         * order in the description, e.g. {id=7, refuelAvailable=true, coffeeAvailable=false}.
         */
        override fun mapParams() = mapOf(
            "id" to id,
            "refuelAvailable" to if (refuelAvailable) "true" else "false",
            "coffeeAvailable" to if (coffeeAvailable) "true" else "false"
        )
    }

    data class GsCardLocationConfirmShow(
        val locationOn: Boolean,
        val distanceInMeters: Int?
    ) : RedesignAnalyticEvent("gsCardLocationConfirmShow") {
        /**
         * distanceInMeters is added only when non-null. (false, null) gives {locationOn=false},
         * while (true, 150) gives {locationOn=true, distanceInMeters=150}.
         */
        override fun mapParams(): Map<String, String> {
            val map = mutableMapOf("locationOn" to if (locationOn) "true" else "false")
            distanceInMeters?.also { map["distanceInMeters"] = it.toString() }
            return map
        }
    }

    object GsCardLocationConfirmNo : RedesignAnalyticEvent("gsCardLocationConfirmNo")

    object GsCardLocationConfirmYes : RedesignAnalyticEvent("gsCardLocationConfirmYes")

    object GsCardFavouriteClick : RedesignAnalyticEvent("gsCardFavouriteClick")

    object GsCardNonFavouriteClick : RedesignAnalyticEvent("gsCardNonFavouriteClick")

    object GsCardCoffeeClick : RedesignAnalyticEvent("gsCardCoffeeClick")

    object GsCardRefuelClick : RedesignAnalyticEvent("gsCardRefuelClick")

    object GsOrderClose : RedesignAnalyticEvent("gsOrderClose")

    object GsOrderFinalShow : RedesignAnalyticEvent("gsOrderFinalShow")

    object GsOrderFinalFuel : RedesignAnalyticEvent("gsOrderFinalFuel")

    object GsOrderFinalConnector : RedesignAnalyticEvent("gsOrderFinalConnector")

    object GsOrderFinalColumn : RedesignAnalyticEvent("gsOrderFinalColumn")

    object GsOrderFinalElectroStation : RedesignAnalyticEvent("gsOrderFinalElectroStation")

    object GsOrderFinalAmount : RedesignAnalyticEvent("gsOrderFinalAmount")

    /**
     * "all" is the only parameter, written as a "true" or "false" string.
     */
    data class GsOrderFinalBonusesChange(val all: Boolean) : RedesignAnalyticEvent("gsOrderFinalBonusesChange") {
        override fun mapParams() = mapOf("all" to if (all) "true" else "false")
    }

    /**
     * "on" is written as a "true" or "false" string.
     */
    data class GsOrderFinalBonusesUse(val on: Boolean) : RedesignAnalyticEvent("gsOrderFinalBonusesUse") {
        override fun mapParams() = mapOf("on" to if (on) "true" else "false")
    }

    object GsOrderFinalBonusesClick : RedesignAnalyticEvent("gsOrderFinalBonusesClick")

    object GsOrderFinalPaymentMethods : RedesignAnalyticEvent("gsOrderFinalPaymentMethods")

    data class GsOrderCreate(
        val payBy: PayBy
    ) : RedesignAnalyticEvent("gsOrderCreate") {
        enum class PayBy(val rawValue: String) {
            CARD(rawValue = "card"),
            SBP(rawValue = "sbp")
        }
        /**
         * The parameter key is "pay", not the property name payBy, so the value shows up as
         * {pay=sbp} or {pay=card}.
         */
        override fun mapParams() = mapOf("pay" to payBy.rawValue)
    }

    object GsOrderPostPayConfirm : RedesignAnalyticEvent("gsOrderPostPayConfirm")

    object GsOrderPostPayOrderPaid : RedesignAnalyticEvent("gsOrderPostPayOrderPaid")

    data class GsMapIconClick(val id: String) : RedesignAnalyticEvent("gsMapIconClick") {
        override fun mapParams() = mapOf("id" to id)
    }

    data class AdvertBannerClick(
        val id: String,
        val from: From
    ) : RedesignAnalyticEvent("advertBannerClick") {
        /**
         * The constant names Refuel and Goods differ in case from their rawValue strings; only the
         * lowercase rawValue is sent.
         */
        enum class From(val rawValue: String) {
            Refuel("refuel"),
            Goods("goods")
        }
        /**
         * Both keys are always present, in this order, e.g. {id=b1, from=goods}.
         */
        override fun mapParams() = mapOf("id" to id, "from" to from.rawValue)
    }

    object QrCodeOpen : RedesignAnalyticEvent("qrCodeOpen")

    object OnboardingOpen : RedesignAnalyticEvent("onboardingOpen")

    object DesignActivateNew : RedesignAnalyticEvent("designActivateNew")

    object DesignActivateOld : RedesignAnalyticEvent("designActivateOld")
    data class AdditionalInfoShow(
        val revision: Int
    ) : RedesignAnalyticEvent("additionalInfoShow") {
        /**
         * The Int revision is converted to its decimal string, so revision 3 gives {revision=3}.
         */
        override fun mapParams() = mapOf("revision" to revision.toString())
    }
    /*endregion Вкладка Заправка*/
}
