/*
 * Lets each login step view be redrawn from the shared login state.
 */
package ru.cyrodor.gasstations.new_design.features.auth.steps

import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenContract

interface StepScreen {
    fun render(state: LoginScreenContract.State)
}
