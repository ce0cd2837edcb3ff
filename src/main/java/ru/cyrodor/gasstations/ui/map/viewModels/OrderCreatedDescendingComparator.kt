package ru.cyrodor.gasstations.ui.map.viewModels

import ru.cyrodor.gasstations.models.pay.Order

// Orders by creation date, newest first.
class OrderCreatedDescendingComparator<T> : Comparator<Order> {

    override fun compare(o1: Order, o2: Order): Int {
        // Arguments are swapped so that later created values sort first.
        return compareValues(o2.created, o1.created)
    }
}
