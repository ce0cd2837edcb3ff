/*
 * Builds RefuelingViewModel directly, with its order repository and every other dependency
 * replaced by java.lang.reflect.Proxy fakes, then runs the main looper until the view model sends
 * navigation effects. The repository fake answers getOrder from the polled queue, one status a
 * poll, and createOrder from created; every other call falls through to an empty default.
 * OrderController polls every 5 ms, so a queue of a few statuses plays out quickly. Effects are
 * read in awaitEffect by taking items from the view model's _sideEffect channel without blocking.
 * The card test and the SBP test each queue their own statuses and build their own view models.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import java.lang.reflect.Proxy
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.banners.GetBannersUseCase
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.UpdateGasStationFuelPricesUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.GetInstructionUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.InstructionRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.refueling.OrderController
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.SbpResponseDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CalcOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.CreateOrderUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetBankListSbpUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelDispenserByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFuelTypesWithPricesUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetFullGasStationUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.GetObserverFuelDispenserUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.ProcessRefuelingUseCase
import ru.cyrodor.gasstations.new_design.domain.refueling.useCase.RecentSbpBankIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetPaymentMethodAdditionFormUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.rating.interactors.SendGasStationRatingUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetObservableTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.SetLastRatedTransactionIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.UpdateTransactionToRateUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderStatusUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.RefuelAccuracy
import ru.cyrodor.gasstations.new_design.features.refueling.navigation.RefuelingFlowScreen

/**
 * The refuelling view model follows the order's polled status to success or error, by card and
 * by SBP.
 */
@RunWith(RobolectricTestRunner::class)
class RefuelingOrderStatusTest {

    /** Statuses the order repository answers with, one a poll; the last one repeats. */
    private val polled = ArrayDeque<OrderDomain>()
    /**
     * Left null by the card test, so a createOrder call there would throw from checkNotNull; the
     * SBP test sets it to the order that choosing a bank creates.
     */
    private var created: OrderDomain? = null

    /**
     * The fake sees only the method's name, not its arguments, so getOrder answers from the same
     * queue whatever id is asked. With PROCESSING, REFUELING and SUCCESS queued, polls return
     * those three and then SUCCESS every time after; the queue is never emptied by polling, but
     * getOrder on a queue left empty would throw NoSuchElementException from first().
     */
    private val refuelingRepository: RefuelingRepository = fake { name ->
        when (name) {
            "getOrder" -> Outcome.Success(if (polled.size > 1) polled.removeFirst() else polled.first())
            "createOrder" -> Outcome.Success(checkNotNull(created))
            else -> UNANSWERED
        }
    }

    @Test
    fun cardOrderEndsOnSuccessOrOnTheErrorScreenWithItsText() {
        polled += order(OrderStatusDomain.PROCESSING)
        polled += order(OrderStatusDomain.REFUELING)
        polled += order(OrderStatusDomain.SUCCESS)
        val vm = viewModel()
        // "42" is the id that every order built by order() carries.
        vm.startProcessingRefuel("42")
        // awaitEffect takes effects off the channel as it goes, so any effect sent before the
        // navigation is consumed and dropped.
        assertEquals(Contract.Effect.NavigateTo(RefuelingFlowScreen.Success), awaitEffect(vm) { it is Contract.Effect.NavigateTo })
        // After navigating, the state's progress carries the status of the last order polled.
        assertEquals(OrderStatusUi.SUCCESS, vm.currentState.progress?.status)

        // Both view models share this queue; clearing it means the second one's first poll gets
        // FAILED, and since it is the only entry, every later poll does too.
        polled.clear()
        polled += order(OrderStatusDomain.FAILED, errorText = "Card declined")
        val failing = viewModel()
        failing.startProcessingRefuel("42")
        assertEquals(Contract.Effect.NavigateTo(RefuelingFlowScreen.Error), awaitEffect(failing) { it is Contract.Effect.NavigateTo })
        // The expected message is the order's errorText as is.
        assertEquals(ErrorMessage.Text("Card declined"), failing.currentState.error)
    }

    @Test
    fun sbpOrderRedirectsToTheBankOnceThenFollowsRefuellingToSuccess() {
        // Only the bank app link is set; the web and origin links are null.
        val links = SbpResponseDomain(bankAppPaymentLink = "bank://pay/42", webPaymentLink = null, originPaymentLink = null)
        created = order(OrderStatusDomain.PAY_REQUIRED, sbpResponse = links)
        // The link arrives with the created order and again with three polls, then REFUELING and
        // SUCCESS follow; the test checks that the redirect is still sent only once.
        repeat(3) { polled += order(OrderStatusDomain.PAY_REQUIRED, sbpResponse = links) }
        polled += order(OrderStatusDomain.REFUELING)
        polled += order(OrderStatusDomain.SUCCESS)
        val vm = viewModel()

        // Choosing a bank is what creates the SBP order; nothing calls startProcessingRefuel in
        // this test.
        vm.onSbpBankChosen(BankUi("bank-1", null, "Bank", null, null, 1, true))

        val effects = mutableListOf<Contract.Effect>()
        // Collects every effect in the order it is sent, since the predicate accepts all of them,
        // until the Success navigation arrives.
        while (effects.lastOrNull() != Contract.Effect.NavigateTo(RefuelingFlowScreen.Success)) {
            effects += awaitEffect(vm) { true }
        }
        // The pending screen comes before any redirect or later navigation.
        assertEquals(Contract.Effect.NavigateTo(RefuelingFlowScreen.SbpPaymentPending), effects.first())
        assertEquals(1, effects.count { it is Contract.Effect.RedirectBySbpLink })
        assertTrue(effects.contains(Contract.Effect.NavigateTo(RefuelingFlowScreen.Refueling)))
    }

    /**
     * Every order has id "42" and the same fuel and amount fields (10 litres at 50.0 gives 500.0);
     * only status, errorText and sbpResponse vary.
     */
    private fun order(
        status: OrderStatusDomain,
        errorText: String? = null,
        sbpResponse: SbpResponseDomain? = null,
    ) = OrderDomain(
        id = "42", created = Date(0), completed = null, status = status, type = "money", volume = 500.0,
        gasStationId = "7", fuelDispenserId = "1", fuelTypeId = "95", fuelTypeCsTitle = null,
        fuelTypePrice = 50.0, fuelTypeDiscountPrice = null, discount = null, fuelQuantity = 10.0,
        fuelQuantityComplete = null, amount = 500.0, amountComplete = null, amountRefund = null,
        errorText = errorText, message = null, pointSpending = null, payerContact = null,
        bankResponse = null, sbpResponse = sbpResponse, chargingInfo = null,
    )

    /**
     * Each call builds a new view model that shares this test's repository fake and so its polled
     * and created. The remaining dependencies get empty fakes: flows are empty, suspend calls
     * fail, booleans are false and the rest null. Both polling intervals are 5 so waits stay
     * short.
     */
    private fun viewModel(): RefuelingViewModel = RefuelingViewModel(
        shop = Shop("7", 7, "Lenina 1", 55.0, 37.0, Currency.RUB),
        orderId = null,
        orderController = OrderController(
            CalcOrderUseCase(refuelingRepository),
            CreateOrderUseCase(refuelingRepository),
            ProcessRefuelingUseCase(refuelingRepository),
            GetBankListSbpUseCase(refuelingRepository),
            RecentSbpBankIdUseCase(refuelingRepository),
            reloadFuelFillingIntervalInMs = 5,
        ),
        locationProvider = fake(),
        getBonusCard = GetBonusCardUseCase(fake()),
        updateBonusCard = UpdateBonusCardUseCase(fake()),
        refreshPaymentMethodsUseCase = RefreshPaymentMethodsUseCase(fake()),
        getObservablePaymentMethodsUseCase = GetObservablePaymentMethodsUseCase(fake()),
        updatePaymentMethodUseCase = UpdatePaymentMethodUseCase(fake()),
        getPaymentMethodAdditionForm = GetPaymentMethodAdditionFormUseCase(fake()),
        accuracyPolicy = RefuelAccuracy.Disabled,
        errorDecoder = object : ErrorDecoderNew {
            // Turns any failure into its message text, or an empty text when the message is null.
            override fun getMessage(throwable: Throwable) = ErrorMessage.Text(throwable.message.orEmpty())
        },
        getFuelDispenserByIdUseCase = GetFuelDispenserByIdUseCase(fake()),
        getFullGasStationUseCase = GetFullGasStationUseCase(fake()),
        getObserverFuelDispenserUseCase = GetObserverFuelDispenserUseCase(fake()),
        updateTransactionToRate = UpdateTransactionToRateUseCase(fake()),
        getObservableTransactionToRate = GetObservableTransactionToRateUseCase(fake()),
        sendGasStationRating = SendGasStationRatingUseCase(fake()),
        setLastRatedTransactionId = SetLastRatedTransactionIdUseCase(fake()),
        getFuelTypesWithPricesUseCase = GetFuelTypesWithPricesUseCase(fake()),
        gasStationStatusUpdateInterval = 5,
        updateGasStationFuelPrices = UpdateGasStationFuelPricesUseCase(fake()),
        getBanners = GetBannersUseCase(fake()),
        getInstructionUseCase = GetInstructionUseCase(InstructionRepositoryImpl()),
    )

    /** Runs the main looper until the view model sends an effect that matches. */
    private fun awaitEffect(vm: RefuelingViewModel, matches: (Contract.Effect) -> Boolean): Contract.Effect {
        // Written inside the awaitMain lambda and read once the wait ends.
        var effect: Contract.Effect? = null
        // tryReceive never blocks: an empty channel gives null, which counts as no match, so
        // polling goes on; an effect that does not match is consumed and lost.
        awaitMain { effect = vm._sideEffect.tryReceive().getOrNull(); effect?.let(matches) == true }
        return effect!!
    }

    /**
     * UNANSWERED and fake are shared by every test instance and reached only from this class.
     */
    private companion object {
        /**
         * A sentinel compared by identity, so an answer lambda that returns null still counts as
         * an answer and is passed back as null.
         */
        val UNANSWERED = Any()

        /**
         * An interface whose calls get empty answers: an empty flow, a failed outcome for suspend
         * calls, nothing otherwise; answer gives chosen methods their result.
         */
        inline fun <reified T> fake(noinline answer: (String) -> Any? = { UNANSWERED }): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
                val given = answer(method.name)
                // The given answer wins; then come the Object methods, so fakes can be hashed,
                // compared and printed; then defaults picked by the method's shape.
                when {
                    given !== UNANSWERED -> given
                    method.name == "hashCode" -> System.identityHashCode(proxy)
                    // Equal only to itself, the same identity the hashCode above uses.
                    method.name == "equals" -> proxy === args?.firstOrNull()
                    method.name == "toString" -> "fake ${T::class.java.simpleName}"
                    Flow::class.java.isAssignableFrom(method.returnType) -> emptyFlow<Any>()
                    // A Kotlin suspend function compiles to a method whose last parameter is a
                    // Continuation; returning a value directly completes the call without
                    // suspending, here with a Failure named after the method.
                    args?.lastOrNull() is Continuation<*> -> Outcome.Failure(UnsupportedOperationException(method.name))
                    // A proxy may not return null for a primitive boolean result, since unboxing
                    // it would throw NullPointerException, so false is returned.
                    method.returnType == java.lang.Boolean.TYPE -> false
                    else -> null
                }
            } as T
    }
}
