package ru.cyrodor.gasstations.models.ecology

/**
 * Carries converted EcologyImpurity rows, not the raw Ecology.impurities responses.
 */
data class EcologyFull(
	val ecology: Ecology,
	val impurities: List<EcologyImpurity>
)
