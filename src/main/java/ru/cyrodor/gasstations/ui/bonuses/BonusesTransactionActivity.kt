/*
 * Shows one card transaction, received as JSON in the starting intent, together with its gas
 * station. The JSON is parsed and handed to the view model only on first creation; after
 * recreation the view model still holds the transaction and its LiveData redelivers it. Two
 * observers render the transaction and the station separately: a null transaction is ignored, and
 * a null station hides the station block.
 */
package ru.cyrodor.gasstations.ui.bonuses

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.JsonConverter
import ru.cyrodor.gasstations.databinding.ActivityBonusesTransactionBinding
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.viewModels.BonusesTransactionViewModel
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesTransactionPointsInfoType
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesTransactionPurchasedInfoView

/**
 * Details of one bonus card transaction: station, payment, bonuses and purchased items.
 */
class BonusesTransactionActivity : SuperActivity() {

    private lateinit var binding: ActivityBonusesTransactionBinding
    private val viewModel: BonusesTransactionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBonusesTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bonusesTransactionBackButton.setOnClickListener { finish() }

        viewModel.cardTransaction.observe(this) { transaction ->
            transaction?.let { showTransaction(it) }
        }
        viewModel.gasStation.observe(this) { gasStationFull ->
            binding.bonusesTransactionGasStationInfoView.visibility = if (gasStationFull != null) View.VISIBLE else View.GONE
            gasStationFull ?: return@observe
            binding.bonusesTransactionGasStationInfoView.set(
                imageUrl = gasStationFull.photos.firstOrNull()?.photo,
                number = gasStationFull.gasStation.number.toString(),
                address = gasStationFull.gasStation.address
            )
        }

        if (savedInstanceState == null) {
            viewModel.updateCardTransaction(
                JsonConverter.tryToConvertFromJson<CardTransaction>(intent.getStringExtra(EXTRA_TRANSACTION_JSON))
            )
        }
    }

    private fun showTransaction(transaction: CardTransaction) = with(binding) {
        // A transaction without its own title falls back to the generic screen title.
        bonusesTransactionHeaderTitleTextView.text = transaction.title ?: getString(R.string.bonuses_transaction_title)
        bonusesTransactionPaymentInfoView.set(transaction.type, transaction.date, transaction.totalSum, Currency.RUB)
        bonusesTransactionAccruedBonusesInfoView.set(transaction.totalAccruedPoints, BonusesTransactionPointsInfoType.ACCRUED)
        bonusesTransactionRedeemedBonusesInfoView.set(transaction.totalRedeemedPoints, BonusesTransactionPointsInfoType.REDEEMED)

        // Clears earlier rows first, since this runs again on every emission of the LiveData.
        bonusesTransactionPurchasedInfoItemLinearLayout.removeAllViews()
        transaction.items.forEachIndexed { index, item ->
            bonusesTransactionPurchasedInfoItemLinearLayout.addView(
                BonusesTransactionPurchasedInfoView(this@BonusesTransactionActivity).apply {
                    set(item, Currency.RUB, index < transaction.items.lastIndex)
                }
            )
        }
        bonusesTransactionNoPurchasedItemsView.visibility = if (transaction.items.isEmpty()) View.VISIBLE else View.GONE
        // The receipts text is hidden when the receipt list is null or empty.
        bonusesTransactionPurchasedInfoReceiptsTextView.visibility =
            if (transaction.receipts.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Opens only the first receipt with a non-null link; if no receipt has one, the visible
        // receipts text gets no click listener.
        transaction.receipts?.firstNotNullOfOrNull { it.link }?.let { link ->
            bonusesTransactionPurchasedInfoReceiptsTextView.setOnClickListener { gotoPath(link) }
        }
    }

    companion object {
        /**
         * Intent extra key under which the history screen writes the transaction JSON.
         */
        const val EXTRA_TRANSACTION_JSON = "cardTransactionJson"
    }
}
