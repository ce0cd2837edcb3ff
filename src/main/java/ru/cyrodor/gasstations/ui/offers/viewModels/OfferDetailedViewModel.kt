/*
 * Loads one promo by id from the promos repository inside viewModelScope, stores it, passes its
 * pages to the other setData overload, then fires the success callback. An error response goes to
 * the error callback, and other response kinds trigger neither.
 */
package ru.cyrodor.gasstations.ui.offers.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.domain.offer.promo.model.Promo
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.ui.stories.viewModels.StoryViewModel

class OfferDetailedViewModel : StoryViewModel() {

    var offer: Promo? = null
        private set
    /**
     * Both callbacks are optional and a null one is skipped, so assign them before calling
     * updateData.
     */
    var updateOfferSuccess: (() -> Unit)? = null
    var updateOfferError: ((Throwable) -> Unit)? = null

    fun updateData(offerId: Int) {
        viewModelScope.launch {
            val response = getOfferDetailed(offerId)
            if (response is ApiResponse.Success) {
                setData(response.data)
            } else if (response is ApiResponse.Error) {
                updateOfferError?.invoke(response.throwable)
            }
        }
    }

    private suspend fun getOfferDetailed(offerId: Int): ApiResponse<Promo> {
        return RepositoryProvider.providePromosRepository().getPromoDetailed(offerId)
    }

    /**
     * The offer is assigned before the success callback runs, so the callback can read it.
     */
    private fun setData(offer: Promo) {
        this.offer = offer
        setData(offer.pages)
        updateOfferSuccess?.invoke()
    }
}
