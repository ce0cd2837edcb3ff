package ru.cyrodor.gasstations.models.spring

import java.util.Date
import ru.cyrodor.gasstations.network.adapters.AsString

data class Spring(
    @AsString val id: String,
    val lat: Double,
    val lon: Double,
    val address: String,
    val title: String,
    val date: Date,
) {
    /**
     * Kept outside the constructor, so equals, hashCode, toString and copy ignore these.
     */
    var impurities: Collection<SpringImpurityResponse>? = null
    var photos: Collection<String>? = null
}
