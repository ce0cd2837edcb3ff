/*
 * Drives a product showcase for the shop held by orderController, exposing screen state as
 * LiveData and one-off errors as a flow. updateGoods loads the shop's remaining products, narrows
 * them through productsController, caches them by id and maps them into UI rows with cart
 * quantities and a formatted total. The cart actions find the cached product by row id, change the
 * cart in productsController and patch only that row and the total. setProductsToOrder copies the
 * cart into orderController.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.features.goods.domain.interactors.ProductsController
import ru.cyrodor.gasstations.features.goods.domain.models.Product
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.mappers.GoodsMapper
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.models.ProductUi
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.models.ShowcaseScreenState
import ru.cyrodor.gasstations.features.payment.domain.interactors.OrderController
import ru.cyrodor.gasstations.features.payment.domain.models.Product as PaymentProduct
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

class ShowcaseViewModel(
    private val orderController: OrderController,
    private val productsController: ProductsController,
    private val goodsMapper: GoodsMapper,
) : ViewModel() {

    sealed interface SideEffect {

        data class ShowError(val message: ErrorMessage) : SideEffect
    }

    /**
     * Holds the running load so a repeated updateGoods call cancels it before it can write stale
     * results into state.
     */
    private var updateJob: Job? = null

    /**
     * trySend never suspends; on this default Channel a message is handed over only if a collector
     * is receiving at that moment.
     */
    private val _sideEffect = Channel<SideEffect>()
    val sideEffect: Flow<SideEffect> = _sideEffect.receiveAsFlow()

    /**
     * The currency is read once here, so the first state carries it before any products load.
     */
    private val _state = MutableStateFlow<ShowcaseScreenState>(
        ShowcaseScreenState(
            currency = orderController.shop.currency,
        )
    )
    val state: LiveData<ShowcaseScreenState> = _state.asLiveData()

    /**
     * Products from the last successful load, keyed by id; cart actions ignore rows whose id is
     * missing, so they do nothing before a load succeeds.
     */
    private val filteredRemainingProducts = mutableMapOf<String, Product>()

    fun updateGoods() {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            productsController.loadRemainingProducts(orderController.shop.id)
                .onSuccess {
                    // The list is filtered first, then the cart drops unavailable products and
                    // refreshes the rest, so the cache, rows and total below all describe the same
                    // filtered list.
                    productsController.filterProductsBy(PRODUCT_CATEGORY_TAG_COFFEE)
                    productsController.removeUnavailableProductsFromCart()
                    productsController.updateProductsInCart()
                    filteredRemainingProducts.clear()
                    filteredRemainingProducts += productsController.remainingProducts.associateBy { it.id }
                    _state.update {
                        it.copy(
                            isLoading = false,
                            products = goodsMapper.map(
                                products = productsController.remainingProducts,
                                currency = orderController.shop.currency,
                                productsInCart = productsController.getProductsInCart(),
                            ),
                            shoppingCartTotal = if (productsController.isShoppingCartEmpty())
                                null
                            else
                                productsController.shoppingCartTotalAmount().toStringAsSum()
                        )
                    }
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false) }
                    // Only the loading flag is cleared, so products from an earlier load stay on
                    // screen.
                    _sideEffect.trySend(SideEffect.ShowError(ErrorDecoder.getMessage(error)))
                }
        }
    }

    /**
     * index must be the row's position in the current products list, since only that slot is
     * replaced; tapping the third row passes 2, and mutableList[2] gets the quantity
     * productsController returns.
     */
    fun putProductToCart(index: Int, product: ProductUi) {
        filteredRemainingProducts[product.id]?.let { remainingProduct ->
            val newQuantity = productsController.putProductToCart(remainingProduct)
            // This return leaves the whole function after the cart has already changed, when no
            // products list exists yet.
            val resolvedProducts = _state.value.products ?: return
            _state.update { state ->
                val mutableList = resolvedProducts.toMutableList()
                mutableList[index] = mutableList[index].copy(
                    quantityInShoppingCart = newQuantity
                )
                // Adding leaves at least one item, so the total is always set here.
                state.copy(
                    products = mutableList,
                    shoppingCartTotal = productsController.shoppingCartTotalAmount().toStringAsSum(),
                )
            }
        }
    }

    fun removeProductFromCart(index: Int, product: ProductUi) {
        filteredRemainingProducts[product.id]?.let { remainingProduct ->
            val newQuantity = productsController.removeProductFromCart(remainingProduct)
            val resolvedProducts = _state.value.products ?: return
            _state.update { state ->
                val mutableList = resolvedProducts.toMutableList()
                mutableList[index] = mutableList[index].copy(
                    quantityInShoppingCart = newQuantity
                )
                // The total becomes null once the last item is removed, matching how updateGoods
                // shows an empty cart.
                state.copy(
                    products = mutableList,
                    shoppingCartTotal = if (productsController.isShoppingCartEmpty())
                        null
                    else
                        productsController.shoppingCartTotalAmount().toStringAsSum(),
                )
            }
        }
    }

    /**
     * Each cart entry becomes a payment product with its id, quantity and catalog price; pricePaid
     * stays null.
     */
    fun setProductsToOrder() {
        orderController.setProducts(
            productsController.getProductsInCart().map { (id, orderedProduct) ->
                PaymentProduct(
                    id = id,
                    quantity = orderedProduct.quantity,
                    price = orderedProduct.product.price,
                    pricePaid = null,
                )
            }
        )
    }

    class Factory(
        private val orderController: OrderController,
        private val productsController: ProductsController,
        private val goodsMapper: GoodsMapper,
    ) : ViewModelProvider.Factory {

        /**
         * Ignores modelClass and always builds a ShowcaseViewModel from the three dependencies.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ShowcaseViewModel(orderController, productsController, goodsMapper) as T
    }

    private companion object {

        /**
         * Category passed to filterProductsBy on every successful load.
         */
        @Deprecated("")
        const val PRODUCT_CATEGORY_TAG_COFFEE: String = "coffee"
    }
}
