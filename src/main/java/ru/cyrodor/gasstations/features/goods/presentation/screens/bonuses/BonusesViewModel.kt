/*
 * Turns the rounded bonus balance stream into screen state paired with the bonuses already applied
 * to the order, exposed as LiveData. useBonuses clamps a request to the range zero to available
 * and passes it to the order controller.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.bonuses

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.transform
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.features.goods.presentation.screens.bonuses.models.BonusesScreenState
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.user.domain.loyalty.interactors.GetRoundedBonusesUseCase

class BonusesViewModel(
    private val orderController: OrderController,
    getBonuses: GetRoundedBonusesUseCase
) : ViewModel() {

    /**
     * The order is read only when getBonuses emits, so a change to the applied bonuses alone does
     * not re-emit. asLiveData collects only while observed, so value stays null until then.
     */
    val screenState: LiveData<BonusesScreenState> = getBonuses()
        .transform {
            val orderState = orderController.orderToPay.value
            val bonuses = orderState.bonuses
            emit(
                BonusesScreenState(
                    usedBonuses = (
                        if (bonuses > BigDecimal.ZERO) {
                            bonuses.toStringAsSum()
                        } else {
                            ""
                        }
                        ),
                    availableBonuses = it
                )
            )
        }
        .asLiveData()

    fun useBonuses(bonuses: Int) {
        // Examples with 150 available: a request of 200 gives 150, and -5 gives 0. Before the
        // first state, available counts as 0, so any request gives 0.
        val destValue = max(
            min(
                screenState.value?.availableBonuses ?: 0,
                bonuses
            ),
            0
        )
        orderController.setBonuses(destValue)
    }

    val availableBonuses: Int get() = screenState.value?.availableBonuses ?: 0

    class Factory(
        private val orderController: OrderController,
        private val getBonuses: GetRoundedBonusesUseCase
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return BonusesViewModel(
                orderController,
                getBonuses
            ) as T
        }
    }
}
