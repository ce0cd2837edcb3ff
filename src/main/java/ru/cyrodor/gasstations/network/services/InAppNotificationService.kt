/*
 * Fetches one notification from a full URL given at call time, bypassing the base path.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

import ru.cyrodor.gasstations.models.inAppNotification.NotificationDto

interface InAppNotificationService {

    @GET
    suspend fun getNotification(@Url url: String): Response<NotificationDto>
}
