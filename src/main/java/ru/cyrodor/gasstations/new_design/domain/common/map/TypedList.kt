package ru.cyrodor.gasstations.new_design.domain.common.map

/**
 * Keeps items together with their item type.
 */
class TypedList<out T>(val itemType: Class<out T>, val items: List<T>)
