/*
 * Runs a goods showcase screen for one shop. It loads the shop's remaining products through
 * ProductsController and tidies the cart. It then publishes mapped UI rows and a cart total as
 * screen state. Add and remove clicks look products up in filteredRemainingProducts, which is
 * refilled only after a successful load, so clicks made before that do nothing. Reset clears the
 * cart through the controller, and Next sends the cart contents as a checkout effect. A failed
 * load only stops the loading flag and sends an error message effect.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.goods.interactors.ProductsController
import ru.cyrodor.gasstations.new_design.domain.goods.models.Product
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.goods.showcase.mappers.ProductsMapper
import ru.cyrodor.gasstations.new_design.features.goods.showcase.models.ProductUi

class ShowcaseViewModel(
    private val shop: Shop,
    private val productsController: ProductsController,
    private val productsMapper: ProductsMapper,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    private companion object {

        const val PRODUCT_CATEGORY_TAG_COFFEE = "coffee"
    }

    /**
     * Keeps the running load so that each new updateProducts call cancels it first; a slower
     * earlier response then cannot overwrite newer state.
     */
    private var updateProductsJob: Job? = null
    /**
     * Maps product id to product, built with associateBy, so a repeated id keeps the last product.
     * Cart clicks only act on ids found here.
     */
    private val filteredRemainingProducts: MutableMap<String, Product> = mutableMapOf()

    /**
     * The screen starts as loading until the first load succeeds or fails.
     */
    override val initial: Contract.State get() = Contract.State(isLoading = true)

    fun updateProducts() {
        updateProductsJob?.cancel()
        updateProductsJob = viewModelScope.launch {
            when (val outcome = productsController.loadRemainingProducts(shop.id)) {
                is Outcome.Success -> {
                    // The filter and the cart pruning and refresh run before the remaining
                    // products and the cart are read below, so the rows and the total match the
                    // adjusted cart.
                    productsController.filterProductsBy(PRODUCT_CATEGORY_TAG_COFFEE)
                    productsController.removeUnavailableProductsFromCart()
                    productsController.updateProductsInCart()
                    filteredRemainingProducts.clear()
                    filteredRemainingProducts += productsController.getRemainingProducts().associateBy { it.id }
                    // The total is null for an empty cart and otherwise comes from the controller.
                    _screenState.update { state ->
                        state.copy(
                            isLoading = false,
                            products = productsMapper.map(
                                products = productsController.getRemainingProducts(),
                                currency = shop.currency,
                                productsInCart = productsController.getProductsInCart()
                            ),
                            totalAmount = if (productsController.isShoppingCartEmpty())
                                null
                            else
                                productsController.shoppingCartTotalAmount()
                        )
                    }
                }
                is Outcome.Failure -> {
                    // Existing rows are kept; only the loading flag is cleared before the error is
                    // shown.
                    _screenState.update { state ->
                        state.copy(isLoading = false)
                    }
                    sendEffect(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
        }
    }

    /**
     * index is the row's position in the current products list. The controller returns the new
     * quantity, and only that row is replaced; for example, adding on row 2 when it holds 1
     * returns 2, and row 2 is copied with 2.
     */
    private fun putProductToCart(index: Int, product: ProductUi) {
        val cartProduct = filteredRemainingProducts[product.id]
        if (cartProduct != null) {
            val quantity = productsController.putProductToCart(cartProduct)
            // With no rows in state yet, the method returns here without touching the state.
            val products = currentState.products ?: return
            val updatedProduct = products[index].copy(quantityInShoppingCart = quantity)
            _screenState.update { state ->
                state.copy(
                    products = products.toMutableList().also { it[index] = updatedProduct },
                    totalAmount = productsController.shoppingCartTotalAmount()
                )
            }
        }
    }

    /**
     * Works like putProductToCart, but the total turns back to null once the last item leaves the
     * cart.
     */
    private fun removeProductFromCart(index: Int, product: ProductUi) {
        val cartProduct = filteredRemainingProducts[product.id]
        if (cartProduct != null) {
            val quantity = productsController.removeProductFromCart(cartProduct)
            val products = currentState.products ?: return
            val updatedProduct = products[index].copy(quantityInShoppingCart = quantity)
            _screenState.update { state ->
                state.copy(
                    products = products.toMutableList().also { it[index] = updatedProduct },
                    totalAmount = if (productsController.isShoppingCartEmpty())
                        null
                    else
                        productsController.shoppingCartTotalAmount()
                )
            }
        }
    }

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.AddProductClick -> putProductToCart(event.index, event.product)
            is Contract.Event.RemoveProductClick -> removeProductFromCart(event.index, event.product)
            // Each cart entry's key becomes the OrderProduct id, with quantity and the product's
            // price; pricePaid stays null. Screen state is not changed.
            Contract.Event.NextClick -> {
                val products = productsController.getProductsInCart().map {
                    OrderProduct(
                        id = it.key,
                        quantity = it.value.quantity,
                        price = it.value.product.price,
                        pricePaid = null
                    )
                }
                sendEffect(Contract.Effect.ProceedToCheckout(products))
            }
            // Rows are rebuilt from the controller and the total is cleared.
            // filteredRemainingProducts keeps the ids from the last load.
            Contract.Event.ResetClick -> {
                productsController.reset()
                _screenState.update { state ->
                    state.copy(
                        products = productsMapper.map(
                            products = productsController.getRemainingProducts(),
                            currency = shop.currency,
                            productsInCart = productsController.getProductsInCart()
                        ),
                        totalAmount = null
                    )
                }
            }
        }
    }

    class Factory(
        private val shop: Shop,
        private val productsController: ProductsController,
        private val productsMapper: ProductsMapper,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {

        /**
         * The requested modelClass is ignored; the unchecked cast assumes callers request
         * ShowcaseViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ShowcaseViewModel(shop, productsController, productsMapper, errorDecoder) as T
        }
    }
}
