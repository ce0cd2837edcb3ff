/*
 * Serves the domain transactions repository from the user service and UserManager. getTransactions
 * turns a year and zero-based month into first- and last-day ISO date strings, requests
 * transactions for that range through safeApiRequest, and converts each one into a domain
 * Transaction inside an Outcome. The rating methods delegate to UserManager, and the observable
 * one turns its transactionToRate LiveData into a Flow. Private extension functions chain the
 * conversions: a transaction to its receipts and items, and a gas station with a sync-date check.
 */
package ru.cyrodor.gasstations.new_design.data.user.transactions

import android.os.Build
import android.webkit.URLUtil

import androidx.lifecycle.asFlow

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.models.card.CardTransactionItem
import ru.cyrodor.gasstations.models.card.CardTransactionReceipts
import ru.cyrodor.gasstations.models.card.CardTransactionToRate
import ru.cyrodor.gasstations.models.card.CardTransactionType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.UserService
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.user.transactions.TransactionsRepository
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.TransactionToRate

class TransactionsRepositoryImpl(
    private val service: UserService
) : SuperRepository(), TransactionsRepository {

    /**
     * Pattern used only by the pre-O branch, formatted with Locale.US so digits stay ASCII.
     */
    private val isoDateFormat = "yyyy-MM-dd"

    override suspend fun getTransactions(
        year: Int,
        month: Int
    ): Outcome<List<Transaction>> {
        // Month is zero-based, as Calendar.MONTH expects. This calendar is read only by the pre-O
        // branch.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            clear(Calendar.MINUTE)
            clear(Calendar.SECOND)
            clear(Calendar.MILLISECOND)
            timeZone = TimeZone.getTimeZone("GMT")
        }

        // First and last day of the requested month as ISO dates
        val (startDate, endDate) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The LocalDate branch adds one because LocalDate months start at 1. For example,
            // month 1 becomes February, giving the first as start and the 28th or 29th as end.
            val localDate = LocalDate.of(year, month + 1, 1)
            val start = localDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
            val end = localDate.plusMonths(1).minusDays(1).format(DateTimeFormatter.ISO_LOCAL_DATE)
            start to end
        } else {
            // Start is formatted before the calendar is mutated below, since the end date is
            // computed from the same instance.
            val start = SimpleDateFormat(isoDateFormat, Locale.US)
                .apply { timeZone = calendar.timeZone }
                .format(calendar.time)

            // Order matters: moving to the next month's first day and then back one day lands on
            // this month's last day. Subtracting first would land in the previous month.
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val end = SimpleDateFormat(isoDateFormat, Locale.US)
                .apply { timeZone = calendar.timeZone }
                .format(calendar.time)

            start to end
        }

        // Both ApiResponse cases are mapped. An error keeps its throwable, and success converts
        // every returned item.
        return when (val response =
            safeApiRequest { service.getUserTransactions(startDate, endDate) }) {
            is ApiResponse.Success -> Outcome.Success(response.data.map { it.toTransaction() })
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override fun updateTransactionToRate() {
        UserManager.updateCardTransactionForRate()
    }

    override fun setLastRatedTransactionId(id: String) {
        UserManager.setLastRatedTransactionId(id)
    }

    /**
     * A null transactionToRate emits a Failure with a bare Throwable, so collectors see a failure
     * whenever nothing is pending to rate.
     */
    override fun getObservableTransactionToRate(): Flow<Outcome<TransactionToRate>> =
        UserManager.transactionToRate.asFlow().map {
            if (it != null) Outcome.Success(it.toTransactionToRate())
            else Outcome.Failure(Throwable())
        }

    private fun CardTransactionToRate.toTransactionToRate(): TransactionToRate {
        return TransactionToRate(
            gasStation.toGasStation(),
            transaction.toTransaction(),
            transactionId
        )
    }

    private fun ru.cyrodor.gasstations.models.gasStation.GasStation.toGasStation(): GasStation {
        // The stored sync time is kept only if at least the configured interval has passed since
        // it, otherwise it is null. For example, with a 60000 ms interval and a sync 30000 ms ago,
        // the result is null.
        val lastGasStationSyncDate = KeyStoreManager.lastGasStationSyncDate.takeIf {
            System.currentTimeMillis() - it >= RemoteConfig.gasStationPriceUpdateIntervalMs
        }

        // A null updated becomes 0.0, and the remaining domain fields get fixed defaults.
        return GasStation(
            id,
            lat,
            lon,
            number,
            address,
            region,
            owner,
            updated ?: 0.0,
            false,
            false,
            null,
            null,
            null,
            emptyList(),
            lastGasStationSyncDate
        )
    }

    private fun CardTransaction.toTransaction(): Transaction {
        return Transaction(
            id = id,
            type = when (type) {
                CardTransactionType.ONLINE -> Transaction.Type.ONLINE
                CardTransactionType.OFFLINE -> Transaction.Type.OFFLINE
                else -> null
            },
            date = date.time,
            title = title,
            gasStationId = gasStationId,
            gasStationCode = gasStationCode,
            transactionId = transactionId,
            totalAccruedPoints = totalAccruedPoints,
            totalRedeemedPoints = totalRedeemedPoints,
            totalSum = totalSum,
            totalLiters = totalLiters,
            isRated = isRated ?: false,
            receipts = receipts?.map { it.toReceipt() },
            items = items.map { it.toItem() }
        )
    }

    private fun CardTransactionReceipts.toReceipt(): Transaction.Receipt {
        return Transaction.Receipt(
            title = title,
            date = createDate.time,
            amount = amount,
            link = link?.let {
                // A link that is already a valid URL is kept as is; any other value is passed to
                // ApiFactory.getBaseUrl.
                if (URLUtil.isValidUrl(it)) it
                else ApiFactory.getBaseUrl(it)
            }
        )
    }

    /**
     * Copies each field one to one, with no defaults or conversion.
     */
    private fun CardTransactionItem.toItem(): Transaction.Item {
        return Transaction.Item(
            id = id,
            title = title,
            description = description,
            accruedPoints = accruedPoints,
            redeemedPoints = redeemedPoints,
            sum = sum,
            sumStr = sumStr,
            fuelCost = fuelCost,
            fuelCostPaid = fuelCostPaid
        )
    }
}
