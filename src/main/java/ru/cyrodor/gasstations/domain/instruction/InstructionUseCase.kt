/*
 * Declares a step-by-step instruction flow that exposes its current step as observable state.
 */
package ru.cyrodor.gasstations.domain.instruction

import kotlinx.coroutines.flow.StateFlow
import ru.cyrodor.gasstations.models.instruction.InstructionStep

interface InstructionUseCase {

    val currentStep: StateFlow<InstructionStep?>

    fun start()
    fun gotoPrevStep()
    fun gotoNextStep()

}
