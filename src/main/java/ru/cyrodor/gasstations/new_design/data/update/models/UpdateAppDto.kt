/*
 * Top-level reply mapping the JSON keys "unsupported" and "update" to two nullable update blocks.
 */
package ru.cyrodor.gasstations.new_design.data.update.models

import com.squareup.moshi.Json

data class UpdateAppDto(
    @Json(name = "unsupported")val mandatoryUpdate: MandatoryUpdateDto?,
    @Json(name = "update")val advisoryUpdate: AdvisoryUpdateDto?,
)
