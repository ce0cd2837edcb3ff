/*
 * Fetches charging data from a remote service and reads cached connector data from two local DAOs,
 * converting results into domain models. Each remote method runs its request on the IO dispatcher
 * and folds the HTTP response or a caught exception into an ApiResponse. It then turns that into
 * an Outcome, and only on success converts the DTO payload with the matching mapper. The two local
 * reads query the DAOs directly, with no Outcome wrapping and no exception handling, so DAO errors
 * reach the caller.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Types

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.dao.ConnectorTypeDao
import ru.cyrodor.gasstations.dao.GasStationConnectorDao
import ru.cyrodor.gasstations.errors.ApiThrowable
import ru.cyrodor.gasstations.errors.ConnectionTimeoutError
import ru.cyrodor.gasstations.errors.NoInternetError
import ru.cyrodor.gasstations.errors.SSLVerifyError
import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ServerResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.domain.charging.ChargingRepository
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingStation
import ru.cyrodor.gasstations.new_design.domain.charging.models.Connector
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType
import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

/**
 * Keeps no mutable state of its own, so calls are independent. The mappers are used only on
 * successful remote results, and the DAOs only by the two local-read methods.
 */
class ChargingRepositoryImpl(
    val apiService: ChargingService,
    private val connectorMapper: ConnectorMapper,
    private val chargingStationMapper: ChargingStationMapper,
    private val connectorTypeMapper: ConnectorTypeMapper,
    private val gasStationConnectorDao: GasStationConnectorDao,
    private val connectorTypeDao:ConnectorTypeDao
) : SuperRepository(), ChargingRepository {

    /**
     * Loads connector types for the given scale. The payload is a Dict, which connectorTypeMapper
     * converts as a whole rather than per element.
     */
    override suspend fun getConnectorTypes(scale: String): Outcome<Dict<ConnectorType>> {
        // The request, reading the error body and JSON parsing all run on the IO dispatcher. Only
        // the lightweight mapping below runs back in the caller's context.
        val response = withContext(Dispatchers.IO) {
            try {
                val response = apiService.getConnectorTypes(scale)
                if (response.isSuccessful) {
                    val body = response.body()
                    // An empty body or 204 counts as a deserialization failure
                    if (body != null && response.code() != 204) {
                        val data = body.data
                        // A successful status with a null data field still fails, for example a
                        // 200 with a null data field becomes DeserializeError(200).
                        if (data != null) {
                            ApiResponse.Success(data, body.message)
                        } else {
                            ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                        }
                    } else {
                        ApiResponse.Error(ApiThrowable.DeserializeError(response.code()))
                    }
                } else {
                    val errorBody = response.errorBody()
                    val code = response.code()

                    // A missing error body is read as an empty string before parsing, so the parse
                    // step always receives a non-null string.
                    val errorMessageJson = errorBody?.string() ?: ""
                    // The data type parameter here is Dict. Only the message field of the parsed
                    // error is used, so the data part never reaches the result.
                    val typeJson = Types.newParameterizedType(ServerResponse::class.java, Dict::class.java)
                    val jsonAdapterError = ApiFactory.moshi.adapter<ServerResponse<out Any>>(typeJson)
                    // A blank or absent message gives DeserializeError with the HTTP code.
                    // Otherwise it gives NetworkError. For example, a 400 whose body carries
                    // message "Bad scale" becomes NetworkError("Bad scale", 400), while a 500 with
                    // an empty message becomes DeserializeError(500).
                    val message = jsonAdapterError.fromJson(errorMessageJson)?.message

                    ApiResponse.Error(
                        if (message.isNullOrBlank()) {
                            ApiThrowable.DeserializeError(code)
                        } else {
                            ApiThrowable.NetworkError(
                                message, code
                            )
                        }
                    )
                }
            } catch (e: Exception) {
                // SSLHandshakeException, UnknownHostException and SocketException all become
                // NoInternetError. SSLPeerUnverifiedException becomes SSLVerifyError and
                // SocketTimeoutException becomes ConnectionTimeoutError. SocketTimeoutException is
                // not a SocketException subclass, so it reaches its own branch. Any other
                // exception is passed through unchanged as the error throwable.
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                        NoInternetError()
                    )

                    is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                    is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                    else -> ApiResponse.Error(e)
                }
            }
        }
        // An error's throwable is handed to Failure as is, and the mapper runs only for a
        // successful response.
        return when (response) {
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }

            is ApiResponse.Success -> {
                val data = connectorTypeMapper.map(response.data)

                Outcome.Success(data)
            }
        }
    }

    /**
     * Loads the charging stations of one gas station, using the same request and error handling as
     * getConnectorTypes, but with a list payload.
     */
    override suspend fun getChargingStation(gasStationId: String): Outcome<List<ChargingStation>> {
        val response = withContext(Dispatchers.IO) {
            try {
                val response = apiService.getChargingStation(gasStationId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // An empty body or 204 counts as a deserialization failure
                    if (body != null && response.code() != 204) {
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
                    val errorBody = response.errorBody()
                    val code = response.code()

                    val errorMessageJson = errorBody?.string() ?: ""
                    // The error body is parsed as ServerResponse with a raw List data type, and
                    // again only its message is used.
                    val typeJson = Types.newParameterizedType(ServerResponse::class.java, List::class.java)
                    val jsonAdapterError = ApiFactory.moshi.adapter<ServerResponse<out Any>>(typeJson)
                    val message = jsonAdapterError.fromJson(errorMessageJson)?.message

                    ApiResponse.Error(
                        if (message.isNullOrBlank()) {
                            ApiThrowable.DeserializeError(code)
                        } else {
                            ApiThrowable.NetworkError(
                                message, code
                            )
                        }
                    )
                }
            } catch (e: Exception) {
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                        NoInternetError()
                    )

                    is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                    is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                    else -> ApiResponse.Error(e)
                }
            }
        }
        return when (response) {
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }

            is ApiResponse.Success -> {
                // Each DTO is mapped on its own, keeping the server's order. For example, two
                // station DTOs yield a two-element list, and an empty list yields Success with an
                // empty list.
                val data = response.data.map { chargingStationMapper.map(it) }

                Outcome.Success(data)
            }
        }
    }

    /**
     * Requests the current status of one connector, identified by both the gas station id and the
     * connector id, and returns it as a single Connector.
     */
    override suspend fun getStatusConnector(gasStationId: String, connectorId: String) : Outcome<Connector> {
        val response = withContext(Dispatchers.IO) {
            try {
                val response = apiService.getStatusConnector(gasStationId, connectorId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // An empty body or 204 counts as a deserialization failure
                    if (body != null && response.code() != 204) {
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
                    val errorBody = response.errorBody()
                    val code = response.code()

                    val errorMessageJson = errorBody?.string() ?: ""
                    // The error body's data type is ConnectorDto here, matching this endpoint's
                    // success payload, though only message is read.
                    val typeJson = Types.newParameterizedType(ServerResponse::class.java, ConnectorDto::class.java)
                    val jsonAdapterError = ApiFactory.moshi.adapter<ServerResponse<out Any>>(typeJson)
                    val message = jsonAdapterError.fromJson(errorMessageJson)?.message

                    ApiResponse.Error(
                        if (message.isNullOrBlank()) {
                            ApiThrowable.DeserializeError(code)
                        } else {
                            ApiThrowable.NetworkError(
                                message, code
                            )
                        }
                    )
                }
            } catch (e: Exception) {
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                        NoInternetError()
                    )

                    is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())
                    is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())
                    else -> ApiResponse.Error(e)
                }
            }
        }
        return when (response) {
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }

            is ApiResponse.Success -> {
                // The payload is a single DTO, so it is mapped directly without iteration.
                val data = connectorMapper.map(response.data)

                Outcome.Success(data)
            }
        }
    }

    /**
     * Cancels an order, passing the raw response to requestEmpty from SuperRepository to interpret
     * status and body. Only the exception-to-error mapping happens here, and it matches the other
     * remote methods.
     */
    override suspend fun cancelOrder(orderId: String): Outcome<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.cancelOrder(orderId)
                requestEmpty(response)
            } catch (e: Exception) {
                when (e) {
                    is SSLHandshakeException, is UnknownHostException, is SocketException -> ApiResponse.Error(
                        NoInternetError()
                    )

                    is SSLPeerUnverifiedException -> ApiResponse.Error(SSLVerifyError())

                    is SocketTimeoutException -> ApiResponse.Error(ConnectionTimeoutError())

                    else -> ApiResponse.Error(e)
                }
            }
        }.let {
            // A success carries only Unit, so its data is ignored and the caller receives
            // Success(Unit). An error forwards its throwable to Failure.
            when (it) {
                is ApiResponse.Success<Unit> -> {
                    it.data
                    Outcome.Success(Unit)}
                is ApiResponse.Error -> Outcome.Failure(it.throwable)
            }
        }

    }

    override suspend fun getConnectorByGasStationId(gasStationId: String): List<GasStationConnector> {
        return gasStationConnectorDao.getConnectorsWithTypeByStation(gasStationId)
            .map { it.toDomain() }
    }

    /**
     * Returns every locally stored connector type, converted one by one in the order the DAO
     * returns them.
     */
    override suspend fun getConnectorTypesLocal(): List<ConnectorType> {
        return connectorTypeDao.getAll().map { it.toDomain() }
    }
}
