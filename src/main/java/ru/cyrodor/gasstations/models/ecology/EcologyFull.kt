/*
 * Room query result that pairs an ecology row with every impurity row whose ecology_id equals its
 * id.
 */
package ru.cyrodor.gasstations.models.ecology

import androidx.room.Embedded
import androidx.room.Relation

data class EcologyFull(
	@Embedded
	val ecology: Ecology,
	@Relation(parentColumn = "id", entityColumn = "ecology_id")
	val impurities: List<EcologyImpurity>
)
