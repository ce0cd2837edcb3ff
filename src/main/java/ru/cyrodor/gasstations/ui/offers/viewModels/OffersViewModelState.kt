/*
 * Screen states: loading until a load finishes, then the merged items.
 */
package ru.cyrodor.gasstations.ui.offers.viewModels

import ru.cyrodor.gasstations.ui.offers.model.CombinedItem

sealed class OffersViewModelState {
    data object IsLoading : OffersViewModelState()
    data class Data(val items: List<CombinedItem>) : OffersViewModelState()
}
