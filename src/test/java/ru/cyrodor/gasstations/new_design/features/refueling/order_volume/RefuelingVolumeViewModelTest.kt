/*
 * Tests RefuelingVolumeViewModel for AI-95 priced 55.0 with a discount price of 52.30 and a
 * vehicle repository that reports a 40-litre tank. Each test sends events and then reads one
 * effect through nextEffect, which first runs the main looper's queued work. The conversions use
 * the discount price: 1000 money gives 1000 / 52.30 = 19.1204…, shown as 19.12 litres; a full
 * 40-litre tank gives 40 × 52.30 = 2092 money. At the full price 55.0 the first would be 18.18, so
 * the assertions tell the two prices apart.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume

import android.app.Application
import android.os.Looper
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.UserVehicleRepository
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.interactors.GetUserVehicleUseCase
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.models.UserVehicle
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeWithPriceUi
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.RefuelingPreset

/**
 * The amount step of a refuel: money turns into litres at the fuel's price, a full tank
 * orders the tank's litres, and nothing can be ordered without an amount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefuelingVolumeViewModelTest {

    /**
     * The discount price 52.30 is the one every expected conversion in this class is computed
     * with.
     */
    private val fuel = FuelTypeWithPriceUi(
        fuelType = FuelTypeUi(id = "95", title = "AI-95", color = "#00FF00", isTaneko = false, ordinal = 1),
        price = 55.0,
        discountPrice = 52.30,
        currency = Currency.RUB,
    )

    /**
     * A property, so JUnit's fresh test instance per method gives each test its own view model.
     */
    private val viewModel = RefuelingVolumeViewModel(
        currency = Currency.RUB,
        fuel = fuel,
        dispenserNumber = "3",
        getUserVehicle = GetUserVehicleUseCase(object : UserVehicleRepository {
            // Writes are ignored; only the 40-litre tank matters here.
            override fun setTankVolume(volume: Int) = Unit
            override fun getUserVehicle() = UserVehicle(tankVolume = 40)
        }),
    )

    @Test
    fun moneyIsOrderedWithItsLitresAtTheDiscountPriceAndNeedsAnAmount() {
        // Text that is not a number leaves the order blocked.
        viewModel.handleEvent(Contract.Event.VolumeEdit("abc"))
        assertFalse(viewModel.screenState.value.isCanProceed)

        viewModel.handleEvent(Contract.Event.VolumeEdit("1000"))
        assertTrue(viewModel.screenState.value.isCanProceed)
        viewModel.handleEvent(Contract.Event.NextClick)

        // 1000 / 52.30 = 19.1204…, rounded to two decimals as 19.12; the money amount keeps the
        // typed value 1000.
        assertEquals(
            Contract.Effect.ProceedNext(AmountType.MONEY, BigDecimal("1000"), BigDecimal("19.12")),
            nextEffect(),
        )
    }

    @Test
    fun moneyWithMoreThanTenDecimalsIsStillOrdered() {
        // The amount has twelve decimals; the litres still come out to two, 19.12.
        viewModel.handleEvent(Contract.Event.VolumeEdit("1000.000000000001"))
        viewModel.handleEvent(Contract.Event.NextClick)

        val effect = nextEffect() as Contract.Effect.ProceedNext
        assertEquals(BigDecimal("19.12"), effect.oppositeValue)
    }

    @Test
    fun fullTankOrdersTheTankInLitres() {
        viewModel.handleEvent(Contract.Event.PresetSelect(RefuelingPreset.FullTank(false)))
        viewModel.handleEvent(Contract.Event.NextClick)

        val effect = nextEffect() as Contract.Effect.ProceedNext
        assertEquals(AmountType.LITERS, effect.type)
        // compareTo ignores scale, so 40 and 40.00 both pass where BigDecimal.equals would not.
        assertEquals(0, BigDecimal(40).compareTo(effect.valueToPurchase))
        // 40 litres × 52.30 = 2092.
        assertEquals(0, BigDecimal("2092").compareTo(effect.oppositeValue))
    }

    private fun nextEffect(): Contract.Effect {
        // Runs everything queued on the main looper so the effect has been sent before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // first() suspends until an effect is available and takes only that one.
        return runBlocking { viewModel.sideEffect.first() }
    }
}
