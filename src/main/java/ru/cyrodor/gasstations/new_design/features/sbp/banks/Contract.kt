/*
 * Defines the bank-selection screen's MVI contract: the states the screen draws, the events it
 * sends up, and one-shot effects for going on with a chosen bank or showing an error. Screen ties
 * Event and State together through ActionableScreen.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks

import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.sbp.banks.models.SbpBankListItem

internal interface Contract {
	interface State : ru.cyrodor.gasstations.new_design.features.common.mvi.State {
		data object Initial : State
		data object Loading : State
		data object Error : State
		data object Empty : State
		data class Content(
			val banks: List<SbpBankListItem>,
		) : State
	}

	interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
		/**
		 * The screen sends this only after typing pauses for 300 ms, and the query is empty when
		 * the field is cleared.
		 */
		data class SearchQuery(val query: String) : Event
		data class SbpBankSelect(val bank: SbpBank) : Event
		data object ShowAllBanksClick : Event
	}

	interface Effect : SideEffect {
		data class ProceedWithSelectedBank(val bank: SbpBank) : Effect
		data class ShowError(val message: ErrorMessage) : Effect
	}

	interface Screen : ActionableScreen<Event, State>
}
