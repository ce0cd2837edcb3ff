package ru.cyrodor.gasstations.new_design.features.goods.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.data.config.BaseAppConfig
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.goods.ProductsRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.location.AndroidGeoServicesStateChecker
import ru.cyrodor.gasstations.new_design.data.location.UserLocationRepository
import ru.cyrodor.gasstations.new_design.data.order.OrderRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationProximityStatusUseCase
import ru.cyrodor.gasstations.new_design.domain.goods.interactors.ProductsController
import ru.cyrodor.gasstations.new_design.domain.location.ProximityManager
import ru.cyrodor.gasstations.new_design.domain.order.interactors.OrderController
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.order.models.create.PaymentMethod
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.common.logging.AndroidLogger
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen
import ru.cyrodor.gasstations.new_design.features.goods.showcase.ShowcaseViewModel
import ru.cyrodor.gasstations.new_design.features.goods.showcase.mappers.ProductsMapper
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer
import ru.cyrodor.gasstations.new_design.features.goods.showcase.Contract as Showcase

/**
 * J5: buy coffee at a station, paying by card: the goods sheet's ViewModels wired as
 * GoodsHomeFragment and GoodsShowcaseFragment wire them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    private val shop = Shop("101", 1, "Казань, ул. Баумана, 1", 55.7903, 49.1347, Currency.RUB)

    private fun home(): GoodsHomeViewModel = GoodsHomeViewModel.Factory(
        orderController = OrderController(shop = shop, orderRepository = OrderRepositoryImpl(ApiFactory.paymentService)),
        getGasStationProximityStatus = GetGasStationProximityStatusUseCase(
            proximityManager = ProximityManager(
                appConfig = BaseAppConfig(),
                geoServicesStateChecker = AndroidGeoServicesStateChecker(context = RuntimeEnvironment.getApplication()),
                locationRepository = UserLocationRepository(),
            ),
            repository = GasStationRepositoryImpl(
                gasStationDao = GasStationsDatabase.getInstance().gasStationDao(),
                favoriteGasStationDao = GasStationsDatabase.getInstance().favoriteGasStationDao(),
                searchHistoryDao = GasStationsDatabase.getInstance().searchHistoryDao(),
                fuelsRelationDao = GasStationsDatabase.getInstance().gasStationFuelsRelationDao(),
            )
        ),
        updateBonusCard = UpdateBonusCardUseCase(BonusCardRepositoryImpl(cardLevelDao = UserDatabase.getInstance().cardLevelInfoDao())),
        errorDecoder = ErrorDecoder,
    ).create(GoodsHomeViewModel::class.java)

    /** Collects the effects as the fragment does. */
    private fun GoodsHomeViewModel.effects(): List<Contract.Effect> =
        mutableListOf<Contract.Effect>().also { list -> viewModelScope.launch { sideEffect.collect { list += it } } }

    @Test
    fun coffeePaidByCardEndsInSuccess() {
        logIn(server)
        val token = bindCard()
        val home = home()
        val effects = home.effects()
        awaitMain { effects.any { it == Contract.Effect.StartGoodsFlow || it == Contract.Effect.ShowProximityConfirmation } }

        val products = ProductsRepositoryImpl(service = ApiFactory.goodsService, dao = GoodsDatabase.getInstance().goodsDao())
        runBlocking { products.updateCatalogues() } // the catalogue sync that the app runs at start
        val showcase = ShowcaseViewModel.Factory(
            shop = home.orderController.shop,
            productsController = ProductsController(isLoggable = false, logger = AndroidLogger(), repository = products),
            productsMapper = ProductsMapper(RuntimeEnvironment.getApplication()),
            errorDecoder = ErrorDecoder,
        ).create(ShowcaseViewModel::class.java)
        showcase.updateProducts()
        awaitMain { showcase.currentState.products?.isNotEmpty() == true }
        val cappuccino = showcase.currentState.products!!.indexOfFirst { it.title == "Капучино 0,3 л" }
        showcase.handleEvent(Showcase.Event.AddProductClick(cappuccino, showcase.currentState.products!![cappuccino]))
        showcase.handleEvent(Showcase.Event.AddProductClick(cappuccino, showcase.currentState.products!![cappuccino]))
        showcase.handleEvent(Showcase.Event.NextClick)
        var checkout: Showcase.Effect.ProceedToCheckout? = null
        awaitMain { checkout = showcase._sideEffect.tryReceive().getOrNull() as? Showcase.Effect.ProceedToCheckout; checkout != null }
        home.orderController.setProducts(checkout!!.products)

        home.calculateOrder()
        awaitMain { home.screenState.value == Contract.State.Initial && home.orderController.draftOrder.value.amountForPay != null }
        assertEquals(0, 300.toBigDecimal().compareTo(home.orderController.draftOrder.value.amountForPay))

        home.createOrder(PaymentMethod.BankCard(token))
        awaitMain { Contract.Effect.Navigate(GoodsFlowScreen.OrderStatusProcessing) in effects }
        home.startObserveOrderStatus()
        awaitMain { Contract.Effect.Navigate(GoodsFlowScreen.Success) in effects }
        home.stopObserveOrderStatus()
    }

    @Test
    fun cancellingWithAnEmptyCartClosesWithoutAsking() {
        logIn(server)
        val home = home()
        val effects = home.effects()
        home.handleEvent(Contract.Event.CancelClick(GoodsFlowScreen.Showcase::class.java))
        awaitMain { Contract.Effect.CloseFlow in effects }
    }
}
