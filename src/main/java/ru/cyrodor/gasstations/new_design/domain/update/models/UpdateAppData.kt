/*
 * Bundles mandatory and advisory update info; either may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.update.models

data class UpdateAppData(
    val mandatoryUpdate: MandatoryUpdate?,
    val advisoryUpdate: AdvisoryUpdate?,
)
