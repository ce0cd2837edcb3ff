package ru.cyrodor.gasstations.new_design.features.notifications

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.notifications.NotificationRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.notifications.interactors.GetNotificationsUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J26: the push history, NotificationsViewModel wired as NotificationsFragment wires it. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    private fun viewModel() = NotificationsViewModel.Factory(
        getNotifications = GetNotificationsUseCase(repository = NotificationRepositoryImpl(service = ApiFactory.pushService)),
        errorDecoder = ErrorDecoder,
    ).create(NotificationsViewModel::class.java)

    @Test
    fun historyListsTheSentNotifications() {
        logIn(server)
        val vm = viewModel()
        awaitMain { !vm.currentState.isLoading }
        val welcome = vm.currentState.notifications!!.single()
        assertEquals("Добро пожаловать", welcome.title)
        assertEquals("Заправляйтесь в приложении и копите бонусы", welcome.message)
    }

    @Test
    fun withoutASessionTheErrorIsShownAndNothingListed() {
        val vm = viewModel()
        awaitMain { !vm.currentState.isLoading }
        assertEquals(null, vm.currentState.notifications)
        assertTrue(vm._sideEffect.tryReceive().getOrNull() is Contract.Effect.ShowError)
    }
}
