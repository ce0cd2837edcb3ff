/*
 * Read-write flags deciding whether to prompt for location permission or location services.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map

interface LocationPrefsDataSource {
	var shouldRequestLocationPermission: Boolean
	var shouldRequestTurnOnLocationServices: Boolean
}
