/*
 * Checks the amount step's arithmetic directly on FuelPaymentAmountType and FuelPaymentAmountInfo.
 * It then checks bonus clamping on FuelPaymentOrderData, whose amountInfo is polled with awaitMain
 * until each update appears.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.models

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.models.pay.OrderType
import ru.cyrodor.gasstations.new_design.awaitMain

/** The sums of the amount step: money and litres convert at the fuel's price; bonuses stay within the card's balance. */
@RunWith(RobolectricTestRunner::class)
class FuelPaymentAmountTest {

    @Test
    fun moneyBuysLitresRoundedDownAndLitresCostTheirExactPrice() {
        // At 52.37 a litre, 1000 buys 19.0949… litres, which is kept at two places as 19.09. The
        // expected value has scale 2, and BigDecimal equality compares scale too.
        assertEquals(BigDecimal("19.09"), FuelPaymentAmountType.CURRENCY.getSecondarySum(BigDecimal("52.37"), BigDecimal(1000)))
        // 20.0 litres cost 52.37 × 20.0 = 1047.400. compareTo ignores scale, so 1047.40 matches.
        assertEquals(0, BigDecimal("1047.40").compareTo(FuelPaymentAmountType.LITERS.getSecondarySum(BigDecimal("52.37"), BigDecimal("20.0"))))
        assertEquals(OrderType.MONEY, FuelPaymentAmountInfo(FuelPaymentAmountType.CURRENCY, BigDecimal(500), BigDecimal.ZERO, 0).orderType)

        // bonuses lower the sum, which never drops below 1
        assertEquals(BigDecimal(380), FuelPaymentAmountInfo(FuelPaymentAmountType.CURRENCY, BigDecimal(500), BigDecimal.ZERO, 120).totalMoney)
        // 100 less 150 in bonuses would give −50, but totalMoney stops at 1.
        assertEquals(BigDecimal.ONE, FuelPaymentAmountInfo(FuelPaymentAmountType.CURRENCY, BigDecimal(100), BigDecimal.ZERO, 150).totalMoney)
    }

    @Test
    fun bonusesAreClampedToTheCardsBalanceBeforeTheSummary() {
        val order = FuelPaymentOrderData()
        order.updateVolume(BigDecimal(1000))
        awaitMain { order.amountInfo.value?.volume?.compareTo(BigDecimal(1000)) == 0 }
        order.updateBonuses(300)
        awaitMain { order.amountInfo.value!!.bonuses == 300 }

        // A balance of 200 is below the 300 asked for, so the bonuses drop to 200 and the volume
        // stays at 1000.
        order.fixBonusesAmountIfNeeded(200)
        awaitMain { order.amountInfo.value!!.bonuses == 200 }
        assertEquals(200, order.amountInfo.value!!.bonuses)
        assertEquals(0, BigDecimal(1000).compareTo(order.amountInfo.value!!.volume))

        // A negative balance brings the bonuses down to 0.
        order.fixBonusesAmountIfNeeded(-1)
        awaitMain { order.amountInfo.value!!.bonuses == 0 }
        assertEquals(0, order.amountInfo.value!!.bonuses)
    }
}
