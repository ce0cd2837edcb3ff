/*
 * Each constant pairs a title string with a page path taken from ApiFactory. urlPath is computed
 * from ApiFactory on every read rather than stored in the constant.
 */
package ru.cyrodor.gasstations.ui

import androidx.annotation.StringRes
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.ApiFactory

/**
 * Legal documents shown by [WebViewActivity]: the title and the page on the API server.
 */
enum class WebViewContentType(@StringRes val titleId: Int) {
    PERSONAL_DATA(R.string.personal_data),
    LICENSE_AGREEMENT(R.string.other_license_agreement),
    PRIVACY_POLICY(R.string.privacy_policy),
    RECEIVE_PROMOTIONAL(R.string.receive_promotional),
    TERMS_OF_USE(R.string.agreement_title),
    /**
     * This constant shares TERMS_OF_USE's title but loads a different page.
     */
    UPGRADE_CARD_TERMS_OF_USE(R.string.agreement_title);

    val urlPath: String
        get() = when (this) {
            PERSONAL_DATA -> ApiFactory.personalDataPath
            LICENSE_AGREEMENT -> ApiFactory.licenseAgreementPath
            PRIVACY_POLICY -> ApiFactory.privacyPolicyPath
            RECEIVE_PROMOTIONAL -> ApiFactory.receivePromotionalPath
            TERMS_OF_USE -> ApiFactory.termsOfUsePath
            UPGRADE_CARD_TERMS_OF_USE -> ApiFactory.upgradeCardTermsOfUsePath
        }
}
