/*
 * Declares the Retrofit endpoints that read and change the current user's privacy settings. getAll
 * fetches every setting at once as a PrivacySettingsDTO. Each toggle is sent on its own as a map
 * from name to boolean. The restricted-users list goes through the typed
 * EnableRestrictedAccessBody instead.
 */
package co.prisator.marcopolo.datalayer.repository.privacySettings

import co.prisator.marcopolo.datalayer.api.models.privacySettings.EnableRestrictedUsersAccessDTO
import co.prisator.marcopolo.datalayer.api.models.privacySettings.PrivacySettingsDTO

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface PrivacySettingsApi {

    @GET("me/settings/privacy")
    suspend fun getAll(): Response<PrivacySettingsDTO>

    @POST("me/settings/activity-notifications")
    suspend fun updateExcludeActivityUpdatesPreference(
        @Body body: Map<String, Boolean>
    ): Response<Unit>

    /**
     * The activity and presence toggles use POST, but this toggle and the restricted-users call
     * use PUT.
     */
    @PUT("me/settings/share_preference")
    suspend fun updateRestrictEveryonePreference(
        @Body body: Map<String, Boolean>
    ): Response<Unit>

    @POST("me/settings/presence")
    suspend fun updateHideActiveTimesPreference(
        @Body body: Map<String, Boolean>
    ): Response<Unit>

    @PUT("me/settings/share_restricted_users")
    suspend fun updateRestrictedUsers(
        @Body body: EnableRestrictedAccessBody
    ): Response<EnableRestrictedUsersAccessDTO>

    /**
     * Moshi writes restrictedUserIds under the JSON key restricted_users, and an empty list is
     * sent as an empty array.
     */
    @JsonClass(generateAdapter = true)
    data class EnableRestrictedAccessBody(
        @Json(name = "restricted_users") val restrictedUserIds: List<String>
    )
}
