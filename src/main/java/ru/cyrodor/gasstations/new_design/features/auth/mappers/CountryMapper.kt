/*
 * Converts a domain Country into its UI model, replacing each missing code, flag URL or phone
 * characteristic with an empty string or zero so the UI model holds no nulls.
 */
package ru.cyrodor.gasstations.new_design.features.auth.mappers

import ru.cyrodor.gasstations.new_design.domain.auth.models.Country
import ru.cyrodor.gasstations.new_design.features.auth.models.CountryUi
import ru.cyrodor.gasstations.new_design.features.auth.models.PhoneNumberCharacteristicsUi
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

class CountryMapper : Mapper<Country, CountryUi> {
    override fun map(value: Country): CountryUi {
        return CountryUi(
            code = value.code.orEmpty(),
            flagUrl = value.flagUrl.orEmpty(),
            phoneNumberCharacteristics = PhoneNumberCharacteristicsUi(
                length = value.phoneNumberCharacteristics?.length ?: 0,
                mask = value.phoneNumberCharacteristics?.mask ?: ""
            )
        )
    }
}
