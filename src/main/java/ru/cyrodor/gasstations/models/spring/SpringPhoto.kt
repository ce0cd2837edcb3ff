package ru.cyrodor.gasstations.models.spring

data class SpringPhoto(
    val id: Int,
    val springId: String,
    val photo: String,
    var ordinal: Int,
) {

    /**
     * id is always 0 here; the caller supplies springId and ordinal.
     */
    constructor(springId: String, photo: String, ordinal: Int): this(
        id = 0,
        springId = springId,
        photo = photo,
        ordinal = ordinal
    )

    companion object {
        const val PARENT_COLUMN_ID = "spring_id"
    }
}
