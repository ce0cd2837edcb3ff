/*
 * Pairs a request type's numeric id with its display title.
 */
package ru.cyrodor.gasstations.models.request

data class RequestType(val id: Int, val title: String)
