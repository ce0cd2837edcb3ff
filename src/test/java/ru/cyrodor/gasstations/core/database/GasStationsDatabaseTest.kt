/*
 * Runs the Room DAOs of GasStationsDatabase against a fresh in-memory instance per test, writing
 * stations, fuel types, fuel relations, pay configs, favourites and search history, then reading
 * them back through the joined queries. Suspend calls run inside runBlocking, and each Flow query
 * is read once with first(). The tests pin three rules: a repeated insert with the same keys
 * replaces the row, deleting a station takes its fuel relations with it, and history comes newest
 * first.
 */
package ru.cyrodor.gasstations.core.database

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.models.gasStation.FavoriteGasStationEntity
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.models.gasStation.GasStationSearchHistoryEntity
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig

/**
 * The station database the map and the refuelling screens read, as the sync fills it.
 */
@RunWith(RobolectricTestRunner::class)
class GasStationsDatabaseTest {

    private lateinit var db: GasStationsDatabase

    @Before
    fun open() {
        // Each test gets an empty database that disappears on close, so no rows leak between
        // tests.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GasStationsDatabase::class.java).build()
    }

    @After
    fun close() {
        db.close()
    }

    @Test
    fun aStationComesWithItsFuelsConfigAndFavouriteMarkAndARepeatedSyncReplacesRows() = runBlocking {
        db.gasStationDao().insert(GasStation("1", 55.79, 49.11, null, 7, "Street 1", "cyrodor", null, false))
        db.fuelTypeDao().insert(FuelType("95", "AI-95", "#ff0000", false, null, null, 1))
        db.gasStationFuelsRelationDao().insert(GasStationFuelRelation("1", "95", 50.0, null, 1.0, "RUB"))
        // The same station and fuel ids replace the earlier relation instead of adding one, which
        // is why single() below finds exactly one fuel, priced 51.5.
        db.gasStationFuelsRelationDao().insert(GasStationFuelRelation("1", "95", 51.5, 49.0, 2.0, "RUB"))
        db.gasStationPayConfigDao().insert(GasStationPayConfig("1", false))
        // The second pay config for station 1 likewise replaces the first, so refuelingAvailable
        // reads true.
        db.gasStationPayConfigDao().insert(GasStationPayConfig("1", true))
        db.favoriteGasStationDao().insertFavorite(FavoriteGasStationEntity("1"))

        val full = db.gasStationDao().getFullGasStationById("1")!!
        assertEquals(51.5, full.fuels.single().gasStationFuel.price, 0.0)
        assertEquals("AI-95", full.fuels.single().fuelType.title)
        assertEquals(true, full.config?.refuelingAvailable)
        assertEquals(listOf("1"), db.gasStationDao().observeFavoriteGasStations().first().map { it.gasStation.id })

        db.favoriteGasStationDao().deleteFavorite("1")
        assertTrue(db.gasStationDao().observeFavoriteGasStations().first().isEmpty())
    }

    @Test
    fun removingAStationRemovesItsRows() = runBlocking {
        db.gasStationDao().insert(GasStation("2", 55.0, 49.0, null, 8, "Street 2", "cyrodor", null, false))
        db.fuelTypeDao().insert(FuelType("92", "AI-92", "#00ff00", false, null, null, 2))
        db.gasStationFuelsRelationDao().insert(GasStationFuelRelation("2", "92", 48.0, null, 1.0, "RUB"))

        // With no ids to keep, every station is deleted, here station 2.
        db.gasStationDao().deleteGasStationsExceptPageIds(emptyList())

        assertEquals(null, db.gasStationDao().getFullGasStationById("2"))
        // deleteExceptIds returns how many rows it removed; zero shows the relation was already
        // gone along with its station.
        assertEquals(0, db.gasStationFuelsRelationDao().deleteExceptIds("2", emptyList()))
    }

    @Test
    fun theSearchHistoryListsTheNewestStationFirstAlsoBeyondFourStations() = runBlocking {
        for (i in 1..5) {
            db.gasStationDao().insert(GasStation("$i", 55.0, 49.0, null, i, "Street $i", "cyrodor", null, false))
            // Timestamps 1 to 5 follow insertion order, so newest first is the reverse order, and
            // five entries show the list is not cut at four.
            db.searchHistoryDao().insertToHistory(GasStationSearchHistoryEntity("$i", timestamp = i.toLong()))
        }

        assertEquals(listOf("5", "4", "3", "2", "1"), db.searchHistoryDao().observeSearchHistory().first().map { it.gasStation.id })
    }
}
