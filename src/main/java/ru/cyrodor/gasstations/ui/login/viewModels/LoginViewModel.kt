/*
 * Prefills phone from Core.lastLogin and resets loginState to LoginDataState.Data on clearing.
 */
package ru.cyrodor.gasstations.ui.login.viewModels

import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.LoginManager.LoginDataState

class LoginViewModel : LoginSuperViewModel() {
    override fun onCleared() {
        super.onCleared()
        loginState.postValue(LoginDataState.Data)
    }

    fun setInitialLoginData() {
        // Null or empty phone both pass; a typed number is kept.
        if (phone.value?.isEmpty() != false) {
            phone.postValue(Core.lastLogin)
        }
    }
}
