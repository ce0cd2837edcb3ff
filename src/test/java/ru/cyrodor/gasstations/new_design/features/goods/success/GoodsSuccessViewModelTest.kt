/*
 * Tests GoodsSuccessViewModel, which turns an order's products into receipt lines with titles from
 * GetProductTitleByIdUseCase. A stub ProductRepository only answers titles, as "title of" plus the
 * id. The view model is built with a shop and an order, and the test waits on the main thread for
 * the Content state. It then compares the whole list of receipt items.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success

import android.app.Application
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.goods.ProductRepository
import ru.cyrodor.gasstations.new_design.domain.goods.interactors.GetProductTitleByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.goods.models.Product
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct
import ru.cyrodor.gasstations.new_design.features.goods.success.models.PurchasedProductLstItem

/**
 * The receipt after a goods purchase: the first two products line by line at the price paid,
 * the rest in one line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoodsSuccessViewModelTest {

    /**
     * Only getProductTitle matters to the receipt; the other members return empty results.
     */
    private val titles = object : ProductRepository {
        override suspend fun getSubcategoriesIds(tag: String): Outcome<List<String>> = Outcome.Success(emptyList())
        override suspend fun getRemainingProducts(id: String): Outcome<List<Product>> = Outcome.Success(emptyList())
        override suspend fun updateCatalogues(): Outcome<Unit> = Outcome.Success(Unit)
        override suspend fun getProductTitle(id: String): String = "title of $id"
    }

    @Test
    fun twoProductsAreListedAndTheRestSummedUp() {
        // The latte comes twice, with quantities 1 and 2, and the cake alone has a pricePaid lower
        // than its price.
        val products = listOf(
            OrderProduct("latte", quantity = 1, price = 50.0, pricePaid = null),
            OrderProduct("cake", quantity = 1, price = 100.0, pricePaid = 90.0),
            OrderProduct("latte", quantity = 2, price = 50.0, pricePaid = null),
            OrderProduct("tea", quantity = 1, price = 10.0, pricePaid = null),
            OrderProduct("water", quantity = 2, price = 5.0, pricePaid = null),
        )
        // The constructor alone starts building the receipt; no event is sent.
        val viewModel = GoodsSuccessViewModel(
            Shop("7", 7, "Lenina 1", 55.0, 37.0, Currency.RUB), order(products), GetProductTitleByIdUseCase(titles),
        )
        // The state becomes Content asynchronously, so the test waits before casting.
        awaitMain { viewModel.screenState.value is Contract.State.Content }

        val receipt = viewModel.screenState.value as Contract.State.Content
        // objectNumber must equal the shop's 7.
        assertEquals(7, receipt.objectNumber)
        // The two latte lines merge into quantity 3 with total 3 × 50 = 150.0, and the cake's
        // total is its pricePaid of 90.0, not 100.0. The tail counts products, not units: tea at 1
        // × 10 and water at 2 × 5 give quantity 2 and totalCost 20.0.
        assertEquals(
            listOf(
                PurchasedProductLstItem.ProductUi("latte", "title of latte", quantity = 3, total = 150.0, currency = Currency.RUB),
                PurchasedProductLstItem.ProductUi("cake", "title of cake", quantity = 1, total = 90.0, currency = Currency.RUB),
                PurchasedProductLstItem.OtherProductsUi(quantity = 2, totalCost = 20.0, currency = Currency.RUB),
            ),
            receipt.purchasedProducts,
        )
    }

    /**
     * Only products, status and gasStationId vary from the defaults here; the amount of 260.0
     * equals 150 + 90 + 20 from the receipt lines.
     */
    private fun order(products: List<OrderProduct>) = Order(
        id = "42", gasStationId = 7, created = Date(0), completed = Date(0), status = Order.Status.SUCCESS,
        volume = null, fuelDispenserId = null, fuelTypeId = null, fuelTypeCsTitle = null, fuelTypePrice = null,
        fuelTypeDiscountPrice = null, discount = null, fuelQuantity = null, fuelQuantityComplete = null,
        amount = 260.0, amountComplete = 260.0, amountRefund = null, errorType = null, errorText = null,
        message = null, pointSpending = null, payerContact = null, cardPaymentResult = null,
        sbpPaymentResult = null, products = products,
    )
}
