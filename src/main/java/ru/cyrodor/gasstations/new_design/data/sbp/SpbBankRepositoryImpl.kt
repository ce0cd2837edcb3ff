package ru.cyrodor.gasstations.new_design.data.sbp

import com.squareup.moshi.Types

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.features.sbp.data.remote.SbpBanksService
import ru.cyrodor.gasstations.features.sbp.data.remote.models.SbpBankDto
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.sbp.SbpBankRepository
import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank

class SpbBankRepositoryImpl(
    private val service: SbpBanksService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SuperRepository(), SbpBankRepository {
    /**
     * The service call runs on Dispatchers.IO through the inner withContext even when another
     * dispatcher is injected; only the final mapping runs on the injected dispatcher.
     */
    override suspend fun getSbpBankList(scale: String): Outcome<List<SbpBank>> = withContext(dispatcher) {
        val response: ApiResponse<List<SbpBankDto>> = withContext(Dispatchers.IO) {
            try {
                val response = service.getBankList(scale)
                if (response.isSuccessful) {
                    val dto = response.body()
                    // A successful status still counts as an error when the body is null or the
                    // code is 204; for example, a 204 reply yields a DeserializeError with
                    // requestStatusCode 204.
                    if (dto == null || response.code() == 204) {
                        ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                    } else {
                        val data = dto.data
                        // A body whose data field is null is reported the same way.
                        if (data != null) {
                            ApiResponse.Success(data = data, message = dto.message)
                        } else {
                            ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                        }
                    }
                } else {
                    // On a non-2xx status, Moshi parses the error body as a ServerResponse to pull
                    // out the server's message.
                    val errorResponse: ServerResponse<List<SbpBankDto>>? =
                        ApiFactory.moshi.adapter<ServerResponse<List<SbpBankDto>>>(
                            Types.newParameterizedType(
                                ServerResponse::class.java,
                                List::class.java
                            )
                        ).fromJson(response.errorBody()?.string() ?: "")
                    val errorMessage = errorResponse?.message
                    // A null parse result or a blank message gives a DeserializeError, while a
                    // non-blank message becomes a NetworkError so the server's text and status
                    // code reach the caller.
                    if (errorMessage.isNullOrBlank()) {
                        ApiResponse.Error(throwable = ApiThrowable.DeserializeError(requestStatusCode = response.code()))
                    } else {
                        ApiResponse.Error(
                            throwable = ApiThrowable.NetworkError(
                                errorText = errorMessage,
                                requestStatusCode = response.code()
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Connection-level failures map to app error types: handshake, unknown-host and
                // socket errors all read as NoInternetError, and any other exception is passed
                // through unchanged as the cause.
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                        throwable = NoInternetError()
                    )
                    is SSLPeerUnverifiedException -> ApiResponse.Error(throwable = SSLVerifyError())
                    is SocketTimeoutException -> ApiResponse.Error(throwable = ConnectionTimeoutError())
                    else -> ApiResponse.Error(throwable = e)
                }
            }
        }
        when (response) {
            is ApiResponse.Error -> return@withContext Outcome.Failure(
                cause = response.throwable
            )
            is ApiResponse.Success -> {
                // If any DTO throws during conversion, the whole list fails rather than returning
                // a partial result.
                val data = try {
                    response.data.map { dto ->
                        dto.toDomain()
                    }
                } catch (e: Exception) {
                    return@withContext Outcome.Failure(cause = e)
                }
                return@withContext Outcome.Success(value = data)
            }
        }
    }

    override fun saveLastUsedBankId(bankId: String) {
        KeyStoreManager.recentSbpBankId = bankId
    }

    override fun getLastUsedBankId(): String? {
        return KeyStoreManager.recentSbpBankId
    }

    /**
     * A missing ordinal becomes 0, and the icon path becomes a URL string through
     * ApiFactory.getGlideUrl, leaving icon null when that call returns null.
     */
    private fun SbpBankDto.toDomain() = SbpBank(
        id = id,
        externalId = externalId,
        name = name,
        ordinal = ordinal ?: 0,
        isTop = onTop,
        icon = ApiFactory.getGlideUrl(path = icon)?.toStringUrl(),
        bic = bic
    )
}
