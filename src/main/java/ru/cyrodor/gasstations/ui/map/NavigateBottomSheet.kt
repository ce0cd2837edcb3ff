/*
 * Shows a bottom sheet where the user picks an external navigation app. Only the apps in navTypes
 * are offered. The host assigns onNavigatorSelected and calls setNavigatorTypes. The list is
 * applied to the cells in onStart, or at once if the view already exists. Tapping a cell passes
 * that type to the callback, dismisses the sheet and logs an analytics event, while cancel
 * dismisses and logs without calling the callback.
 */
package ru.cyrodor.gasstations.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAppNavigateType
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.ExternalNavigatorType
import ru.cyrodor.gasstations.ui.common.CommonCardCell

class NavigateBottomSheet : BottomSheetDialogFragment() {
	private lateinit var googleMapsButton: CommonCardCell
	private lateinit var yandexMapsButton: CommonCardCell
	private lateinit var yandexNavButton: CommonCardCell
	private lateinit var doubleGisButton: CommonCardCell
	private lateinit var cancelButton: Button
	
	/**
	 * Receives the chosen type just before the sheet dismisses itself; when null, a tap still
	 * closes the sheet and logs.
	 */
	var onNavigatorSelected: ((ExternalNavigatorType) -> Unit)? = null

	/**
	 * Empty until setNavigatorTypes is called, which leaves all four cells hidden.
	 */
	private var navTypes: List<ExternalNavigatorType> = emptyList() 
		
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val v = inflater.inflate(R.layout.navigator_choose, container, false)
		googleMapsButton = v.findViewById(R.id.navigator_choose_google_maps_button)
		yandexMapsButton = v.findViewById(R.id.navigator_choose_yandex_maps_button)
		yandexNavButton = v.findViewById(R.id.navigator_choose_yandex_nav_button)
		doubleGisButton = v.findViewById(R.id.navigator_choose_2gis_button)
		cancelButton = v.findViewById(R.id.navigator_choose_cancel_button)
		
		// Each cell routes its type through navTypeSelected and then logs the matching analytics
		// type, e.g. YANDEX_NAV is logged as YANDEX_NAVIGATOR.
		googleMapsButton.onClick = {
			navTypeSelected(ExternalNavigatorType.GOOGLE_MAPS)
			
			// Log analytic
			AnalyticsManager.logEvent(
				AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.GOOGLE_MAPS)
			)
		}
		yandexMapsButton.onClick = {
			navTypeSelected(ExternalNavigatorType.YANDEX_MAPS)
			
			// Log analytic
			AnalyticsManager.logEvent(
				AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.YANDEX_MAPS)
			)
		}
		yandexNavButton.onClick = {
			navTypeSelected(ExternalNavigatorType.YANDEX_NAV)
			
			// Log analytic
			AnalyticsManager.logEvent(
				AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.YANDEX_NAVIGATOR)
			)
		}
		doubleGisButton.onClick = {
			navTypeSelected(ExternalNavigatorType.DOUBLE_GIS)
			
			// Log analytic
			AnalyticsManager.logEvent(
				AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.DOUBLE_GIS)
			)
		}
		
		// Closes the sheet without invoking onNavigatorSelected.
		cancelButton.setOnClickListener {
			dismiss()
			
			// Log analytic
			AnalyticsManager.logEvent(AnalyticEvent.NavigateListCancel)
		}
		
		return v
	}
	
	override fun onStart() {
		super.onStart()

		updateNavigatorTypes()
	}
	
	fun setNavigatorTypes(navTypes: List<ExternalNavigatorType>) {
		this.navTypes = navTypes
		
		// The lateinit cells exist only after onCreateView, so before that the list is stored and
		// onStart applies it.
		if (view != null)
			updateNavigatorTypes()
	}
	
	private fun updateNavigatorTypes() {
		// Hiding every cell first makes each call reflect only the latest list, e.g. [YANDEX_NAV,
		// DOUBLE_GIS] shows just those two cells. Duplicates change nothing, and types without a
		// cell are skipped.
		googleMapsButton.visibility = View.GONE
		yandexMapsButton.visibility = View.GONE
		yandexNavButton.visibility = View.GONE
		doubleGisButton.visibility = View.GONE
		
		navTypes.forEach {
			when (it) {
				ExternalNavigatorType.GOOGLE_MAPS -> googleMapsButton.visibility = View.VISIBLE
				ExternalNavigatorType.YANDEX_MAPS -> yandexMapsButton.visibility = View.VISIBLE
				ExternalNavigatorType.YANDEX_NAV -> yandexNavButton.visibility = View.VISIBLE
				ExternalNavigatorType.DOUBLE_GIS -> doubleGisButton.visibility = View.VISIBLE
				else -> {}
			}
		}
	}
	
	private fun navTypeSelected(navType: ExternalNavigatorType) {
		onNavigatorSelected?.invoke(navType)
		dismiss()
	}
}
