/*
 * Carries a single numeric id, the whole content of an upload response.
 */
package ru.cyrodor.gasstations.models.request

data class RequestUploadResponse(val id: Int)
