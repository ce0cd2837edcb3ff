/*
 * Room entity for one stored impurity measurement, linked to its ecology row through ecology_id
 * and usually built from a parsed response.
 */
package ru.cyrodor.gasstations.models.ecology

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import ru.cyrodor.gasstations.models.ImpurityStatus

@Entity(tableName = "ecology_impurity")
data class EcologyImpurity(
	@PrimaryKey(autoGenerate = true)
	val id: Int,
	@ColumnInfo(name = "ecology_id")
	val ecologyId: Int,
	val title: String,
	val concentration: Double,
	val time: String,
	val pdk: Double,
	@ColumnInfo(name = "indication_status")
	val indicationStatus: ImpurityStatus
) {

	/**
	 * Passing id 0 lets Room generate the key on insert; the caller supplies ecologyId because the
	 * response carries no parent link.
	 */
	@Ignore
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
		// Same text as the column name on ecologyId and the entityColumn in EcologyFull.
		const val PARENT_COLUMN_ID = "ecology_id"
	}

}
