package ru.cyrodor.gasstations.ui.fuelPayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.core.UrlConstants
import ru.cyrodor.gasstations.domain.refuel.interactor.GetBannersUseCase
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig

/**
 * Loads the advertising banners shown on the payment screens. [banners] holds the last loaded
 * configuration (banners filtered by date), or null until one is loaded or after a failure.
 */
class BannerController(
    private val getBannersUseCase: GetBannersUseCase
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var job: Job? = null

    private val _banners = MutableLiveData<BannerConfig?>(null)
    val banners: LiveData<BannerConfig?> = _banners

    fun getBanner() {
        job?.cancel()
        job = scope.launch {
            when (val response = getBannersUseCase(UrlConstants.BANNERS)) {
                is ApiResponse.Success -> _banners.value = response.data
                is ApiResponse.Error -> _banners.value = null
            }
        }
    }

    /**
     * Stops loading for good; called when the owner is cleared.
     */
    fun clear() {
        scope.cancel()
        _banners.value = null
    }
}
