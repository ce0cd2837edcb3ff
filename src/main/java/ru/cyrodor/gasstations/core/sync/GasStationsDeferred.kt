/*
 * Loads gas stations from the service, maps the raw HTTP response to an ApiResponse, then returns
 * its data or throws the carried error, so callers see failures as exceptions.
 */
package ru.cyrodor.gasstations.core.sync

import java.net.HttpURLConnection
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse

suspend fun GasStationSynchronizer.gasStationsDeferred() = 
    when (val response = gasStationService.getGasStations().let {
        when {
            it.isSuccessful -> {
                val body = it.body()
                // A 2xx reply still fails as DeserializeError when the body or its data is null,
                // or when the code is 204.
                if (body != null && it.code() != HttpURLConnection.HTTP_NO_CONTENT && body.data != null)
                    ApiResponse.Success(body.data!!, body.message)
                else ApiResponse.Error(ApiThrowable.DeserializeError(it.code()))
            }
            else -> {
                val code = it.code()
                // A missing error body becomes an empty string.
                val errorBody = it.errorBody()?.string() ?: ""
                val adapter = ApiFactory.moshi.adapter<ServerResponse<*>>(
                    com.squareup.moshi.Types.newParameterizedType(
                        ServerResponse::class.java,
                        List::class.java
                    )
                )
                // Parse errors are swallowed; a null or blank message yields DeserializeError,
                // otherwise NetworkError with the server's message and code.
                val message = runCatching { adapter.fromJson(errorBody) }.getOrNull()?.message
                if (message.isNullOrBlank()) ApiResponse.Error(ApiThrowable.DeserializeError(code, ))
                else ApiResponse.Error(ApiThrowable.NetworkError(message, code, ))
            }
        }
    }) {
        is ApiResponse.Success -> response.data
        is ApiResponse.Error -> throw response.throwable
    }
