package ru.cyrodor.gasstations.new_design.features.common.lists

interface ClickableListItem<T> {
    /**
     * Called with the clicked item; implementers take it in their constructor.
     */
    var doOnItemClick : (T)->Unit
}
