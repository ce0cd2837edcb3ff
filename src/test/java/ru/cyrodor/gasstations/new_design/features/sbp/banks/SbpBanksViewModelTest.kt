/*
 * Tests SbpBanksViewModel against an in-memory repository that returns four banks and keeps the
 * last used id in lastUsedId, which starts at "c". On the first screen, the top banks come in
 * ordinal order, Beta (1) then Alfa (2); Gamma, the last used bank, goes in front although it is
 * not a top bank, and a null row for «show all» closes the list. Showing all adds Delta, with
 * Gamma not repeated. The search ignores case, and a query that matches no bank gives Empty.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.sbp.SbpBankRepository
import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.sbp.banks.models.SbpBankListItem

/**
 * The SBP bank list of the goods payment: top banks with the last used bank first, all banks
 * on request, search by name, and the chosen bank remembered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SbpBanksViewModelTest {

    /**
     * Its ordinal of 2 puts it after Beta even though it is listed first.
     */
    private val alfa = bank("a", "Alfa", isTop = true, ordinal = 2)
    private val beta = bank("b", "Beta", isTop = true, ordinal = 1)
    private val gamma = bank("c", "Gamma", isTop = false, ordinal = 3)
    private val delta = bank("d", "Delta", isTop = false, ordinal = 4)

    /**
     * "c" is Gamma, a bank that is not on the top list, so the test shows that the last used bank
     * is placed first anyway.
     */
    private var lastUsedId: String? = "c"

    private val repository = object : SbpBankRepository {
        // scale is ignored; every call gets all four banks.
        override suspend fun getSbpBankList(scale: String): Outcome<List<SbpBank>?> =
            Outcome.Success(listOf(alfa, beta, gamma, delta))

        override fun getLastUsedBankId(): String? = lastUsedId

        override fun saveLastUsedBankId(bankId: String) {
            lastUsedId = bankId
        }
    }

    private val viewModel = SbpBanksViewModel(
        scale = "xhdpi",
        sbpBankRepository = repository,
        errorDecoder = object : ErrorDecoderNew {
            override fun getMessage(throwable: Throwable) = ErrorMessage.Text(throwable.message.orEmpty())
        },
    )

    @Test
    fun topBanksComeWithTheLastUsedFirstThenAllOrSearchedBanks() {
        // The list loads asynchronously, so the test waits for Content first.
        awaitMain { viewModel.screenState.value is Contract.State.Content }
        assertEquals(listOf(gamma, beta, alfa, null), shown())

        viewModel.handleEvent(Contract.Event.ShowAllBanksClick)
        // Delta is added after the top banks, and Gamma keeps its place without showing up twice.
        assertEquals(listOf(gamma, beta, alfa, delta), shown())

        // The upper-case query still finds Alfa.
        viewModel.handleEvent(Contract.Event.SearchQuery("ALF"))
        assertEquals(listOf(alfa), shown())
        viewModel.handleEvent(Contract.Event.SearchQuery("zzz"))
        // No match gives Empty rather than Content with no rows.
        assertEquals(Contract.State.Empty, viewModel.screenState.value)
    }

    @Test
    fun choosingABankRemembersItAndHandsItOn() {
        awaitMain { viewModel.screenState.value is Contract.State.Content }
        viewModel.handleEvent(Contract.Event.SbpBankSelect(delta))
        // The choice is saved asynchronously, so the test waits for the repository to see "d".
        awaitMain { lastUsedId == "d" }
        assertEquals("d", lastUsedId)
        assertEquals(Contract.Effect.ProceedWithSelectedBank(delta), runBlocking { viewModel.sideEffect.first() })
    }

    /** The banks on screen in order; null stands for the "show all" row. */
    private fun shown(): List<SbpBank?> =
        (viewModel.screenState.value as Contract.State.Content).banks.map { (it as? SbpBankListItem.Bank)?.bank }

    /**
     * externalId copies id; icon and bic stay null.
     */
    private fun bank(id: String, name: String, isTop: Boolean, ordinal: Int) =
        SbpBank(id = id, externalId = id, name = name, isTop = isTop, ordinal = ordinal, icon = null, bic = null)
}
