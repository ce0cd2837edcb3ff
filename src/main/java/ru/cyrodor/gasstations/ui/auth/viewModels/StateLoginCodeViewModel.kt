/*
 * Lists the states of the login code screen. Error carries a message and IsLoading carries the
 * auth method. Both success states carry the phone and code, but only an existing account adds
 * user authentication info. Default carries no data.
 */
package ru.cyrodor.gasstations.ui.auth.viewModels

import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfo
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.common.IViewModelState

sealed class StateLoginCodeViewModel : IViewModelState {
    data class Error(val textResource: ErrorMessage) : StateLoginCodeViewModel()
    data class IsLoading(val authMethod: AuthMethod) : StateLoginCodeViewModel()
    data class SuccessSendCode(
        val phone: String, val code: String,
        val authUserInfo: UserAuthenticationInfo
    ) : StateLoginCodeViewModel()

    data class SuccessSendCodeNeedRegistration(
        val phone: String,
        val code: String
    ) : StateLoginCodeViewModel()

    data object Default : StateLoginCodeViewModel()
}
