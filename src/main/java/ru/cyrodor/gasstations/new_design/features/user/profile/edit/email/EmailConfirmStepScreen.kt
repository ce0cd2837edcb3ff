/*
 * Step views that redraw themselves from the shared profile-edit state.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email

import ru.cyrodor.gasstations.new_design.features.user.profile.edit.Contract

internal interface EmailConfirmStepScreen {
    fun render(state: Contract.State)
}
