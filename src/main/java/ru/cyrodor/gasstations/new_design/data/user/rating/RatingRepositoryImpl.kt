/*
 * Sends a user's rating of a gas station for one transaction and reports only whether it
 * succeeded. The request runs on the IO dispatcher through the inherited requestEmpty helper.
 * Exceptions thrown there become ApiResponse.Error, with some network and TLS exceptions replaced
 * by the app's own error types, and the response is then mapped to Outcome.
 */
package ru.cyrodor.gasstations.new_design.data.user.rating

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.EstimateGasStationBody
import ru.cyrodor.gasstations.network.services.UserService
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.rating.RatingRepository

class RatingRepositoryImpl(
    val userService: UserService
) : SuperRepository(), RatingRepository {
    override suspend fun sendGasStationRating(
        rating: Int,
        gasStationCode: String,
        transactionId: String
    ): Outcome<Unit> {
        // Dispatchers.IO keeps the network call off the caller's thread; the block's value is
        // either requestEmpty's response or the error built in the catch branch.
        val response = withContext(Dispatchers.IO) {
            try {
                requestEmpty(
                    userService.estimateGasStation(
                        EstimateGasStationBody(
                            gasStationCode,
                            transactionId,
                            rating
                        )
                    )
                )
            } catch (e: Exception) {
                // Handshake, unknown-host and socket exceptions all map to NoInternetError, peer
                // verification failures to SSLVerifyError and timeouts to ConnectionTimeoutError;
                // any other exception is passed through unchanged.
                ApiResponse.Error(
                    throwable = when (e) {
                        is SSLHandshakeException, is UnknownHostException, is SocketException -> NoInternetError()
                        is SSLPeerUnverifiedException -> SSLVerifyError()
                        is SocketTimeoutException -> ConnectionTimeoutError()
                        else -> e
                    }
                )
            }
        }

        // Any response content is dropped, since success is reported as Unit.
        return when (response) {
            is ApiResponse.Success -> {
                Outcome.Success(Unit)
            }
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }
        }
    }

}
