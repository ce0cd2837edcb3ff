/*
 * Photo element model whose type is always PHOTOS; photos default to empty.
 */
package ru.cyrodor.gasstations.ui.spring.models

import ru.cyrodor.gasstations.models.spring.SpringPhoto

data class SpringPhotos(
    val photos: List<SpringPhoto> = emptyList()
) : SpringElementModel {
    override val type: SpringElementType
        get() = SpringElementType.PHOTOS
}
