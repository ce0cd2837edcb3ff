/*
 * Puts into UserManager's CARD and BONUS_BURNINGS values that Gson parsed with fields missing, and
 * checks that BonusCardRepositoryImpl's flows emit a Failure first. The repository gets a
 * CardLevelInfoDao built as a dynamic proxy whose every method throws
 * UnsupportedOperationException naming the method. firstOf collects on a Main.immediate scope and
 * advances the looper through awaitMain until one outcome arrives. tearDown cancels the scope and
 * nulls both values, so the next test starts from empty.
 */
package ru.cyrodor.gasstations.new_design.data.user.card

import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.dao.CardLevelInfoDao
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardBonusBurning
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

/** A card or a burning list that cannot be mapped reaches the collector as a Failure. */
@RunWith(RobolectricTestRunner::class)
class BonusCardRepositoryTest {

    private val repository = BonusCardRepositoryImpl(
        Proxy.newProxyInstance(CardLevelInfoDao::class.java.classLoader, arrayOf(CardLevelInfoDao::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as CardLevelInfoDao
    )
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun tearDown() {
        scope.cancel()
        UserManager.CARD.value = null
        UserManager.BONUS_BURNINGS.value = null
    }

    private fun firstOf(flow: Flow<Outcome<*>>): Outcome<*> {
        val outcomes = mutableListOf<Outcome<*>>()
        scope.launch { flow.collect { outcomes += it } }
        awaitMain(5_000) { outcomes.isNotEmpty() }
        return outcomes.first()
    }

    @Test
    fun cardWithoutALevelGivesAFailure() {
        // Gson leaves fields that are absent from the JSON unset, so this card has a number and no
        // level.
        UserManager.CARD.value = Gson().fromJson("""{"number": "7000000000000001"}""", Card::class.java)
        assertTrue(firstOf(repository.getBonusCard()) is Outcome.Failure)
    }

    @Test
    fun burningWithoutADateGivesAFailure() {
        UserManager.BONUS_BURNINGS.value = Gson().fromJson("""[{"bonuses": 17}]""", Array<CardBonusBurning>::class.java).toList()
        assertTrue(firstOf(repository.getBurningBonuses()) is Outcome.Failure)
    }
}
