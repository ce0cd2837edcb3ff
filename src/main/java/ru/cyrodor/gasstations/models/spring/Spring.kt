/*
 * Room row for the spring table, holding id, coordinates, address, title and date. The two @Ignore
 * properties exist only in memory, so Room neither writes nor reads them.
 */
package ru.cyrodor.gasstations.models.spring

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import java.util.Date
import ru.cyrodor.gasstations.network.adapters.AsString

@Entity(tableName = "spring")
data class Spring(
    @PrimaryKey @AsString val id: String,
    val lat: Double,
    val lon: Double,
    val address: String,
    val title: String,
    val date: Date,
) {
    @Ignore
    var impurities: Collection<SpringImpurityResponse>? = null
    @Ignore
    var photos: Collection<String>? = null
}
