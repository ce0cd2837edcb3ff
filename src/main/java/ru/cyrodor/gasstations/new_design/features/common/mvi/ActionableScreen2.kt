package ru.cyrodor.gasstations.new_design.features.common.mvi

/**
 * Same contract as ActionableScreen: renders T and reports E through onEvent.
 */
interface ActionableScreen2<E: Event, T : State> : Screen<T> {

    var onEvent: ((E) -> Unit)?
}
