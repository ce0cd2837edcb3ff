package ru.cyrodor.gasstations.new_design.features.payment_methods.list

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.payment_methods.PaymentMethodRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.DeletePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetPaymentMethodAdditionFormUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.mappers.PaymentMethodMapper
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J27: add a bank card through the bank's form, see it listed, delete it (PaymentMethodsViewModel wired as its fragment wires it). */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    private fun viewModel(): PaymentMethodsViewModel {
        val repository = PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())
        return PaymentMethodsViewModel.Factory(
            GetObservablePaymentMethodsUseCase(repository), PaymentMethodMapper(RuntimeEnvironment.getApplication()),
            GetPaymentMethodAdditionFormUseCase(repository), UpdatePaymentMethodUseCase(repository),
            DeletePaymentMethodUseCase(repository), RefreshPaymentMethodsUseCase(repository), ErrorDecoder,
        ).create(PaymentMethodsViewModel::class.java)
    }

    private fun cards(vm: PaymentMethodsViewModel) =
        vm.currentState.methods.map { it.domainPaymentMethod }.filterIsInstance<PaymentMethod.BankCard>()

    @Test
    fun cardBoundInTheBanksFormIsListedAndCanBeDeleted() {
        logIn(server)
        val vm = viewModel()
        vm.refresh()
        awaitMain { !vm.currentState.isLoading }
        assertEquals(emptyList<PaymentMethod.BankCard>(), cards(vm))

        vm.handleEvent(Contract.Event.AddClick)
        var form: String? = null
        awaitMain { form = (vm._sideEffect.tryReceive().getOrNull() as? Contract.Effect.ShowAdditionForm)?.form; form != null }
        // The user fills in the bank's form in the web view.
        val action = Regex("action=\"([^\"]+)\"").find(form!!)!!.groupValues[1]
        val body = FormBody.Builder().add("number", "4111111111111111").add("expires", "12/39").add("cvc", "123").build()
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(action).post(body).build()).execute().close()

        vm.refresh()
        awaitMain { cards(vm).size == 1 }
        val card = vm.currentState.methods.first { it.domainPaymentMethod is PaymentMethod.BankCard }
        assertEquals(PaymentMethod.BankCard.Type.VISA, (card.domainPaymentMethod as PaymentMethod.BankCard).type)

        vm.handleEvent(Contract.Event.Delete(card))
        awaitMain { cards(vm).isEmpty() && !vm.currentState.isLoading }
    }
}
