/*
 * Fetches charity recipients and sends bonus donations through CharityService, turning each
 * network reply into an Outcome. Each call is wrapped in safeApiRequest from SuperRepository: a
 * Success reply becomes Outcome.Success, and an Error reply becomes Outcome.Failure carrying its
 * throwable. The active and archived lists share one mapping and differ only in the endpoint
 * called and the status stamped on each person.
 */
package ru.cyrodor.gasstations.new_design.data.user.charity

import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.BonusesTransfer
import ru.cyrodor.gasstations.network.services.CharityService
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.CharityRepository
import ru.cyrodor.gasstations.new_design.domain.user.charity.models.CharityPerson

class CharityRepositoryImpl(
    private val service: CharityService
) : SuperRepository(), CharityRepository {

    override suspend fun getActivePersons(): Outcome<List<CharityPerson>> {
        return when (val response = safeApiRequest { request(service.getActivePeople()) }) {
            is ApiResponse.Success -> {
                // Any exception thrown while mapping is returned as Outcome.Failure, so it does
                // not escape the suspend call.
                try {
                    // The status comes from which endpoint was called, not from the payload, so
                    // every person in this list is ACTIVE.
                    val persons = response.data.map { person ->
                        person.toPerson(CharityPerson.Status.ACTIVE)
                    }
                    Outcome.Success(persons)
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun getArchivedPersons(): Outcome<List<CharityPerson>> {
        return when (val response = safeApiRequest { request(service.getArchivePeople()) }) {
            is ApiResponse.Success -> {
                try {
                    // Same mapping as the active list, but each person is stamped ARCHIVE.
                    val persons = response.data.map { person ->
                        person.toPerson(CharityPerson.Status.ARCHIVE)
                    }
                    Outcome.Success(persons)
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun donate(personId: Int, bonuses: Int): Outcome<Unit> {
        // The transfer reply carries no data to map, so a Success reply is reported as Unit.
        return when (val result = safeApiRequest {
            requestEmpty(service.transferBonuses(personId, BonusesTransfer(bonuses)))
        }) {
            is ApiResponse.Success -> Outcome.Success(Unit)
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }
    }

    // Maps the network model to the domain model with the given status
    private fun ru.cyrodor.gasstations.models.charity.CharityPerson.toPerson(
        status: CharityPerson.Status
    ): CharityPerson {
        // Arguments are positional and must follow the constructor's order. Swapping two fields of
        // the same type would compile but silently exchange their values.
        return CharityPerson(
            id,
            startDate,
            endDate,
            firstName,
            lastName,
            middleName,
            birthDate,
            locality,
            collectedAmount,
            requiredAmount,
            diagnosis,
            goal,
            story,
            photos,
            status
        )
    }
}
