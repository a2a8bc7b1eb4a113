/*
 * Declares Retrofit suspend endpoints that read and partially update the user's notification
 * preferences at one path. Each call returns the full NotificationPreferencesDTO inside a
 * Response, so callers can check the HTTP status before reading the body.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface NotificationPreferencesCenterApi {

    @GET("me/notification-preferences")
    suspend fun getNotificationPreferences(): Response<NotificationPreferencesDTO>

    @PATCH("me/notification-preferences")
    suspend fun patchNotificationPreferences(
        @Body
        body: Map<String, Boolean?>,
    ): Response<NotificationPreferencesDTO>

    /**
     * Uses the same PATCH path as above, but sends Long values for fields that are not simple
     * on/off flags.
     */
    @PATCH("me/notification-preferences")
    suspend fun patchNotificationPreferencesDoNotDisturb(
        @Body
        body: Map<String, Long>,
    ): Response<NotificationPreferencesDTO>
}
