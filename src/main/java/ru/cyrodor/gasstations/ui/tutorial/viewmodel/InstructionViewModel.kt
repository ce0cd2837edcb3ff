/*
 * Exposes the instruction use case's current-step flow as LiveData for the UI and forwards the
 * start and step-navigation calls unchanged, so this view model holds no step state of its own.
 */
package ru.cyrodor.gasstations.ui.tutorial.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import ru.cyrodor.gasstations.domain.instruction.InstructionUseCase
import ru.cyrodor.gasstations.models.instruction.InstructionStep

class InstructionViewModel(
    private val instructionUseCase: InstructionUseCase
): ViewModel() {
    val currentStep: LiveData<InstructionStep?> =
        instructionUseCase.currentStep.asLiveData()

    fun start() = instructionUseCase.start()
    fun gotoPrevStep() = instructionUseCase.gotoPrevStep()
    fun gotoNextStep() = instructionUseCase.gotoNextStep()
}
