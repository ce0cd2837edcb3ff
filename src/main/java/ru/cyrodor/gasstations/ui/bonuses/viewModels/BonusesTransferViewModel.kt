/*
 * Sends a bonus point transfer through the user repository and reports the result through two
 * callbacks. transferBonuses starts a coroutine in viewModelScope, launchTransferBonuses runs the
 * repository call on the IO dispatcher, and the returned ApiResponse picks which callback runs.
 */
package ru.cyrodor.gasstations.ui.bonuses.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.models.user.UserPointsTransfer
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class BonusesTransferViewModel : ViewModel() {

    /**
     * Callers must set these before transferBonuses; if one is null when its result arrives, that
     * result is dropped.
     */
    var transferSuccess: ((bonusesTransferred: Int) -> Unit)? = null
    var transferError: ((throwable: Throwable) -> Unit)? = null

    fun transferBonuses(amountToTransfer: Int) {
        viewModelScope.launch {
            when (val response = launchTransferBonuses(amountToTransfer)) {
                is ApiResponse.Success -> transferSuccess?.invoke(amountToTransfer)
                is ApiResponse.Error -> transferError?.invoke(response.throwable)
            }
        }
    }

    private suspend fun launchTransferBonuses(amountToTransfer: Int): ApiResponse<Unit> {
        // Only the blocking repository call moves to IO; the callbacks run back on
        // viewModelScope's dispatcher.
        return withContext(Dispatchers.IO) {
            val repository = RepositoryProvider.provideUserRepository()
            val userPointsTransfer = UserPointsTransfer(amountToTransfer)
            repository.transferBonuses(userPointsTransfer)
        }
    }
}
