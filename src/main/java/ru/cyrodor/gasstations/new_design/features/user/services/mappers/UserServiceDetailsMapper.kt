/*
 * Converts domain service details into the UI model, copying URLs and allowed hosts unchanged and
 * flattening header entries into a key-to-value map.
 */
package ru.cyrodor.gasstations.new_design.features.user.services.mappers

import ru.cyrodor.gasstations.new_design.domain.user.services.model.UserServiceDetails
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.user.services.models.UserServiceDetailsUi

class UserServiceDetailsMapper : Mapper<UserServiceDetails, UserServiceDetailsUi> {

    /**
     * A null header list stays null rather than becoming an empty map. With duplicate keys,
     * associate keeps the last entry's value.
     */
    override fun map(value: UserServiceDetails): UserServiceDetailsUi =
        UserServiceDetailsUi(
            url = value.url,
            headerParams = value.headerParams?.associate { it.key to it.value },
            successUrl = value.successUrl,
            failureUrl = value.failureUrl,
            allowedHosts = value.allowedHosts,
        )
}
