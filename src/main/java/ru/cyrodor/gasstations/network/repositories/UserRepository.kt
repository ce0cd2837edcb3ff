package ru.cyrodor.gasstations.network.repositories

import android.os.Build
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.Identifier
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardBonusBurning
import ru.cyrodor.gasstations.models.card.CardLevelInfoResponse
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.models.user.UserPointsTransfer
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.services.ApplyPromoCodeBody
import ru.cyrodor.gasstations.network.services.EmailValidationBody
import ru.cyrodor.gasstations.network.services.EstimateGasStationBody
import ru.cyrodor.gasstations.network.services.QRCodeBody
import ru.cyrodor.gasstations.network.services.SendHistoryToEmailBody
import ru.cyrodor.gasstations.network.services.UpgradeCardRequestBody
import ru.cyrodor.gasstations.network.services.CardNumber
import ru.cyrodor.gasstations.network.services.UpdateProfileBody
import ru.cyrodor.gasstations.network.services.UserService

class UserRepository(internal val apiService: UserService) : SuperRepository() {

    private val isoDateFormat = "yyyy-MM-dd"

    suspend fun getUser(): ApiResponse<User> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getUser()
            request(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun getUserCardInfo(): ApiResponse<Card> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getUserCardInfo()
            request(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun getUserTransactions(isoDateFrom: String, isoDateTo: String): ApiResponse<List<CardTransaction>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getUserTransactions(isoDateFrom, isoDateTo)
            request(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun sendHistoryToEmail(interval: String = "1", email: String, name: String): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.sendHistoryToEmail(SendHistoryToEmailBody(interval, email, name))
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun getCardLevelsInfo(): ApiResponse<List<CardLevelInfoResponse>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getCardLevelsInfo()
            request(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun getBonusBurnings(): ApiResponse<List<CardBonusBurning>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getBonusBurnings()
            request(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun blockCard(cardNumber: CardNumber): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.blockCard(cardNumber)
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun unblockCard(cardNumber: CardNumber): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.unblockCard(cardNumber)
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun updateProfile(profileBody: UpdateProfileBody): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.updateProfile(profileBody)
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun estimateGasStation(gasStationCode: String, transactionId: String, estimation: Int): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.estimateGasStation(EstimateGasStationBody(gasStationCode, transactionId, estimation))
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun transferBonuses(transfer: UserPointsTransfer): ApiResponse<Unit> =
        safeApiRequest { requestEmpty(apiService.transferBonuses(transfer)) }

    suspend fun applyPromoCode(code: String): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.applyPromoCode(ApplyPromoCodeBody(code))
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun getQRCode(cardNumber: String, userId: String): ApiResponse<CardQRCode> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getQRCode(QRCodeBody(cardNumber, userId))
            request(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun validateEmail(email: String, code: String? = null): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.validateEmail(EmailValidationBody(email, code))
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun upgradeCardRequest(fullName: String, phone: String, city: String, email: String): ApiResponse<Identifier> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.upgradeCardRequest(UpgradeCardRequestBody(fullName, phone, city, email))
            request(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }


    suspend fun deleteProfile(): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.deleteProfile()
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun restoreProfile(): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.restoreProfile()
            requestEmpty(response)
        } catch (e: Exception) {
            if (e is SSLPeerUnverifiedException) {
                ApiResponse.Error(SSLVerifyError())
            } else if (e is SSLHandshakeException || e is UnknownHostException || e is SocketException) {
                ApiResponse.Error(NoInternetError())
            } else if (e is SocketTimeoutException) {
                ApiResponse.Error(ConnectionTimeoutError())
            } else {
                ApiResponse.Error(e)
            }
        }
    }

    suspend fun getUserTransactionsForMonth(monthOffset: Int): ApiResponse<List<CardTransaction>> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)
        calendar.add(Calendar.MONTH, monthOffset)
        calendar.timeZone = TimeZone.getTimeZone("GMT")
        val dateFrom: String
        val dateTo: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val localDate = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
            dateFrom = localDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
            val localDate2 = localDate.plusMonths(1).minusDays(1)
            dateTo = localDate2.format(DateTimeFormatter.ISO_LOCAL_DATE)
        } else {
            val date: Date = calendar.time
            val sdf = SimpleDateFormat(isoDateFormat, Locale.US)
            dateFrom = sdf.format(date)
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val date2: Date = calendar.time
            val sdf2 = SimpleDateFormat(isoDateFormat, Locale.US)
            dateTo = sdf2.format(date2)
        }
        return getUserTransactions(dateFrom, dateTo)
    }

    suspend fun getUserTransactionsForLastDays(days: Int): ApiResponse<List<CardTransaction>> {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)
        calendar.timeZone = TimeZone.getTimeZone("GMT")
        val dateFrom: String
        var dateTo: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val localDate = LocalDate.now()
            dateTo = localDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
            val localDate2 = localDate.minusDays(days.toLong())
            dateFrom = localDate2.format(DateTimeFormatter.ISO_LOCAL_DATE)
        } else {
            val date: Date = calendar.time
            val sdf = SimpleDateFormat(isoDateFormat, Locale.US)
            dateTo = sdf.format(date)
            calendar.add(Calendar.DAY_OF_MONTH, -days)
            val date2 = calendar.time
            val sdf2 = SimpleDateFormat(isoDateFormat, Locale.US)
            dateFrom = sdf2.format(date2)
        }
        return getUserTransactions(dateFrom, dateTo)
    }

}
