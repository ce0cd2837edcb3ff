/*
 * Failure of an API call that carries an optional HTTP status and is either a network error or a
 * deserialization error.
 */
package ru.cyrodor.gasstations.errors

sealed class ApiThrowable(val statusCode: Int?) : Throwable()  {
    data class NetworkError(val errorText: String, val requestStatusCode: Int?): ApiThrowable(requestStatusCode)
    data class DeserializeError(val requestStatusCode: Int?): ApiThrowable(requestStatusCode)
}
