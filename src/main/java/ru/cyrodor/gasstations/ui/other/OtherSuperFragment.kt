/*
 * Wires the shared cards and agreement buttons of the More tab to their actions once the view
 * exists. Subclasses assign every lateinit view field in onCreateView, and then this onViewCreated
 * calls the parent first, which wires the service cards, before setting its own handlers. The four
 * agreement buttons all go through licensePressed and differ only in the web content type and the
 * analytics link type they pass. Each navigation opens an activity with a slide-up transition and
 * logs an analytics event tagged as coming from the More tab.
 */
package ru.cyrodor.gasstations.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticOnboardingShowFrom
import ru.cyrodor.gasstations.analytics.AnalyticOpenLinkAgreementFrom
import ru.cyrodor.gasstations.analytics.AnalyticOpenLinkAgreementType
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.ui.WebViewActivity
import ru.cyrodor.gasstations.ui.WebViewContentType
import ru.cyrodor.gasstations.ui.common.CommonCardCell
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.tutorial.InstructionActivity
import ru.cyrodor.gasstations.utilities.supportCall

// Общая логика вкладки "Еще": карточки, ссылки на соглашения и версия приложения
open class OtherSuperFragment: OtherIsStagingBuildSuperFragment() {
	
	lateinit var aboutCardCell: CommonCardCell
	lateinit var phoneCardCell: CommonCardCell
	lateinit var licenseTextView: HighlightedButton
	lateinit var versionTextView: TextView
	lateinit var personalDataTextView: HighlightedButton
	lateinit var receivePromotionalTextView: HighlightedButton
	lateinit var privacyPolicyTextView: HighlightedButton
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		aboutCardCell.onClick = {
            aboutPressed()
		}
		
		phoneCardCell.onClick = {
            callSupportPhoneNumber()
		}

		licenseTextView.setOnClickListener {
			licensePressed(WebViewContentType.LICENSE_AGREEMENT, AnalyticOpenLinkAgreementType.LICENSE)
		}

		personalDataTextView.setOnClickListener {
			licensePressed(WebViewContentType.PERSONAL_DATA, AnalyticOpenLinkAgreementType.PERSONAL_DATA)
		}

		receivePromotionalTextView.setOnClickListener {
			licensePressed(WebViewContentType.RECEIVE_PROMOTIONAL, AnalyticOpenLinkAgreementType.ADVERTISING)
		}

		privacyPolicyTextView.setOnClickListener {
			licensePressed(WebViewContentType.PRIVACY_POLICY, AnalyticOpenLinkAgreementType.PRIVACY)
		}

		// The two literal values fill the format arguments of the other_version string, so the
		// displayed version changes only when they are edited here.
		versionTextView.text = resources.getString(R.string.other_version, "2.15.1", 216)
	}
	
	private fun callSupportPhoneNumber() {
		supportCall(activity, AnalyticSupportCallFrom.MORE)
	}
	
	private fun aboutPressed() {
        // If the fragment is detached, activity is null and nothing is started or logged.
        val hostActivity = activity ?: return
        startActivity(Intent(hostActivity, InstructionActivity::class.java))
        hostActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
		AnalyticsManager.logEvent(AnalyticEvent.OnboardingShow(AnalyticOnboardingShowFrom.MORE))
	}

	private fun licensePressed(type: WebViewContentType, analyticType: AnalyticOpenLinkAgreementType) {
		// There is no early return on a null activity here: the transition call is skipped by the
		// safe call, but the analytics event below is still logged.
		WebViewActivity.startActivity(activity, type)
		activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
		AnalyticsManager.logEvent(
			AnalyticEvent.TermsClick(
				linkType = analyticType,
				from = AnalyticOpenLinkAgreementFrom.MORE
			)
		)
	}
}
