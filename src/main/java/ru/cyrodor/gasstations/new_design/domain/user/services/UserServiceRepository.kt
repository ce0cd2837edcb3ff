package ru.cyrodor.gasstations.new_design.domain.user.services

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.services.model.UserService
import ru.cyrodor.gasstations.new_design.domain.user.services.model.UserServiceDetails

/**
 * Both calls return Outcome, so failures are values for callers to handle.
 */
interface UserServiceRepository {
    /**
     * Get user services.
     */
    suspend fun getUserServices(): Outcome<List<UserService>>

    /**
     * Get the user service details = url, success/failure urls, allowed hosts, request headers.
     *
     * @param name service name
     */
    suspend fun getUserServiceDetails(name: String): Outcome<UserServiceDetails>
}
