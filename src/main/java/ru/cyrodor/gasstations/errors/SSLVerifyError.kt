/*
 * Marker throwable for a failed SSL verification, which ErrorDecoder shows through its SSL
 * message.
 */
package ru.cyrodor.gasstations.errors

class SSLVerifyError : Throwable()
