/*
 * Lets the user transfer part or all of a bonus balance, which is passed in through the launching
 * Intent, after confirming the amount in a dialog. The transfer request itself goes to
 * BonusesTransferViewModel. The activity registers two result callbacks on the view model in
 * onCreate and clears them in onDestroy. Both callbacks return the screen to editing, then either
 * show a success dialog that closes the screen or show a decoded error. The statusType property
 * drives the UI: SEND disables input and starts the button's loading state, and EDIT reverses
 * that.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticDonationsCloseBy
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.ErrorDecoder
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.viewModels.BonusesTransferViewModel
import ru.cyrodor.gasstations.ui.common.CustomLinkMovementMethod
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.common.LoadingButton

class BonusesTransferActivity : SuperActivity() {
    enum class StatusType {
        EDIT, SEND
    }

    companion object {
        const val availableBonusesKey = "availableBonuses"
    }

    private val viewModel: BonusesTransferViewModel by viewModels()

    private lateinit var descriptionTextView: TextView
    private lateinit var amountEditText: EditText
    private lateinit var transferAllButton: LinearLayout
    private lateinit var transferAllTextView: TextView
    private lateinit var transferButton: LoadingButton
    private lateinit var cancelButton: HighlightedButton

    /**
     * Each assignment goes through the setter, which calls updateStatusTypeUi, so the views must
     * already be bound by then; the initial EDIT value does not run the setter.
     */
    private var statusType = StatusType.EDIT
        set(value) {
            field = value
            updateStatusTypeUi()
        }

    /**
     * Read from the Intent extra under availableBonusesKey, defaulting to 0 when the extra is
     * absent; it fills both the amount field and the transfer-all label.
     */
    private var availableBonuses = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bonuses_transfer)

        descriptionTextView = findViewById(R.id.bonuses_transfer_description_textView)
        amountEditText = findViewById(R.id.bonuses_transfer_bonuses_edittext)
        transferAllButton = findViewById(R.id.bonuses_transfer_transfer_all_content_layout)
        transferAllTextView = findViewById(R.id.bonuses_transfer_transfer_all_textView)
        transferButton = findViewById(R.id.bonuses_transfer_transfer_button)
        cancelButton = findViewById(R.id.bonuses_transfer_cancel_button)

        // Taps on links in the description are only logged; the movement method is what makes
        // those links respond to taps at all.
        CustomLinkMovementMethod.getInstance().apply {
            setOnLinkClicked {
                AnalyticsManager.logEvent(AnalyticEvent.DonationsFundInfo)
            }
        }.also {
            descriptionTextView.movementMethod = it
        }

        transferAllButton.setOnClickListener {
            // Fills the field with the full balance, so 250 becomes "250"; the transfer still has
            // to be started with the transfer button.
            amountEditText.setText(availableBonuses.toString(), TextView.BufferType.EDITABLE)
            hideKeyboard()
            AnalyticsManager.logEvent(AnalyticEvent.DonationsTransferAll)
        }

        transferButton.setOnClickListener {
            transferBonuses()
        }

        cancelButton.setOnClickListener {
            finish()
            AnalyticsManager.logEvent(AnalyticEvent.DonationsClose(AnalyticDonationsCloseBy.BUTTON))
        }

        availableBonuses = intent.getIntExtra(availableBonusesKey, 0)
        updateAvailableAmount()

        configureViewModel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsManager.logEvent(AnalyticEvent.DonationsClose(AnalyticDonationsCloseBy.BUTTON))
    }

    override fun finish() {
        super.finish()
        // Applies to every close path that calls finish, including the cancel button and the
        // success dialog's OK button.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down);
    }

    override fun onDestroy() {
        // Dropping the callbacks stops the view model, which can outlive this activity, from
        // calling back into a destroyed screen.
        viewModel.transferSuccess = null
        viewModel.transferError = null
        super.onDestroy()
    }

    private fun configureViewModel() {
        // Both callbacks first set statusType back to EDIT, so the button stops loading and the
        // inputs are re-enabled before the dialog or error appears. The success event receives
        // availableBonuses as it was read at launch, because nothing here reduces it by amount.
        viewModel.transferSuccess = { amount: Int ->
            statusType = StatusType.EDIT
            onTransferSuccess(amount)
            AnalyticsManager.logEvent(AnalyticEvent.DonationsTransferSuccess(availableBonuses, amount))
        }
        viewModel.transferError = { error: Throwable ->
            statusType = StatusType.EDIT
            showError(ErrorDecoder.getMessage(error))
            AnalyticsManager.logEvent(AnalyticEvent.DonationsTransferError)
        }
    }

    private fun onTransferSuccess(amount: Int) {
        MaterialAlertDialogBuilder(this).apply {
            // amount both fills the message and picks the plural form of the bonus word, so 1 and
            // 5 get different wording.
            setMessage(resources.getString(R.string.bonuses_transfer_success, amount, resources.getQuantityString(R.plurals.bonuses_plurals, amount)))
            // The dialog can't be dismissed, so OK, which finishes the activity, is the only way
            // out.
            setCancelable(false)
            setPositiveButton(resources.getString(R.string.common_ok)) { _, _ ->
                finish()
            }
        }.create().show()
    }

    private fun transferBonuses() {
        hideKeyboard()

        // Empty or non-numeric text, or a number too large for Int, parses to null and becomes 0,
        // so the check below rejects it. Negative amounts are rejected too. The amount is not
        // compared with availableBonuses here.
        val bonuses = amountEditText.text.toString().toIntOrNull() ?: 0

        if (bonuses <= 0) {
            showMessage(resources.getString(R.string.bonuses_transfer_amount_empty), "")
            return
        }

        MaterialAlertDialogBuilder(this).apply {
            setTitle(resources.getString(R.string.bonuses_transfer_confirm_title))
            setMessage(resources.getString(R.string.bonuses_transfer_confirm_description, bonuses))
            setCancelable(true)
            // Only a confirm tap sets SEND and starts the request; cancelling the dialog leaves
            // the screen in EDIT.
            setPositiveButton(resources.getString(R.string.common_confirm)) { dialog, _ ->
                statusType = StatusType.SEND
                viewModel.transferBonuses(bonuses)
                dialog.cancel()
            }
            setNegativeButton(resources.getString(R.string.common_cancel), null)
        }.create().show()
    }

    private fun updateAvailableAmount() {
        transferAllTextView.text = resources.getString(R.string.bonuses_transfer_transfer_all, availableBonuses)
    }

    private fun updateStatusTypeUi() {
        when (statusType) {
            StatusType.EDIT -> {
                transferButton.stopLoading()
                amountEditText.isEnabled = true
                transferAllButton.isEnabled = true
            }
            StatusType.SEND -> {
                transferButton.startLoading()
                amountEditText.isEnabled = false
                transferAllButton.isEnabled = false
            }
        }
    }
}
