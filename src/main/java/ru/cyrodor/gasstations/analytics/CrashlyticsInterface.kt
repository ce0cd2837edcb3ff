/*
 * Contract for a crash reporter that is tagged with a user id and two device ids, stored under the
 * key names below.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.GSApplication

interface CrashlyticsInterface {

    fun initialise(application: GSApplication)

    fun setUserId(userId: String)

    fun setDeviceId(deviceId: String, deviceUuid: String)

    companion object {

        const val deviceIdKey = "deviceId"

        const val deviceUuidKey = "deviceUuid"
    }
}
