/*
 * Declares the Retrofit endpoints for the seconds feature. They cover subscriptions, subscribers,
 * privacy and notification settings, uploads of videos, cards and thumbnails, syncing a
 * publisher's seconds, and deletes. Every call is a suspend function, and most return a Response
 * for the caller to inspect. The three put overloads are told apart by their parameter types, and
 * each sets its own Content-Type header.
 */
package co.prisator.datalayer.seconds.data

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface SecondsApi {

    @GET("seconds/subscriptions/{publisher_xid}")
    suspend fun retrieveSubscription(@Path("publisher_xid") publisherXid: String) : Response<SecondsSubscriptionDTO>

    @PATCH("seconds/subscriptions/{publisher_xid}")
    suspend fun updateSubscriptionSettings(@Path("publisher_xid") publisherXid: String, @Body settings: SubscriptionSettingsDTO) : Response<SecondsSubscriptionDTO>

    @GET("seconds/subscriptions")
    suspend fun retrieveSubscriptions() : Response<SecondsSubscriptionsDTO>

    @GET("me/settings/seconds/privacy")
    suspend fun getPrivacySettings(): Response<SecondsPrivacySettingsWrapperDTO>

    /**
     * The onlyUpdateUnset flag travels as the only_update_unset query parameter beside the JSON
     * body.
     */
    @POST("me/settings/seconds/privacy")
    suspend fun updatePrivacySettings(
        @Body settings: SecondsPrivacySettingsDTO,
        @Query("only_update_unset") onlyUpdateUnset: Boolean
    ): Response<SecondsPrivacySettingsWrapperDTO>

    @GET("seconds/subscribers/{subscriber_xid}")
    suspend fun retrieveSubscriber(
        @Path("subscriber_xid") subscriberXid: String
    ): Response<SecondsSubscriberDTO>

    @GET("seconds/subscribers")
    suspend fun retrieveSubscribers(): Response<SecondsSubscribersDTO>

    @POST("seconds/subscribers")
    suspend fun addSubscribers(
        @Body subscribers: SecondsNewSubscribersDTO
    ): Response<SecondsSubscribersDTO>

    @PATCH("seconds/subscribers")
    suspend fun updateSubscribers(
        @Body subscribers: SecondsSubscriberBatchDTO
    ): Response<SecondsSubscribersDTO>

    @GET("me/settings/seconds/notifications")
    suspend fun getNotificationSettings(): Response<SecondsNotificationSettings>

    @POST("me/settings/seconds/notifications")
    suspend fun updateNotificationSettings(
        @Body settings: SecondsNotificationSettings
    ): Response<SecondsNotificationSettings>

    /**
     * Sends raw video bytes as mp4. When added is null, Retrofit leaves the X-ADDED header out.
     */
    @Headers("Content-Type: video/mp4")
    @PUT("seconds/seconds/{second_id}")
    suspend fun put(
        @Path("second_id") secondXid: String,
        @Header("X-ADDED") added: Long?,
        @Body video: RequestBody
    ): Response<SecondWebService.UploadResult>

    /**
     * Sends the CardDTO as JSON to the card_id path.
     */
    @Headers("Content-Type: application/json")
    @PUT("seconds/cards/{card_id}")
    suspend fun put(
        @Path("card_id") secondXid: String,
        @Body card: CardDTO
    ): Response<SecondWebService.CardUploadResult>

    @Headers("Content-Type: image/jpeg")
    @PUT("videos/{video_xid}/thumbnail")
    suspend fun putVideoThumbnail(
        @Path("video_xid") videoXid: String,
        @Body thumb: RequestBody
    ): Response<SecondWebService.ThumbUploadResult>

    /**
     * Uses the same seconds/seconds/{second_id} path as the video upload, but sends a JSON
     * SecondPonyUploadDTO instead of mp4 bytes and expects a different result type.
     */
    @Headers("Content-Type: application/json")
    @PUT("seconds/seconds/{second_id}")
    suspend fun put(
        @Path("second_id") secondXid: String,
        @Body data: SecondPonyUploadDTO
    ): Response<SecondPonyUploadResult>

    /**
     * The three sync calls share one path and differ only in their query. This one sends limit
     * alone, while the next two add a newer_than or older_than Long bound.
     */
    @GET("seconds/sync/{publisher_id}")
    suspend fun retrieveLatestSeconds(
        @Path("publisher_id") publisherXid: String,
        @Query("limit") limit: Int
    ): Response<SecondsDTO>

    @GET("seconds/sync/{publisher_id}")
    suspend fun retrieveNewerThan(
        @Path("publisher_id") publisherXid: String,
        @Query("newer_than") newerThan: Long,
        @Query("limit") limit: Int
    ): Response<SecondsDTO>

    @GET("seconds/sync/{publisher_id}")
    suspend fun retrieveOlderThan(
        @Path("publisher_id") publisherXid: String,
        @Query("older_than") olderThan: Long,
        @Query("limit") limit: Int
    ): Response<SecondsDTO>

    @GET("seconds/sync/{publisher_id}/seconds/{second_id}")
    suspend fun retrieveSingle(
        @Path("publisher_id") publisherXid: String,
        @Path("second_id") secondXid: String
    ): Response<SecondDTO>

    /**
     * An absolute url replaces the base URL, and the reply body is returned unparsed.
     */
    @GET
    suspend fun getVideo(
        @Url url: String
    ): Response<ResponseBody>

    /**
     * Only the body is returned, so Retrofit throws HttpException on a non-2xx reply instead of
     * handing back a Response.
     */
    @DELETE("seconds/cards/{card_id}")
    suspend fun deleteCard(
        @Path("card_id") cardXid: String
    ): ResponseBody


    @DELETE("seconds/seconds/{second_id}")
    suspend fun delete(
        @Path("second_id") secondXid: String
    ): ResponseBody

}
