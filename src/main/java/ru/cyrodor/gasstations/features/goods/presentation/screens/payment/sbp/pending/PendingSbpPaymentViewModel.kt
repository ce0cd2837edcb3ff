/*
 * Polls the order controller in a coroutine loop and turns each order status into a one-off side
 * effect for the pending SBP payment screen, which collects them through `sideEffect`.
 * `startOrderObserving` and `stopOrderObserving` control the single polling job. The factory lets
 * the view model be built with its order controller.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.pending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.payment.domain.models.Order

class PendingSbpPaymentViewModel(
  private val orderController: OrderController
) : ViewModel() {

  /**
   * A buffered channel: an effect sent with no active collector waits in the buffer until one
   * collects it.
   */
  private val _sideEffect = Channel<SideEffect>(Channel.BUFFERED)
  val sideEffect: Flow<SideEffect> = _sideEffect.receiveAsFlow()

  // Delay between order status requests
  private val requestOrderDelay  = RemoteConfig.fuelProcessReloadTimerInMs

  private var observeOrderJob: Job? = null

  fun startOrderObserving() {
    // Cancels any earlier loop first, so repeated starts never leave two loops polling at the same
    // time.
    observeOrderJob?.cancel()
    observeOrderJob = viewModelScope.launch {
      while (isActive) {
        orderController.getOrder()
          .onFailure {
          }
          .onSuccess { order ->
            if (!isActive) return@onSuccess

            when (order.status) {
              // These statuses arrive again on each poll, so the collector can get the waiting
              // effect many times in a row.
              Order.Status.PROCESSING, Order.Status.REFUELING ->
                _sideEffect.trySend(SideEffect.SHOW_ORDER_STATUS_WAITING)
              Order.Status.SUCCESS ->
                _sideEffect.trySend(SideEffect.SHOW_SUCCESS)
              Order.Status.FAILED ->
                _sideEffect.trySend(SideEffect.SHOW_FAILURE)
              Order.Status.PAY_REQUIRED, Order.Status.PAY_PROCESSING -> Unit
            }
          }
        // Waits after every request, whether it failed or succeeded. The loop keeps polling even
        // after SUCCESS or FAILED until it is stopped. Because `delay` is cancellable, a stop ends
        // the loop here at the latest.
        delay(requestOrderDelay)
      }
    }
  }

  fun stopOrderObserving() {
    observeOrderJob?.cancel()
  }

  class Factory(
    private val orderController: OrderController
  ) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return PendingSbpPaymentViewModel(orderController) as T
    }
  }

  enum class SideEffect {
    SHOW_SUCCESS,
    SHOW_FAILURE,
    SHOW_ORDER_STATUS_WAITING
  }
}
