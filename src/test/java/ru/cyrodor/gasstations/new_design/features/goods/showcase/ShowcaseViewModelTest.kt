/*
 * Tests ShowcaseViewModel with a real ProductsController and ProductsMapper on top of an in-memory
 * ProductRepository. The test loads the products and waits on the main looper for the state. It
 * then sends cart events and reads the state's products and total. Last, it sends NextClick and
 * reads the ProceedToCheckout effect that the view model emits.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.common.logging.Logger
import ru.cyrodor.gasstations.new_design.domain.goods.ProductRepository
import ru.cyrodor.gasstations.new_design.domain.goods.interactors.ProductsController
import ru.cyrodor.gasstations.new_design.domain.goods.models.Product
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.goods.showcase.mappers.ProductsMapper

/**
 * The goods showcase: only the station's coffee is offered, the cart adds up, and Next hands
 * the cart on as the order's products.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowcaseViewModelTest {

    /**
     * The latte sits in coffee-hot, the only subcategory the repository gives for the "coffee"
     * tag, so it is the product expected on the showcase.
     */
    private val latte = Product(id = "latte", title = "Latte", imageUrl = null, unit = "cup", price = 150.0, quantity = 5, categoryId = "coffee-hot")
    /**
     * The cake is in sweets, outside the coffee subcategories, so it must be filtered out even
     * though shop "7" returns it.
     */
    private val cake = Product(id = "cake", title = "Cake", imageUrl = null, unit = null, price = 200.0, quantity = 3, categoryId = "sweets")

    private val repository = object : ProductRepository {
        // Only the tag "coffee" has subcategories; any other tag gets an empty list.
        override suspend fun getSubcategoriesIds(tag: String): Outcome<List<String>> =
            Outcome.Success(if (tag == "coffee") listOf("coffee-hot") else emptyList())

        // Only shop id "7" has products; any other id fails with the id as the message, so a shop
        // id that does not match shows up as a failure.
        override suspend fun getRemainingProducts(id: String): Outcome<List<Product>> =
            if (id == "7") Outcome.Success(listOf(latte, cake)) else Outcome.Failure(IllegalArgumentException(id))

        override suspend fun updateCatalogues(): Outcome<Unit> = Outcome.Success(Unit)

        override suspend fun getProductTitle(id: String): String = id
    }

    /**
     * The shop's id "7" is the one the repository answers with products.
     */
    private val viewModel = ShowcaseViewModel(
        shop = Shop("7", 7, "Lenina 1", 55.0, 37.0, Currency.RUB),
        productsController = ProductsController(
            isLoggable = false,
            logger = object : Logger {
                override fun log(tag: String, message: String) = Unit
            },
            repository = repository,
        ),
        productsMapper = ProductsMapper(RuntimeEnvironment.getApplication()),
        errorDecoder = object : ErrorDecoderNew {
            // The error text is the throwable's message, or empty when it has none.
            override fun getMessage(throwable: Throwable) = ErrorMessage.Text(throwable.message.orEmpty())
        },
    )

    @Test
    fun coffeeIsOfferedAndTheCartGoesToCheckout() {
        // updateProducts loads the products asynchronously, so the test waits for them on the main
        // thread before reading.
        viewModel.updateProducts()
        awaitMain { viewModel.currentState.products != null }
        val shown = checkNotNull(viewModel.currentState.products)
        assertEquals(listOf("latte"), shown.map { it.id })
        // With an empty cart the total is null, not 0.
        assertNull(viewModel.currentState.totalAmount)

        // Two AddProductClick events on item 0 give a quantity of 2 and a total of 2 × 150 =
        // 300.0.
        viewModel.handleEvent(Contract.Event.AddProductClick(0, shown[0]))
        viewModel.handleEvent(Contract.Event.AddProductClick(0, shown[0]))
        assertEquals(2, viewModel.currentState.products?.single()?.quantityInShoppingCart)
        assertEquals(300.0, viewModel.currentState.totalAmount)

        viewModel.handleEvent(Contract.Event.NextClick)
        // Idling the main looper runs the work that NextClick posted before the effect is read.
        shadowOf(Looper.getMainLooper()).idle()
        // first() takes the next effect; the cast fails the test if that effect is not
        // ProceedToCheckout.
        val effect = runBlocking { viewModel.sideEffect.first() } as Contract.Effect.ProceedToCheckout
        val product = effect.products.single()
        // The cart quantity 2 becomes the order product's quantity, and the unit price stays
        // 150.0.
        assertEquals(listOf("latte", 2, 150.0), listOf(product.id, product.quantity, product.price))
    }
}
