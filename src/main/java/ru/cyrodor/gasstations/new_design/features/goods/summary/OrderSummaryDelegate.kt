/*
 * Gives the summary screen a stream of the draft order, plus suspend calls that calculate the
 * order and create it with an optional card token.
 */
package ru.cyrodor.gasstations.new_design.features.goods.summary

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.order.models.create.DraftOrder

interface OrderSummaryDelegate {
    fun observeDraftOrder(): Flow<DraftOrder>
    suspend fun onCalculateOrder()
    suspend fun onCreateOrder(bankCardToken: String?)
}
