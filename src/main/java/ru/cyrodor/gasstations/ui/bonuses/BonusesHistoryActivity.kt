/*
 * Shows bonus card transactions one month at a time, picked from a horizontal month strip, with a
 * switch between ruble and liter sums and a total. A month is addressed by its offset from the
 * current month. The view model takes that offset to load data and returns it in each Loading,
 * Success and Error state. The activity ignores any state whose offset is not the selected one, so
 * a late reply for a month the user has left never replaces the list. Tapping a transaction opens
 * its details, passed as JSON.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.JsonConverter
import ru.cyrodor.gasstations.databinding.ActivityBonusesHistoryBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesHistoryAdapter
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesHistoryMonthAdapter
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesHistoryTypeOfSum
import ru.cyrodor.gasstations.ui.bonuses.viewModels.BonusesHistoryViewModel
import ru.cyrodor.gasstations.ui.bonuses.viewModels.BonusesHistoryViewModel.Companion.BonusesHistoryState

/**
 * Bonus card history by month, in rubles or liters; a transaction opens its details.
 */
class BonusesHistoryActivity : SuperActivity() {

    private lateinit var binding: ActivityBonusesHistoryBinding
    private val viewModel: BonusesHistoryViewModel by viewModels()

    private val historyAdapter = BonusesHistoryAdapter()
    private val monthAdapter = BonusesHistoryMonthAdapter()
    /**
     * Months from the current month: 0 for now, negative for past months; it matches loaded states
     * to the selected month.
     */
    private var monthOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBonusesHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bonusesHistoryBackButton.setOnClickListener { finish() }
        binding.bonusesHistoryBackupButton.setOnClickListener {
            startActivity(Intent(this, TransactionsSendingActivity::class.java))
        }

        // The switch lists the view model's sum types in order and starts on the current one, so a
        // recreated activity keeps the earlier choice.
        binding.bonusesHistoryTypeSwitch.addButtons(
            viewModel.typesOfSum.map { it.title(this) }.toTypedArray(),
            viewModel.typesOfSum.indexOf(viewModel.currentTypeOfSum)
        )
        // Changing the unit re-renders the loaded items and the total without a new request.
        binding.bonusesHistoryTypeSwitch.onPositionChangedListener = { position ->
            viewModel.changeCurrentSelectedTypeOfSum(position)
            historyAdapter.setTypeOfSum(viewModel.currentTypeOfSum)
            updateTotal()
        }

        val now = Calendar.getInstance()
        val currentMonth = now.get(Calendar.MONTH)
        val currentYear = now.get(Calendar.YEAR)
        binding.bonusesHistoryMonthRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.bonusesHistoryMonthRecyclerView.adapter = monthAdapter
        monthAdapter.setActiveMonth(currentMonth, currentYear)
        binding.bonusesHistoryMonthRecyclerView.scrollToPosition(monthAdapter.getPosition(currentMonth, currentYear))
        monthAdapter.onMonthSelected = { month, year ->
            monthOffset = (year - currentYear) * 12 + (month - currentMonth)
            viewModel.getTransactionsForMonth(monthOffset)
        }

        binding.bonusesHistoryRecyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.bonusesHistoryRecyclerView.setAdapter(historyAdapter)
        binding.bonusesHistoryRecyclerView.setNoData(null, getString(R.string.bonuses_history_no_data))
        historyAdapter.onTransactionClicked = { gotoTransaction(it) }

        viewModel.state.observe(this) { state ->
            when (state) {
                is BonusesHistoryState.Loading -> if (state.monthOffset == monthOffset) {
                    binding.bonusesHistoryRecyclerView.startLoading()
                }
                is BonusesHistoryState.Success -> if (state.monthOffset == monthOffset) {
                    binding.bonusesHistoryRecyclerView.stopLoading()
                    historyAdapter.setTransactions(state.items, viewModel.currentTypeOfSum)
                    binding.bonusesHistoryRecyclerView.updateNoDataVisibility(state.items.isEmpty())
                    updateTotal()
                }
                is BonusesHistoryState.Error -> if (state.monthOffset == monthOffset) {
                    binding.bonusesHistoryRecyclerView.stopLoading()
                    showError(ErrorDecoder.getMessage(state.error))
                }
                BonusesHistoryState.Init -> Unit
            }
        }
        // Requests the current month, offset 0, on every creation, including recreation.
        viewModel.getTransactionsForMonth(monthOffset)
    }

    private fun updateTotal() {
        // Sums whatever the adapter holds, so the total follows the last accepted month; liters
        // become Double so both branches give the same type.
        val transactions = historyAdapter.transactions.orEmpty()
        val total = when (viewModel.currentTypeOfSum) {
            BonusesHistoryTypeOfSum.RUBLES -> transactions.sumOf { it.totalSum }
            BonusesHistoryTypeOfSum.LITERS -> transactions.sumOf { it.totalLiters.toDouble() }
        }
        binding.bonusesHistoryAmountTextView.text =
            BonusesHistoryTypeOfSum.formattedSpan(this, viewModel.currentTypeOfSum, total)
    }

    private fun gotoTransaction(transaction: CardTransaction) {
        startActivity(Intent(this, BonusesTransactionActivity::class.java).apply {
            // The transaction travels as a JSON string under the key the details screen reads
            // back.
            putExtra(BonusesTransactionActivity.EXTRA_TRANSACTION_JSON, JsonConverter.tryToConvertToJson(transaction))
        })
    }
}
