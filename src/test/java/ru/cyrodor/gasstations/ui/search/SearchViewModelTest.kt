/*
 * Seeds the local database with five stations and checks SearchViewModel's ordering for the query
 * 12, with and without a user location. With a point, the prefix matches rank by distance, so 1245
 * at 55.80 comes before 125 at 55.90 when the user is at 55.79. Without a point, they rank by
 * number.
 */
package ru.cyrodor.gasstations.ui.search

import com.yandex.mapkit.geometry.Point
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.new_design.awaitMain

/** The search's ranking: exact number, then prefix, then substring, then distance; by number without a location. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @Test
    fun resultsAreRankedByHowTheNumberMatchesThenByDistance() {
        val dao = GasStationsDatabase.getInstance().gasStationDao()
        // number to latitude: 1245 lies nearer to the user than 125
        runBlocking {
            // 45 does not contain 12, so it must be left out of both results.
            mapOf(45 to 55.70, 312 to 55.71, 125 to 55.90, 12 to 55.95, 1245 to 55.80).forEach { (number, lat) ->
                dao.insert(GasStation("$number", lat, 49.1, null, number, "Казань, АЗС $number", "cyrodor", 0.0, false))
            }
        }
        val viewModel = SearchViewModel()

        viewModel.getFilteredData("12", Point(55.79, 49.1))
        awaitMain { viewModel.gasStations.value != null }
        assertEquals(listOf(12, 1245, 125, 312), viewModel.gasStations.value!!.map { it.gasStation.number })

        // Clearing the value lets the next wait tell the second result from the first.
        viewModel.gasStations.value = null
        viewModel.getFilteredData("12", null)
        awaitMain { viewModel.gasStations.value != null }
        assertEquals(listOf(12, 125, 312, 1245), viewModel.gasStations.value!!.map { it.gasStation.number })
    }
}
