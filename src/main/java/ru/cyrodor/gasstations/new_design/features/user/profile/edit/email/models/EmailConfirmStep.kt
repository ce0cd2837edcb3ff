/*
 * Lists the email confirmation steps, and their order sets the adapter's page order.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.models

enum class EmailConfirmStep {
    DESCRIPTION,
    CODE_INPUT,
    SUCCESS,
}
