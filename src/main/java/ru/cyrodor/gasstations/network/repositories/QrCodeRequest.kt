/*
 * Asks the server for a card's QR code, sending the card number and user id in a QRCodeBody, and
 * returns the result as ApiResponse<CardQRCode>. Only a 2xx reply other than 204 whose body and
 * data are both non-null becomes Success. An error status is parsed for a server message, and
 * thrown exceptions are sorted into connection error types.
 */
package ru.cyrodor.gasstations.network.repositories

import com.squareup.moshi.Types

import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.services.QRCodeBody

suspend fun UserRepository.qrCodeRequest(
    cardNumber: String,
    userId: String
): ApiResponse<CardQRCode> {
    return try {
        val response = apiService.getQRCode(
            QRCodeBody(
                cardNumber,
                userId
            )
        )
        if (response.isSuccessful) {
            val body = response.body()
            // Both a null body and a 204 go to the else branch; for example, a 204 returns
            // DeserializeError(204).
            if (body != null && response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                val data = body.data
                if (data != null) {
                    ApiResponse.Success(data, body.message)
                } else {
                    ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                }
            } else {
                ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
            }
        } else {
            val code = response.code()
            val errorBody = response.errorBody()?.string() ?: ""
            // The error body may carry a server message for the user
            val type: Type = Types.newParameterizedType(ServerResponse::class.java, CardQRCode::class.java)
            val errorResponse = ApiFactory.moshi
                .adapter<ServerResponse<CardQRCode>>(type)
                .fromJson(errorBody)
            val message = errorResponse?.message
            ApiResponse.Error(
                if (message.isNullOrBlank()) {
                    ApiThrowable.DeserializeError(code)
                } else {
                    ApiThrowable.NetworkError(message, code)
                }
            )
        }
    } catch (e: Exception) {
        return when (e) {
            is SSLHandshakeException, is UnknownHostException, is SocketException -> {
                ApiResponse.Error(NoInternetError())
            }
            is SSLPeerUnverifiedException -> {
                // SSLPeerUnverifiedException is checked apart from SSLHandshakeException. Neither
                // extends the other, so the earlier branch does not catch it.
                ApiResponse.Error(SSLVerifyError())
            }
            is SocketTimeoutException -> {
                ApiResponse.Error(ConnectionTimeoutError())
            }
            else -> {
                ApiResponse.Error(e)
            }
        }
    }
}
