/*
 * Walks through every InstructionStep constant in declaration order and publishes the current one
 * through a StateFlow. start() resets to the first step, and the prev/next calls only move an
 * index and then re-read the array. Because the index is not clamped, it can run past either end
 * and keeps counting from there.
 */
package ru.cyrodor.gasstations.domain.instruction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.gasstations.models.instruction.InstructionStep

class InstructionUseCaseImpl : InstructionUseCase {

    private val steps = InstructionStep.values()
    private var currentStepIndex: Int = 0

    private val _currentStep: MutableStateFlow<InstructionStep?> = MutableStateFlow(null)
    override val currentStep = _currentStep.asStateFlow()

    override fun start() {
        currentStepIndex = 0
        _currentStep.value = steps[currentStepIndex]
    }
    /**
     * From index 0, this goes to -1 and publishes null; a following gotoNextStep returns to index
     * 0.
     */
    override fun gotoPrevStep() {
        currentStepIndex--
        changeStep()
    }

    /**
     * Calling this before start() moves from index 0 to 1, so the first step is never published.
     * Past the last of n steps the index becomes n, then n+1, and so on, and each of those yields
     * null.
     */
    override fun gotoNextStep() {
        currentStepIndex++
        changeStep()
    }

    // An index outside the steps clears the current step
    private fun changeStep() {
        _currentStep.value = try {
            steps[currentStepIndex]
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

}
