/*
 * Names the two ways a sign-in code can be requested.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.models

enum class Method {
    SMS,
    INCOMING_CALL
}
