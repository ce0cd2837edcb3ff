package ru.cyrodor.gasstations.new_design.features.promo_code.enter

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.promo_code.PromoCodeRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.promo_code.interactors.ApplyPromoCodeUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J30: enter a promo code through PromoCodeEnterViewModel, wired as PromoCodeEnterFragment wires it. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    private val vm = PromoCodeEnterViewModel.Factory(
        applyPromoCode = ApplyPromoCodeUseCase(PromoCodeRepositoryImpl(RepositoryProvider.provideUserRepository())),
        errorDecoder = ErrorDecoder,
    ).create(PromoCodeEnterViewModel::class.java)

    @After
    fun logOut() = dropSession()

    private fun apply(code: String): Contract.Effect {
        vm.handleEvent(Contract.Event.ApplyClick(code))
        var effect: Contract.Effect? = null
        awaitMain { effect = vm._sideEffect.tryReceive().getOrNull(); effect != null }
        assertEquals(false, vm.currentState.isLoading)
        return effect!!
    }

    private fun bonuses(): Double {
        UserManager.updateCard()
        awaitMain { UserManager.card.value != null }
        return UserManager.card.value!!.bonusCount
    }

    @Test
    fun codeAddsItsBonusesToTheCard() {
        logIn(server)
        val before = bonuses()
        assertEquals("WELCOME", (apply("WELCOME") as Contract.Effect.ShowSuccess).code)
        UserManager.updateCard()
        awaitMain { UserManager.card.value!!.bonusCount == before + 200 }
    }

    @Test
    fun usedCodeShowsTheServersError() {
        logIn(server)
        apply("BONUS500")
        val error = apply("BONUS500") as Contract.Effect.ShowError
        assertEquals("Промокод уже использован", error.message.getText(RuntimeEnvironment.getApplication()))
    }
}
