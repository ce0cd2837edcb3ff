/*
 * Describes the service screen's states: loading, loaded details, or an error whose mutable
 * isObserved flag starts false and takes part in equality.
 */
package ru.cyrodor.gasstations.ui.services.viewModels

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.offers.model.ServiceDetailsUi

sealed class ServiceState {
    data class Data(val serviceDetailsUi: ServiceDetailsUi) : ServiceState()
    data class Error(
        val error: ErrorMessage,
        var isObserved: Boolean = false,
    ) : ServiceState()

    data object IsLoading : ServiceState()
}
