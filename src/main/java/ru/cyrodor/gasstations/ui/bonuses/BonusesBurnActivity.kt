/*
 * Lists the user's upcoming bonus burnings by observing two shared LiveData streams on
 * UserManager, then asks UserManager to refresh them once per creation. The burnings observer
 * feeds the adapter and toggles the empty text and the warning banner. The loading observer
 * toggles the progress bar and reports errors.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.databinding.ActivityBonusesBurnBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesBurnAdapter

/**
 * Bonuses that are going to burn, by date.
 */
class BonusesBurnActivity : SuperActivity() {

    private lateinit var binding: ActivityBonusesBurnBinding
    private val burnAdapter = BonusesBurnAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBonusesBurnBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bonusesBurnCloseButton.setOnClickListener { finish() }
        binding.bonusesBurnRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.bonusesBurnRecyclerView.adapter = burnAdapter

        UserManager.bonusBurnings.observe(this) { burnings ->
            val list = burnings.orEmpty()
            burnAdapter.setBurns(list)
            binding.bonusesBurnEmptyTextView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.bonusesBurnWarningTextView.visibility = if (list.any { it.isBurningSoon }) View.VISIBLE else View.GONE
        }
        UserManager.bonusBurnLoadingState.observe(this) { state ->
            binding.bonusesBurnProgressBar.visibility = if (state is LoadingDataState.IsLoading) View.VISIBLE else View.GONE
            // The error state lives in UserManager and LiveData redelivers it to new observers, so
            // the isObserved flag keeps each error from being shown again, for example after
            // rotation.
            if (state is LoadingDataState.Error && !state.isObserved) {
                state.isObserved = true
                showError(ErrorDecoder.getMessage(state.error))
            }
        }
        UserManager.updateBonusBurnInfo()
    }
}
