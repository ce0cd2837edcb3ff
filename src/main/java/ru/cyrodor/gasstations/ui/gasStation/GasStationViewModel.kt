/*
 * Loads one gas station's full record from the local database off the main thread and exposes it
 * as observable data that starts as null. Callers observe getGasStation() and start loading with
 * getGasStationById. Each call starts a new lookup whose result replaces the current value, and
 * that result is null when nothing matches.
 */
package ru.cyrodor.gasstations.ui.gasStation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.gasStation.GasStationFull

class GasStationViewModel : ViewModel() {
    private val gasStationsDatabase = GasStationsDatabase.getInstance()

    private val _gasStation = MutableLiveData<GasStationFull?>(null)
    private val gasStation: LiveData<GasStationFull?> = _gasStation


    fun getGasStation(): LiveData<GasStationFull?> {
        return gasStation
    }

    fun getGasStationById(gasStationId: String) {
        // Runs in viewModelScope, so an unfinished lookup is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            val gasStationFull = getGasStationFullFromDatabase(gasStationId)
            // postValue hands the value to the main thread; if several lookups post before
            // delivery, observers see only the last.
            _gasStation.postValue(gasStationFull)
        }
    }

    private suspend fun getGasStationFullFromDatabase(gasStationId: String): GasStationFull? {
        return withContext(Dispatchers.IO) {
            // The DAO returns a collection; firstOrNull takes the first match and yields null for
            // an unknown id.
            gasStationsDatabase.gasStationDao().getGasStationFullById(gasStationId).firstOrNull()
        }
    }
}
