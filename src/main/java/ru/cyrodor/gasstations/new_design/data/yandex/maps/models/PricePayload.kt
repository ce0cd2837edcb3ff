/*
 * Holds a price amount, its Currency and an isConnector flag.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps.models

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

class PricePayload(val price: Double, val isConnector: Boolean, val currency: Currency)
