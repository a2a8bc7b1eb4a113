/*
 * Retrofit endpoints that read and partially update the current user's notification preferences;
 * each returns a Response, so callers must check for success themselves.
 */
package co.prisator.datalayer.notifications.preferencesCenter.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface NotificationPreferencesCenterApi {
    @GET("me/notification-preferences")
    suspend fun getNotificationPreferences(): Response<NotificationPreferencesDTO>

    @PATCH("me/notification-preferences")
    suspend fun patchNotificationPreferences(
        @Body body: Map<String, Boolean>
    ): Response<NotificationPreferencesDTO>

    /**
     * Uses the same route as the Boolean patch, but sends Long-valued fields.
     */
    @PATCH("me/notification-preferences")
    suspend fun patchNotificationPreferencesDoNotDisturb(
        @Body body: Map<String, Long>
    ): Response<NotificationPreferencesDTO>
}
