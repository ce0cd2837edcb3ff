package ru.cyrodor.gasstations.new_design.features.common.mappers

fun interface Mapper<I, O> {

    fun map(input: I): O
}
