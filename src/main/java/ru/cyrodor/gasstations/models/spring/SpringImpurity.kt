package ru.cyrodor.gasstations.models.spring

import ru.cyrodor.gasstations.models.ImpurityStatus
import ru.cyrodor.gasstations.ui.spring.models.SpringElementModel
import ru.cyrodor.gasstations.ui.spring.models.SpringElementType

data class SpringImpurity(
    val id: Int,
    val springId: String,
    val title: String,
    val concentration: Double,
    val pdk: Double,
    val indicationStatus: ImpurityStatus
) : SpringElementModel {

    /**
     * Copies the response fields. id is always 0 here, and springId comes from the caller because
     * SpringImpurityResponse carries neither.
     */
    constructor(springId: String, sir: SpringImpurityResponse) : this(
        id = 0,
        springId = springId,
        title = sir.title,
        concentration = sir.concentration,
        pdk = sir.pdk,
        indicationStatus = sir.indicationStatus
    )

    companion object {
        // Same column name as SpringPhoto uses for its parent.
        const val PARENT_COLUMN_ID = "spring_id"
    }

    override val type: SpringElementType
        get() = SpringElementType.IMPURITY
}
