package ru.cyrodor.gasstations.analytics

// Refuel, postpay, SBP and registration event subclasses, with their payloads and enums.
sealed class AnalyticEvent(eventName: String) : IAnalyticsEvent {

    /**
     * Each subclass passes a fixed event name string. Renaming a class leaves that string
     * unchanged, while editing the string creates a different event name.
     */
    data object RegistrationOpen : AnalyticEvent("registrationOpen")
    data object RegistrationCreateUserRequest : AnalyticEvent("registrationCreateUserRequest")
    data object RegistrationCreateUserSuccess : AnalyticEvent("registrationCreateUserSuccess")
    data object RegistrationCreateUserError : AnalyticEvent("registrationCreateUserError")
    data class RegistrationBack(
        val from: AnalyticRegistrationBackFrom,
    ) : AnalyticEvent("registrationBack")

    data class RefuelProcessOpen(
        val from: AnalyticRefuelProcessOpenFrom,
    ) : AnalyticEvent("refuelProcessOpen")

    data class RefuelProcessClose(
        val by: AnalyticRefuelProcessClosedBy,
    ) : AnalyticEvent("refuelProcessClose")

    object RefuelPaySuccess : AnalyticEvent("refuelPaySuccess")

    data class RefuelPaymentMethodsShow(
        val from: AnalyticRefuelPaymentMethodsShowFrom,
    ) : AnalyticEvent("refuelPaymentMethodsShow")

    data class RefuelSbpRedirect(
        val type: Type,
    ) : AnalyticEvent("refuelSbpRedirect") {
        /**
         * The title string, not the constant name, is the value tied to each type, so constants
         * can be renamed without changing it.
         */
        enum class Type(val title: String) {
            MOBILE_APP("mobileApp"),
            WEB_CLIENT("webClient"),
            NSPK("nspk"),
        }

        companion object {
            const val PARAM_TYPE = "type"
        }
    }

    data class RefuelSbpBankSelect(
        val onTop: Boolean,
    ) : AnalyticEvent("refuelSbpBankSelect") {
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
     * The postpay event strings use "PostPay" and do not follow the class names. This one is
     * "refuelPostPayShow", and RefuelPostpayOrderConfirmClick is "refuelPostPayCheckOrderClick".
     */
    data class RefuelPostpayOrderConfirmationShow(
        val from: Screen,
    ) : AnalyticEvent("refuelPostPayShow") {
        /**
         * Titles are shorter than the constant names. For example, COLUMN_STEP gives "column".
         */
        enum class Screen(val title: String) {
            COLUMN_STEP("column"),
            FINAL_STEP("final"),
        }

        companion object {
            const val PARAM_FROM = "from"
        }
    }

    data object RefuelPostpayOrderNotMyClick : AnalyticEvent("refuelPostPayNotMyOrderClick")
    data object RefuelPostpayOrderConfirmationClose : AnalyticEvent("refuelPostPayClose")
    data object RefuelPostpayOrderConfirmClick : AnalyticEvent("refuelPostPayCheckOrderClick")
    data object RefuelPostpayOrderPaid : AnalyticEvent("refuelPostPayOrderPaid")
}
