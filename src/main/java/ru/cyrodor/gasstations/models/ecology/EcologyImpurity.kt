package ru.cyrodor.gasstations.models.ecology

import ru.cyrodor.gasstations.models.ImpurityStatus

data class EcologyImpurity(
	val id: Int,
	val ecologyId: Int,
	val title: String,
	val concentration: Double,
	val time: String,
	val pdk: Double,
	val indicationStatus: ImpurityStatus
) {

	/**
	 * Every converted impurity gets id 0; ecologyId ties it to its parent Ecology.
	 */
	constructor(ecologyId: Int, eir: EcologyImpurityResponse) : this(
		id = 0,
		ecologyId = ecologyId,
		title = eir.title,
		concentration = eir.concentration,
		time = eir.time,
		pdk = eir.pdk,
		indicationStatus = eir.indicationStatus
	)

	companion object {
		const val PARENT_COLUMN_ID = "ecology_id"
	}

}
