/*
 * Shows the terms of use through WebViewActivity, using the agreement title string and
 * ApiFactory's terms path. Each finish logs the TermsOfUseClose analytics event after the parent
 * finish.
 */
package ru.cyrodor.gasstations.ui

import android.os.Bundle
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.network.ApiFactory

class TermsOfUseActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(resources.getString(R.string.agreement_title))
        setUrlPath(ApiFactory.termsOfUsePath)
    }

    override fun finish() {
        super.finish()
        AnalyticsManager.logEvent(AnalyticEvent.TermsOfUseClose)
    }

}
