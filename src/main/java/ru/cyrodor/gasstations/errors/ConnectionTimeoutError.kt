/*
 * Marker throwable for a timed-out connection, which ErrorDecoder maps to the timeout message.
 */
package ru.cyrodor.gasstations.errors

class ConnectionTimeoutError : Throwable()
