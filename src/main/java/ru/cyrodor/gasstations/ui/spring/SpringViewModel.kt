/*
 * Loads one spring with its related data by id, running the database query on the IO dispatcher
 * and then passing the result to a callback from viewModelScope. The result is null when no row
 * matches, and the callback is never called if the view model is cleared first.
 */
package ru.cyrodor.gasstations.ui.spring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.models.spring.SpringFull

class SpringViewModel: ViewModel() {
    private val springDatabase = SpringDatabase.getInstance()

    fun getSpringById(springId: String, onResult: (SpringFull?) -> Unit) {
        viewModelScope.launch {
            val spring = getSpringFullFromDatabase(springId)
            onResult(spring)
        }
    }

    private suspend fun getSpringFullFromDatabase(springId: String): SpringFull? =
        withContext(Dispatchers.IO) {
            // Only the first row of the DAO's list is used, so an empty list gives null.
            return@withContext springDatabase.springDao().getSpringFullById(springId).firstOrNull()
        }
}
