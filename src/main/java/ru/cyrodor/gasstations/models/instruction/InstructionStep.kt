/*
 * Steps of an instruction flow in declaration order, with Map set as the starting step.
 */
package ru.cyrodor.gasstations.models.instruction

enum class InstructionStep {
    Map,
    ChoiceGasStation,
    ChoiceFuelType,
    PaymentMethod,
    PouringProgress,
    GeolocationRequest;

    companion object {
        val first: InstructionStep = Map
    }
}
