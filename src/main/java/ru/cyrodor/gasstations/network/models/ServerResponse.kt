package ru.cyrodor.gasstations.network.models

/**
 * API response wrapper for all requests to the server.
 * @param status response service status;
 * @param data contains the requested data;
 * @param message response message by server, for example, error message by API response code 400.
 */
data class ServerResponse<T>(
    val status: ServerResponseStatus,
    val data: T?,
    val message: String?,
)
