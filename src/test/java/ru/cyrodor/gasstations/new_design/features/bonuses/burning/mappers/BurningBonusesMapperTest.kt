/*
 * Tests the burning-bonuses mapper with three entries and a balance of 100, given in an order that
 * the mapper must sort. The entries at 5 days out fall at 12:00 and 12:01 on the same day, and the
 * one at 400 days out always falls in a later year. The rows are expected as: a date header, the
 * first and last of the near month (both soon), a header carrying the year, and the far month's
 * sole entry, which is not soon. The soon sum is 10 + 5.5 = 15.5 against the balance.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning.mappers

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.bonuses.BurningBonuses
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesItemUi.Position
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesListItem

/** Burning bonuses by month, in date order, with the sum that burns within the "soon" window against the balance. */
@RunWith(RobolectricTestRunner::class)
class BurningBonusesMapperTest {

    /**
     * A date the given number of days from now, set to 12 o'clock and the given minute, so entries
     * on the same day still have a fixed order.
     */
    private fun inDays(days: Int, minute: Int = 0) =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, minute) }

    @Test
    fun monthsInDateOrderAndTheSoonSum() {
        val later = inDays(400)
        // The input lists the 12:01 entry before the 12:00 one, so getting 10.0 first in the
        // output proves the entries are sorted by time.
        val ui = BurningBonusesMapper(RuntimeEnvironment.getApplication(), 30).map(
            listOf(BurningBonuses(later.timeInMillis, 21.0), BurningBonuses(inDays(5, 1).timeInMillis, 5.5), BurningBonuses(inDays(5).timeInMillis, 10.0)),
            100.0,
        )

        // Each bonus row becomes a pair of position and soon flag, and each header becomes its
        // date text; rows 0 and 3 are headers.
        val rows = ui.bonuses.map { if (it is BurningBonusesListItem.Bonuses) it.bonuses.position to it.bonuses.burningSoon else (it as BurningBonusesListItem.Date).date }
        assertEquals(Position.FIRST to true, rows[1])
        assertEquals(Position.LAST to true, rows[2])
        assertEquals(Position.SOLE to false, rows[4])
        // A month of another year carries its year.
        assertTrue(rows[3] as String, (rows[3] as String).endsWith(" ${later.get(Calendar.YEAR)}"))
        // Amounts come in date order as 10.0, 5.5, 21.0, each formatted as a sum.
        assertEquals(listOf(10.0, 5.5, 21.0).map { it.toStringAsSum() },
            ui.bonuses.filterIsInstance<BurningBonusesListItem.Bonuses>().map { it.bonuses.amount })
        // The text is the soon sum, then " / ", then the balance.
        assertEquals("${15.5.toStringAsSum()} / ${100.0.toStringAsSum()}", ui.burnSoonAmount.toString())
    }
}
