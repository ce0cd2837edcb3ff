/*
 * Element model with no data; its type is always REQUESTS.
 */
package ru.cyrodor.gasstations.ui.spring.models

class SpringRequests : SpringElementModel {
    override val type: SpringElementType
        get() = SpringElementType.REQUESTS
}
