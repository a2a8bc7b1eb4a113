/*
 * Retrofit declarations for the current user's privacy settings. One GET returns all settings as
 * PrivacySettingsDTO, and each toggle is sent to its own endpoint as a map body of nullable
 * Booleans, five by POST and one by PUT. Only the restricted-users update takes a typed body and
 * returns the resulting list.
 */
package co.prisator.datalayer.settings.privacy.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface PrivacySettingsApi {

    /**
     * Wrapping results in Response leaves HTTP status checks to callers, so non-2xx replies are
     * not thrown as exceptions.
     */
    @GET("me/settings/privacy")
    suspend fun getAll(): Response<PrivacySettingsDTO>

    @POST("me/settings/activity-notifications")
    suspend fun updateExcludeActivityUpdatesPreference(@Body body: Map<String, Boolean?>): Response<Unit>

    @PUT("me/settings/share_preference")
    suspend fun updateRestrictEveryonePreference(@Body body: Map<String, Boolean?>): Response<Unit>

    @PUT("me/settings/share_restricted_users")
    suspend fun updateRestrictedUsers(@Body body: EnableRestrictedAccessBody): Response<EnableRestrictedUsersAccessDTO>

    @POST("me/settings/transcript-disabled")
    suspend fun updateTranscriptOptOutPreference(@Body body: Map<String, Boolean?>): Response<Unit>

    @POST("me/settings/data-sharing-opt-out")
    suspend fun updateDataSharingOptOutPreference(@Body body: Map<String, Boolean?>): Response<Unit>

    @POST("me/settings/closed-captions")
    suspend fun updateClosedCaptionsPreference(@Body body: Map<String, Boolean?>): Response<Unit>

    @POST("me/settings/presence")
    suspend fun updateHideActiveTimesPreference(@Body body: Map<String, Boolean?>): Response<Unit>

    /**
     * Same JSON shape as EnableRestrictedUsersAccessDTO, but kept as a separate request type.
     */
    @JsonClass(generateAdapter = true)
    data class EnableRestrictedAccessBody(
        @Json(name = "restricted_users") val restrictedUserIds: List<String>
    )
}
