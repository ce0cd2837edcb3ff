/*
 * Asks the view model to send the transaction history to the e-mail address it exposes, which the
 * screen shows. The send button starts the request; SendDataState then toggles the button's
 * loading state. On success a shared success screen replaces this one, and each error is shown
 * only once.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.databinding.ActivityTransactionsSendingBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.viewModels.TransactionsSendingViewModel
import ru.cyrodor.gasstations.ui.common.state.CommonState
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.common.state.CommonStateBottomAction
import ru.cyrodor.gasstations.ui.common.state.CommonStateType

/**
 * Sends the last three months of bonus history to the user's e-mail.
 */
class TransactionsSendingActivity : SuperActivity() {

    private lateinit var binding: ActivityTransactionsSendingBinding
    private val viewModel: TransactionsSendingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionsSendingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The address is read once at creation; it is not observed.
        binding.transactionsSendingEmailTextView.text = viewModel.email
        binding.transactionsSendingCancelButton.setOnClickListener { finish() }
        // Every tap calls sendTransactions; the loading button is what shows that a request is
        // running.
        binding.transactionsSendingSendButton.setOnClickListener { viewModel.sendTransactions() }

        viewModel.state.observe(this) { state ->
            when (state) {
                SendDataState.IsLoading -> binding.transactionsSendingSendButton.startLoading()
                SendDataState.Success -> {
                    binding.transactionsSendingSendButton.stopLoading()
                    startActivity(
                        CommonStateActivity.createIntent(
                            this,
                            CommonState(
                                titleText = getString(R.string.transactions_sending_success),
                                descriptionText = getString(R.string.transactions_sending_success_check_email),
                                bottomButtonText = getString(R.string.transactions_sending_success_to_history),
                                bottomButtonVisibility = View.VISIBLE,
                                stateType = CommonStateType.SUCCESS,
                                bottomAction = CommonStateBottomAction.FINISH
                            )
                        )
                    )
                    // Finishing after starting the success screen takes this one off the back
                    // stack, so going back from the success screen skips it.
                    finish()
                }
                is SendDataState.Error -> {
                    binding.transactionsSendingSendButton.stopLoading()
                    // Marks the error as handled so an Error state redelivered after recreation is
                    // not shown a second time.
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
