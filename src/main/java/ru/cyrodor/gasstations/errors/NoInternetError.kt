/*
 * Marker throwable for missing network connectivity, which ErrorDecoder maps to its own message.
 */
package ru.cyrodor.gasstations.errors

class NoInternetError : Throwable()
