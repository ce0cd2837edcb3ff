/*
 * Turns throwables, WebView resource errors and SSL errors into ErrorMessage values that can be
 * shown. Known error types map to fixed string resources, and API network errors fall back to the
 * server's own error text. Any other throwable uses its own message.
 */
package ru.cyrodor.gasstations.errors

import android.net.http.SslError
import android.os.Build
import android.webkit.WebResourceError
import java.net.HttpURLConnection
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

object ErrorDecoder : ErrorDecoderNew {

    override fun getMessage(throwable: Throwable): ErrorMessage {
        return when (throwable) {
            is ApiThrowable.NetworkError -> {
                // A 401 while Core reports the user as authorized gets a generic server-connection
                // message instead of the server text. For example, a 401 with isAuthorized false
                // shows errorText unchanged.
                if (throwable.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && Core.isAuthorized.value) {
                    ErrorMessage.Resource(R.string.error_server_connection)
                } else {
                    ErrorMessage.Text(throwable.errorText)
                }
            }
            is ApiThrowable.DeserializeError -> ErrorMessage.Resource(R.string.error_deserialize)
            is NoInternetError -> ErrorMessage.Resource(R.string.error_no_internet_connection)
            is SSLVerifyError -> ErrorMessage.Resource(R.string.error_ssl_verify)
            is ConnectionTimeoutError -> ErrorMessage.Resource(R.string.error_timeout)
            else -> ErrorMessage.Text(throwable.localizedMessage ?: throwable.message
            ?: "Неизвестная ошибка")
        }
    }

    fun getMessage(error: WebResourceError): ErrorMessage? {
        // WebResourceError description and errorCode exist only from API 23 (M), so older devices
        // cannot build the status-code message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ErrorMessage.Text(this.toString())
        } else {
            return ErrorMessage.ResourceWithParams(
                R.string.error_with_status_code,
                arrayOf(error.description.toString(), error.errorCode)
            )
        }
    }

    fun getMessage(error: SslError): ErrorMessage? {
        return ErrorMessage.Text(error.toString())
    }
}
