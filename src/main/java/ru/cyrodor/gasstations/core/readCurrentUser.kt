/*
 * Reads the saved user as JSON from the key-value table under user_info and parses it with the
 * shared Moshi instance, running inside LocalStorage's coroutine context.
 */
package ru.cyrodor.gasstations.core

import android.util.Log
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.network.ApiFactory

internal suspend fun readCurrentUser(): User? {
    return withContext(LocalStorage.coroutineContext) {
        val dao = UserDatabase.getInstance().userKVDao()
        val json = dao.getValue("user_info")

        if (json == null) {
            null
        } else {
            // A parse failure is logged at debug level and treated like a missing key, returning
            // null.
            try {
                ApiFactory.moshi.adapter(User::class.java).fromJson(json)
            } catch (e: Throwable) {
                Log.println(Log.DEBUG, "tryToConvertFromJson", e.message ?: "")
                null
            }
        }
    }
}
