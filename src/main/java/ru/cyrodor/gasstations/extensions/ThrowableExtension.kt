/*
 * Gives the statusCode of an ApiThrowable and null for any other Throwable.
 */
package ru.cyrodor.gasstations.extensions

import ru.cyrodor.gasstations.errors.ApiThrowable

val Throwable.responseStatusCode: Int?
    get() = if(this is ApiThrowable) {
        statusCode
    } else {
        null
    }
