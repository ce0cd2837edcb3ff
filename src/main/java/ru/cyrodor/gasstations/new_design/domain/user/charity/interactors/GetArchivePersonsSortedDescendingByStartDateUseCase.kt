/*
 * Loads archived persons and, on success, reorders the list so the latest start date comes first;
 * a failure is returned untouched.
 */
package ru.cyrodor.gasstations.new_design.domain.user.charity.interactors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.CharityRepository
import ru.cyrodor.gasstations.new_design.domain.user.charity.models.CharityPerson

class GetArchivePersonsSortedDescendingByStartDateUseCase(private val repository: CharityRepository) {
    suspend operator fun invoke(): Outcome<List<CharityPerson>> =
        when (val outcome = repository.getArchivedPersons()) {
            is Outcome.Success -> withContext(Dispatchers.Default) {
                // Sorting runs on the Default dispatcher, off the caller's thread;
                // sortedByDescending builds a new stable list, so persons with equal start dates
                // keep repository order.
                Outcome.Success(
                    outcome.value.sortedByDescending(CharityPerson::startDate)
                )
            }
            is Outcome.Failure -> outcome
        }
}
