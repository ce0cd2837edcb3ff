/*
 * Checks how AnalyticEvent values turn into the string map they are logged with, through
 * mappedParams(), and how description renders an event's name with or without its parameters. The
 * events are built directly and compared as maps and strings, so nothing is logged.
 */
package ru.cyrodor.gasstations.analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import ru.cyrodor.gasstations.core.ExternalNavigatorType

/**
 * The parameters an analytics event is logged with.
 */
class AnalyticEventConverterTest {

    @Test
    fun installedNavigatorsAreReportedAsFourFlags() {
        // Only two navigator types are listed, yet the other two keys must still be present as
        // "false", so all four flags are reported every time.
        val params = AnalyticEvent.NavigateInstalledApps(
            AnalyticInstalledAppNavigateFrom.LAUNCH,
            listOf(ExternalNavigatorType.YANDEX_NAV, ExternalNavigatorType.DOUBLE_GIS),
        ).mappedParams()

        assertEquals(AnalyticInstalledAppNavigateFrom.LAUNCH.rawValue, params["from"])
        assertEquals("true", params["yandexNavigator"])
        assertEquals("true", params["dGIS"])
        assertEquals("false", params["yandexMaps"])
        assertEquals("false", params["googleMaps"])
    }

    @Test
    fun optionalValuesAreLeftOutAndListsAreJoined() {
        assertEquals(mapOf("gasStationId" to "12"), AnalyticEvent.RefuelClick("12", null).mappedParams())
        // An empty list keeps its key with an empty string, unlike a null value, which drops the
        // key; "3" and "7" join with a bare comma.
        assertEquals(
            mapOf("fuelIds" to "3,7", "featureIds" to ""),
            AnalyticEvent.FilterSearch(listOf("3", "7"), emptyList()).mappedParams(),
        )
        assertFalse(AnalyticEvent.PushClick(null).mappedParams().containsKey("analyticsId"))
    }

    @Test
    fun eventWithParametersDescribesItselfWithThem() {
        val event = AnalyticEvent.SyncSuccess(AnalyticSyncType.SPRING)
        assertEquals("syncSuccess{type=spring}", event.description)
        assertEquals("appActivate", AnalyticEvent.AppActivate.description)
    }
}
