package ru.cyrodor.gasstations.new_design.features.transactions.list

import java.util.Calendar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.transactions.TransactionsHistoryPeriodRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.transactions.TransactionsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetTransactionHistoryPeriodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetTransactionsForDateUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.transactions.list.mappers.PeriodMapper
import ru.cyrodor.gasstations.new_design.features.transactions.list.mappers.TransactionsMapper
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J29: the month's transactions and a transaction's details, TransactionsViewModel wired as its fragment wires it. */
@RunWith(RobolectricTestRunner::class)
class TransactionsJobTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun monthOfTheLastRefuelListsItAndOpensItsDetails() {
        logIn(server)
        val context = RuntimeEnvironment.getApplication()
        val vm = TransactionsViewModel.Factory(
            GetTransactionHistoryPeriodUseCase(TransactionsHistoryPeriodRepositoryImpl()),
            PeriodMapper(context),
            GetTransactionsForDateUseCase(TransactionsRepositoryImpl(ApiFactory.userService)),
            TransactionsMapper(context),
            ErrorDecoder,
        ).create(TransactionsViewModel::class.java)
        awaitMain { !vm.currentState.isTransactionsLoadingForSpecificDate }

        // The seeded user refuelled two days ago.
        val refuelDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -2) }
        val dates = vm.currentState.dates!!
        val position = dates.dates.indexOfFirst { it.year == refuelDay.get(Calendar.YEAR) && it.month == refuelDay.get(Calendar.MONTH) }
        if (position != dates.currentDateIndex) {
            vm.handleEvent(Contract.Event.DateSelected(position, dates.dates[position]))
        }
        awaitMain { !vm.currentState.isTransactionsLoadingForSpecificDate && vm.currentState.dates!!.currentDateIndex == position }

        val transaction = vm.currentState.transactionsOnDate!!.transactions.filterIsInstance<TransactionUi>().first()
        vm.handleEvent(Contract.Event.TransactionSelected(transaction))
        val effect = vm._sideEffect.tryReceive().getOrNull() as Contract.Effect.ShowDetails
        assertEquals(transaction.transaction, effect.transaction)
    }
}
