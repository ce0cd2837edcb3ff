/*
 * Declares the values each main fuel subclass must supply: color, currency, price, an optional
 * discount price, title and isTaneko.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

abstract class MainFuel {

    abstract val color: Int
    abstract val currency: Currency
    abstract val price: Double
    abstract val discountPrice: Double?
    abstract val title: StringValue
    abstract val isTaneko: Boolean
}
