/*
 * Data class wrapping a single integer points value.
 */
package ru.cyrodor.gasstations.models.user

data class UserPointsTransfer(val points: Int)
