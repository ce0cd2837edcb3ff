/*
 * Defines a three-second delay, in milliseconds, for completing authentication.
 */
package ru.cyrodor.gasstations.new_design.features.auth

object SessionConstants {
    const val DELAY_BEFORE_COMPLETE_AUTH = 3 * 1000L
}
