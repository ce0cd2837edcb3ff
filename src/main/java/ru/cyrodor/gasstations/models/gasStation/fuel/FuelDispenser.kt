/*
 * Moshi-parsed model of one fuel dispenser, holding its status, the fuel type ids read through the
 * AsString adapter, and a postpaid flag that defaults to false.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import android.content.res.Resources
import com.squareup.moshi.Json
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.adapters.AsString

data class FuelDispenser(
    val id: String,
    val status: FuelDispenserStatus,
    @Json(name = "fuel_types") @AsString val fuels: List<String>,
    @Json(name = "has_postpaid") val hasPostpaid: Boolean = false
) {
    /**
     * Inserts the dispenser id into the fuel_payment_column_number string resource.
     */
    fun getNumber(resources: Resources): String = resources.getString(R.string.fuel_payment_column_number, id)
}
