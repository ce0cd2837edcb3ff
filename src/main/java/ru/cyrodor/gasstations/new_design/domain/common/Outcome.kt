/*
 * Represents a result: Success carries a non-null value, Failure a Throwable.
 */
package ru.cyrodor.gasstations.new_design.domain.common

sealed class Outcome<out T> {
    data class Success<out T : Any>(val value: T) : Outcome<T>()
    data class Failure(val cause: Throwable) : Outcome<Nothing>()
}
