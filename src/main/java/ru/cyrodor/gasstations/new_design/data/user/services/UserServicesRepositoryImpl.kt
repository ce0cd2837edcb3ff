/*
 * Fetches the service list and the details of one named service from ServiceRepository and
 * converts them to the user-services domain models wrapped in Outcome. Both public methods follow
 * the same path. An error response becomes a failure with its throwable. On success the data goes
 * through the private extension converters, and any exception thrown while converting is returned
 * as a failure rather than propagated.
 */
package ru.cyrodor.gasstations.new_design.data.user.services

import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.domain.offer.service.model.ServiceDetails
import ru.cyrodor.gasstations.domain.offer.service.repository.ServiceRepository
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.services.UserServiceRepository
import ru.cyrodor.gasstations.new_design.domain.user.services.model.UserService
import ru.cyrodor.gasstations.new_design.domain.user.services.model.UserServiceDetails
import ru.cyrodor.gasstations.new_design.domain.user.services.model.HeaderParam
import ru.cyrodor.gasstations.new_design.domain.user.services.model.HeaderParam as UserHeaderParam

class UserServicesRepositoryImpl(
    private val service: ServiceRepository
) : UserServiceRepository {

    override suspend fun getUserServices(): Outcome<List<UserService>> =
        when (val resp = service.getServices()) {
            is ApiResponse.Success -> try {
                // Items keep the order they were returned in, and each is converted separately, so
                // one conversion that throws fails the whole call.
                Outcome.Success(resp.data.map { it.toUserService() })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
            is ApiResponse.Error -> Outcome.Failure(resp.throwable)
        }

    override suspend fun getUserServiceDetails(name: String): Outcome<UserServiceDetails> =
        when (val resp = service.getServiceDetailed(name)) {
            is ApiResponse.Success -> try {
                Outcome.Success(resp.data.toUserServiceDetails())
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
            is ApiResponse.Error -> Outcome.Failure(resp.throwable)
        }

    /**
     * Copies fields one to one: serviceName becomes name and iconImage becomes imageUrl, while the
     * others keep their names.
     */
    private fun Service.toUserService(): UserService {
        return UserService(
            name  = serviceName,
            title        = title,
            subtitle     = subtitle,
            imageUrl = iconImage,
            ordinal      = ordinal,
        )
    }

    private fun ServiceDetails.toUserServiceDetails(): UserServiceDetails {
        return UserServiceDetails(
            url          = url,
            headerParams = headerParams?.map { it.toHeaderParam() },
            successUrl   = successUrl,
            failureUrl   = failureUrl,
            allowedHosts = allowedHosts
        )
    }

    /**
     * Copies key and value into the user-services header type used by UserServiceDetails.
     */
    private fun HeaderParam.toHeaderParam() : UserHeaderParam {
        return UserHeaderParam(
            key   = key,
            value = value
        )
    }
}
