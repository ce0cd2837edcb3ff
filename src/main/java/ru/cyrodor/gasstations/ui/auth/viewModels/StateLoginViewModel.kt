/*
 * Defines the states of the phone input screen: default, loading, an error message, or a code that
 * was requested, with the phone and auth method it was requested for.
 */
package ru.cyrodor.gasstations.ui.auth.viewModels

import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.common.IViewModelState

/**
 * States of the phone input screen; the counterpart of [StateLoginCodeViewModel].
 */
sealed class StateLoginViewModel : IViewModelState {
    data class Error(val textResource: ErrorMessage) : StateLoginViewModel()
    data object IsLoading : StateLoginViewModel()
    data class SuccessGetCode(val phone: String, val authMethod: AuthMethod) : StateLoginViewModel()
    data object Default : StateLoginViewModel()
}
