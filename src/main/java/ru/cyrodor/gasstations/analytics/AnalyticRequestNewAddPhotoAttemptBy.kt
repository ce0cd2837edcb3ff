/*
 * Photo sources tried when adding to a new request, with rawValue.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRequestNewAddPhotoAttemptBy(val rawValue: String) {
    GALLERY("gallery"),
    CAMERA("camera")
}
