package ru.cyrodor.gasstations.new_design.features.promo

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.promo.PromoRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor.GetPromoListUseCase
import ru.cyrodor.gasstations.new_design.features.promo.list.PromoListViewModel
import ru.cyrodor.gasstations.new_design.features.promo.stories.PromoStoriesViewModel
import ru.cyrodor.gasstations.new_design.features.promo.stories.mappers.PromoWithPagesMapper
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer
import ru.cyrodor.gasstations.new_design.features.promo.list.Contract as ListContract
import ru.cyrodor.gasstations.new_design.features.promo.stories.Contract as StoriesContract

/** J12: promotions list → a promotion's stories → its details, the ViewModels wired as their fragments wire them. */
@RunWith(RobolectricTestRunner::class)
class PromoJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @Test
    fun chosenPromotionShowsItsPagesAndDetails() {
        val list = PromoListViewModel.Factory(
            getPromoListUseCase = GetPromoListUseCase(PromoRepositoryImpl(ApiFactory.promosApi)),
            errorDecoder = ErrorDecoder,
        ).create(PromoListViewModel::class.java)
        awaitMain { list.currentState.promos?.isNotEmpty() == true }
        val promo = list.currentState.promos!!.first { it.title == "Двойные бонусы на АИ-95" }
        list.handleEvent(ListContract.Event.PromoClick(promo.id))
        var opened: ListContract.Effect? = null
        awaitMain { opened = list._sideEffect.tryReceive().getOrNull(); opened != null }
        assertEquals(ListContract.Effect.ShowPromoStories(promo.id), opened)

        val stories = PromoStoriesViewModel.Factory(
            getPromoByIdUseCase = GetPromoByIdUseCase(promoRepository = PromoRepositoryImpl(service = ApiFactory.promosApi)),
            promoMapper = PromoWithPagesMapper(),
            errorDecoder = ErrorDecoder,
        ).create(PromoStoriesViewModel::class.java)
        stories.getPromo(promo.id)
        awaitMain { stories.currentState.promoPages.isNotEmpty() }
        assertEquals(listOf("Двойные бонусы"), stories.currentState.promoPages.map { it.title })

        stories.handleEvent(StoriesContract.Event.DetailsClick)
        val details = (stories._sideEffect.tryReceive().getOrNull() as StoriesContract.Effect.ShowDetails).promoDetails!!
        assertEquals("Двойные бонусы на АИ-95", details.title)
    }
}
