/*
 * Shows the license agreement through the inherited WebViewActivity, setting the title and
 * ApiFactory's agreement path after the parent onCreate. Each finish logs the
 * LicenseAgreementClose event once the parent finish has run.
 */
package ru.cyrodor.gasstations.ui

import android.os.Bundle
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.network.ApiFactory

class LicenseAgreementActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(resources.getString(R.string.agreement_title))
        setUrlPath(ApiFactory.licenseAgreementPath)
    }

    override fun finish() {
        super.finish()
        AnalyticsManager.logEvent(AnalyticEvent.LicenseAgreementClose)
    }
}
