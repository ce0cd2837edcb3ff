/*
 * Declares phone-based authentication: requesting a one-time code by SMS or incoming call, logging
 * in with that code, and logging out. It also reports session state both as a Flow and
 * synchronously, and exposes the AuthConfig that sets code lengths and timings.
 */
package ru.cyrodor.gasstations.new_design.domain.auth

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.domain.auth.models.AuthConfig
import ru.cyrodor.gasstations.new_design.domain.auth.models.AuthOutcome
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

interface AuthRepository {
    val config: AuthConfig

    suspend fun requestCode(phone: String, method: Method): Outcome<Unit>
    suspend fun login(phone: String, code: String, method: Method): AuthOutcome
    suspend fun logout(): Outcome<Unit>

    fun observeUserSession(): Flow<Boolean>
    fun isLoggedIn(): Boolean
}
