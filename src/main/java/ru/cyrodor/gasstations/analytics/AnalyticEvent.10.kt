package ru.cyrodor.gasstations.analytics

/**
 * Analytics events. Each nested type passes its fixed event name to the base class.
 */
sealed class AnalyticEvent(
    override val eventName: String,
    override val eventSubject: String? = null,
) : IAnalyticsEvent {

    /**
     * Data subtypes carry extra fields, yet the base class receives only eventName, and none of
     * them sets eventSubject, so it stays null.
     */
    data class TabViewResize(val to: AnalyticTabSizeState): AnalyticEvent("tabViewResize")

    data class TermsClick(
        val linkType: AnalyticOpenLinkAgreementType,
        val from: AnalyticOpenLinkAgreementFrom,
    ) : AnalyticEvent("termsClick")

    /**
     * Objects are single shared instances, so these events compare by identity and hold no state.
     */
    object TermsOfUseClose : AnalyticEvent("termsOfUseClose")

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

    data class UserLogout(val by: AnalyticUserLogoutBy) : AnalyticEvent("userLogout")

    object UserLogoutConfirmAccept : AnalyticEvent("userLogoutConfirmAccept")

    object UserLogoutConfirmCancel : AnalyticEvent("userLogoutConfirmCancel")

    object UserLogoutConfirmShow : AnalyticEvent("userLogoutConfirmShow")

    object UserPasswordUpdateClose : AnalyticEvent("userPasswordUpdateClose")

    object UserPasswordUpdateError : AnalyticEvent("userPasswordUpdateError")

    object UserPasswordUpdateOpen : AnalyticEvent("userPasswordUpdateOpen")

    object UserPasswordUpdateSuccess : AnalyticEvent("userPasswordUpdateSuccess")

    /**
     * Only reason distinguishes instances, so two validation errors with the same reason are equal
     * as data classes.
     */
    data class UserPasswordUpdateValidationError(
        val reason: AnalyticPasswordValidationReason,
    ) : AnalyticEvent(
        eventName = "userPasswordUpdateValidationError",
    )

    /**
     * Error and success carry the same AnalyticEditFields type, so only the event name string
     * tells them apart.
     */
    data class UserProfileEditError(
        val fields: AnalyticEditFields,
    ) : AnalyticEvent("userProfileEditError")

    data class UserProfileEditSuccess(
        val fields: AnalyticEditFields,
    ) : AnalyticEvent("userProfileEditSuccess")

    /**
     * The Kotlin type name and the event string are independent: renaming the object keeps the
     * emitted name, while editing the string changes it.
     */
    object UserProfileInitalOpen : AnalyticEvent("userProfileInitalOpen")

    object UserProfileInitialError : AnalyticEvent(eventName = "userProfileInitialError")

    object UserProfileInitialSkip : AnalyticEvent("userProfileInitialSkip")

    object UserProfileInitialSuccess : AnalyticEvent(eventName = "userProfileInitialSuccess")

    object UserProfileOpen : AnalyticEvent(eventName = "userProfileOpen")

    object UserRestoreMemberConfirmAccept : AnalyticEvent("userRestoreMemberConfirmAccept")

    object UserRestoreMemberConfirmCancel : AnalyticEvent("userRestoreMemberConfirmCancel")

    /**
     * Since the class is sealed, any exhaustive when over AnalyticEvent must handle every subtype
     * added here.
     */
    object UserRestoreMemberConfirmShow : AnalyticEvent("userRestoreMemberConfirmShow")

}
