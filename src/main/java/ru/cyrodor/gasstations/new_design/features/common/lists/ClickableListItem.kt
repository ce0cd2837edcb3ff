package ru.cyrodor.gasstations.new_design.features.common.lists

interface ClickableListItem<T> {
    /**
     * A null value means clicks do nothing; it is set after the item is created.
     */
    var doOnItemClick : ((T)->Unit)?
}
