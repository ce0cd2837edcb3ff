/*
 * A screen that also holds a nullable callback through which it reports events of type E.
 */
package ru.cyrodor.gasstations.new_design.features.common.mvi

interface ActionableScreen<E: Event, T : State> : Screen<T> {

    var onEvent: ((E) -> Unit)?
}
