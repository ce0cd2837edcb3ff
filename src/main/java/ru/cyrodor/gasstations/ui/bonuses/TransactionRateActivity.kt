/*
 * Lets the user rate the gas station of the transaction held in UserManager.transactionToRate and
 * shows its address, date, time and sum. Sending goes through the view model, whose SendDataState
 * drives the send button's loading state. On success the transaction id is recorded through
 * UserManager.setLastRatedTransactionId, a shared success screen opens and this one finishes.
 * Choosing the other button records the same id through the same call and just closes.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.databinding.ActivityTransactionRateBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.viewModels.TransactionRateViewModel
import ru.cyrodor.gasstations.ui.common.state.CommonState
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.common.state.CommonStateBottomAction
import ru.cyrodor.gasstations.ui.common.state.CommonStateType

/**
 * Rating of the last transaction at a gas station (UserManager.transactionToRate).
 */
class TransactionRateActivity : SuperActivity() {

    private lateinit var binding: ActivityTransactionRateBinding
    private val viewModel: TransactionRateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionRateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val transactionToRate = UserManager.transactionToRate.value
        // Nothing to rate closes the screen at once; the return keeps the rest of onCreate from
        // running without a transaction.
        if (transactionToRate == null) {
            finish()
            return
        }
        val transaction = transactionToRate.transaction
        binding.activityTransactionRateAddressTextView.text = transactionToRate.gasStation.address
        binding.activityTransactionRateInfoView.setData(
            date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(transaction.date),
            time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(transaction.date),
            totalSum = Currency.RUB.formatted(this, transaction.totalSum)
        )

        binding.activityTransactionRateNextTimeHighlightedButton.setOnClickListener {
            // Dismissing records the id through the same call that the success path uses.
            UserManager.setLastRatedTransactionId(transactionToRate.transactionId)
            finish()
        }
        binding.activityTransactionRateSendLoadingButton.setOnClickListener {
            viewModel.estimateGasStation(
                transaction.gasStationCode,
                transactionToRate.transactionId,
                binding.activityTransactionRateRatingBar.rating.toInt()
            )
        }

        viewModel.state.observe(this) { state ->
            when (state) {
                SendDataState.IsLoading -> binding.activityTransactionRateSendLoadingButton.startLoading()
                SendDataState.Success -> {
                    binding.activityTransactionRateSendLoadingButton.stopLoading()
                    UserManager.setLastRatedTransactionId(transactionToRate.transactionId)
                    // Opens the shared success screen before finish, so the user lands on it
                    // rather than on the previous screen.
                    startActivity(
                        CommonStateActivity.createIntent(
                            this,
                            CommonState(
                                titleText = getString(R.string.transaction_rate_success_title),
                                descriptionText = getString(R.string.transaction_rate_success_description),
                                bottomButtonText = getString(R.string.transaction_rate_success_button),
                                bottomButtonVisibility = View.VISIBLE,
                                stateType = CommonStateType.SUCCESS,
                                bottomAction = CommonStateBottomAction.FINISH
                            )
                        )
                    )
                    finish()
                }
                is SendDataState.Error -> {
                    binding.activityTransactionRateSendLoadingButton.stopLoading()
                    // The flag makes an error show once; otherwise LiveData would redeliver the
                    // same Error after recreation and show it again.
                    if (!state.isObserved) {
                        state.isObserved = true
                        showError(ErrorDecoder.getMessage(state.error))
                    }
                }
                SendDataState.Data -> Unit
            }
        }
    }
}
