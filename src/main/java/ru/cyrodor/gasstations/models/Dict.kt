/*
 * Generic holder pairing a nullable item list with an updated string.
 */
package ru.cyrodor.gasstations.models

data class Dict<T>(
    val items: List<T>?,
    val updated: String
)
