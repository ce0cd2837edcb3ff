/*
 * Builds the card-payment success screen state from the created order and the banner
 * configuration. All changes go through one MutableStateFlow, and screenState mirrors it as
 * LiveData. The order details are read once when the ViewModel is created. Each banner config then
 * updates the same flow, so both feed one combined ScreenState.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card.models.ScreenState
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen
import ru.cyrodor.gasstations.ui.fuelPayment.BannerController

internal class GoodsBankCardPaymentSuccessViewModel(
    private val orderController: OrderController,
    private val bannerController: BannerController,
) : ViewModel() {

    /**
     * Single source of truth: both the order details and the banner fields are merged here with
     * update, so neither overwrites the other.
     */
    private val _screenState = MutableStateFlow(ScreenState())
    val screenState = MediatorLiveData<ScreenState>()

    init {
        // asLiveData collects the flow only while screenState has an active observer, and each
        // emission is copied straight into screenState.
        screenState.addSource(_screenState.asLiveData()) {
            screenState.value = it
        }

        // Banner configs do not set screenState directly. They update _screenState, and the change
        // reaches observers through the source above. A null config is ignored, so the banner
        // fields keep their current values.
        screenState.addSource(bannerController.banners) { config ->
            config?.let {
                _screenState.update { state ->
                    state.copy(
                        banners = config.banners.filter {
                            it.screens.contains(Screen.REFUEL_PAY_SUCCESS)
                        },
                        bannerDisplayDuration = config.displayDurationSec * 1000,
                        bannerAspectRatio = config.aspectRatio,
                    )
                }
            }
        }

        // With no created order or no card result, every payment field falls back to empty through
        // orEmpty, while currency still comes from the shop.
        _screenState.update { state ->
            val payment = orderController.createdOrder
            val paymentResult = payment?.cardPaymentResult

            state.copy(
                currency = orderController.shop.currency,
                terminal = paymentResult?.terminal.orEmpty(),
                authCode = paymentResult?.authCode.orEmpty(),
                cardNumber = paymentResult?.cardNumber.orEmpty(),
                description = paymentResult?.description.orEmpty(),
                amount = paymentResult?.amount.orEmpty(),
            )
        }

        // Called after both sources are attached, so banner data from the controller is routed
        // through the source above.
        bannerController.getBanner()
    }

    override fun onCleared() {
        super.onCleared()
        // The factory passes one BannerController instance to each ViewModel it creates, so this
        // clear() acts on that shared instance.
        bannerController.clear()
    }

    class Factory(
        private val orderController: OrderController,
        private val bannerController: BannerController,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GoodsBankCardPaymentSuccessViewModel(
                orderController = orderController,
                bannerController = bannerController,
            ) as T
        }
    }
}
