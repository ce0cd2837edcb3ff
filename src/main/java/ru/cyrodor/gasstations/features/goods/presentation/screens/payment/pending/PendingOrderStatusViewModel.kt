/*
 * Polls the order status in a loop and reports a final outcome to the screen as one-shot side
 * effects. startObserveOrder launches a coroutine in the view model scope. Each round fetches the
 * order, maps SUCCESS or FAILED to an effect and then waits observeOrderDelay milliseconds.
 * stopObserveOrder cancels that coroutine. The screen collects sideEffect from an unbuffered
 * channel, and Factory supplies the controller and the delay.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.pending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.payment.domain.models.Order

internal class PendingOrderStatusViewModel(
  private val orderController: OrderController,
  private val observeOrderDelay: Long,
) : ViewModel() {
  private val _sideEffect: Channel<SideEffect> = Channel()
  public val sideEffect: Flow<SideEffect> = _sideEffect.receiveAsFlow()
  private var observeOrderJob: Job? = null

  public fun startObserveOrder() {
    // Cancelling first keeps a single polling loop alive when start is called repeatedly.
    observeOrderJob?.cancel()
    observeOrderJob = viewModelScope.launch {
      while (isActive) {
        val result: Result<Order> = orderController.getOrder()
        // A failed fetch sends nothing and is simply retried after the delay.
        if (result.isSuccess && isActive) {
          val order: Order = result.getOrThrow()
          val effect: SideEffect? =
              if (order.status == Order.Status.SUCCESS) SideEffect.STATUS_SUCCESS else if
                  (order.status == Order.Status.FAILED) SideEffect.STATUS_FAIL else null
          if (effect != null) {
            // trySend on the unbuffered channel fails unless a collector is waiting. Polling
            // continues after a final status, so the same effect may be offered again on later
            // rounds.
            _sideEffect.trySend(effect)
          }
        }
        delay(observeOrderDelay)
      }
    }
  }

  public fun stopObserveOrder() {
    observeOrderJob?.cancel()
    observeOrderJob = null
  }

  public enum class SideEffect {
    STATUS_SUCCESS,
    STATUS_FAIL,
  }

  public class Factory(
    private val orderController: OrderController,
    private val observeOrderDelay: Long,
  ) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(modelClass: Class<T>): T =


          PendingOrderStatusViewModel(
        orderController,
        observeOrderDelay,
                ) as T
  }
}
