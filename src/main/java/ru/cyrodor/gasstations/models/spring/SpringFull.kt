package ru.cyrodor.gasstations.models.spring

data class SpringFull(
    val spring: Spring,
    val impurities: List<SpringImpurity>,
    val photos: List<SpringPhoto>
) {

    /**
     * Returns a new list by ascending ordinal; photos sharing an ordinal keep their order.
     */
    fun getPhotosSorted(): List<SpringPhoto> {
        return photos.sortedWith(
            compareBy(
                nullsLast(
                    naturalOrder()
                )
            ) { it.ordinal }
        )
    }
}
