package ru.cyrodor.gasstations.new_design.features.common.mappers

/**
 * Like Mapper, but the conversion also receives caller-supplied params.
 */
fun interface ParametrizedDataMapper<I, O, P> {

    fun map(input: I, params: P): O
}
