/*
 * Holds the card transaction being shown and the gas station it refers to, both as LiveData that
 * start at null. Passing in a transaction posts it first, then looks up its station in the local
 * database on the IO dispatcher and posts the result. If no station is found, null is posted and
 * an analytics event records the missing id.
 */
package ru.cyrodor.gasstations.ui.bonuses.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticMapObjType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.models.gasStation.GasStationFull

class BonusesTransactionViewModel : ViewModel() {

    private val _gasStation: MutableLiveData<GasStationFull?> = MutableLiveData(null)
    val gasStation: LiveData<GasStationFull?> = _gasStation

    private val _cardTransaction: MutableLiveData<CardTransaction?> = MutableLiveData(null)
    val cardTransaction: LiveData<CardTransaction?> = _cardTransaction

    private fun updateGasStationById(id: String?) {
        // A null transaction or a missing station id leaves the previously posted station in
        // place.
        id ?: return
        viewModelScope.launch {
            val gasStation = getGasStationByIdFromDB(id)
            _gasStation.postValue(gasStation)
            if (gasStation == null) {
                AnalyticsManager.logEvent(AnalyticEvent.BonusHistoryObjectNotFount(
                    AnalyticMapObjType.GAS_STATION, id)
                )
            }
        }
    }

    fun updateCardTransaction(cardTransaction: CardTransaction?) {
        _cardTransaction.postValue(cardTransaction)
        updateGasStationById(cardTransaction?.gasStationId)
    }

    private suspend fun getGasStationByIdFromDB(id: String): GasStationFull? {
        return withContext(Dispatchers.IO) {
            // Only the first matching row is used, and an empty result gives null.
            GasStationsDatabase.getInstance().gasStationDao().getGasStationFullById(id).firstOrNull()
        }
    }
}
