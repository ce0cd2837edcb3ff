package ru.cyrodor.gasstations.models.gasStation

data class GasStationPhoto(
    val id: Int,
    val gasStationId: String,
    val photo: String,
    var ordinal: Int
) {
    companion object {
        const val PARENT_COLUMN_ID = "gas_station_id"
    }

    /**
     * Builds a photo that has no id yet; the id is always 0 here.
     */
    constructor(gasStationId: String, photo: String, ordinal: Int) : this(
        id = 0,
        gasStationId = gasStationId,
        photo = photo,
        ordinal = ordinal
    )
}
