/*
 * Retrofit interface for the seconds HTTP endpoints: paging a publisher's seconds by cursor,
 * uploading cards, videos and thumbnails, deleting, and managing subscribers, subscriptions, and
 * notification and privacy settings. Every call is a suspend function. Most return a Retrofit
 * Response that the caller checks for status. The two deletes return a bare ResponseBody, so
 * Retrofit throws HttpException on a non-2xx status. executeRequest and execute in SecondsApiKt
 * turn these two shapes into a Result.
 */
package co.prisator.marcopolo.datalayer.api.sync

import co.prisator.marcopolo.datalayer.api.models.seconds.CardDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondPonyUploadDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsNewSubscribersDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsNotificationSettings
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsPrivacySettingsDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsPrivacySettingsWrapperDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsSubscriberBatchDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsSubscriberDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsSubscribersDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsSubscriptionDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SecondsSubscriptionsDTO
import co.prisator.marcopolo.datalayer.api.models.seconds.SubscriptionSettingsDTO
import co.prisator.marcopolo.datalayer.repository.second.SecondWebService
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

    /**
     * Fetches one second, with both the publisher and the second addressed by xid in the path.
     */
    @GET("seconds/sync/{publisher_id}/seconds/{second_id}")
    suspend fun retrieveSingle(@Path("publisher_id") publisherXid: String,
                               @Path("second_id") secondXid: String): Response<SecondDTO>

    /**
     * Pages forward from the newerThan cursor, and limit caps how many seconds come back. The next
     * two calls use the same path and differ only in the query parameters they send.
     */
    @GET("seconds/sync/{publisher_id}")
    suspend fun retrieveNewerThan(@Path("publisher_id") publisherXid: String,
                                  @Query("newer_than") newerThan: Long,
                                  @Query("limit") limit: Int): Response<SecondsDTO>

    /**
     * Pages backward from the olderThan cursor on the same path.
     */
    @GET("seconds/sync/{publisher_id}")
    suspend fun retrieveOlderThan(@Path("publisher_id") publisherXid: String,
                                  @Query("older_than") olderThan: Long,
                                  @Query("limit") limit: Int): Response<SecondsDTO>

    /**
     * Sends no cursor, so the server picks which seconds count as latest, and limit bounds the
     * page.
     */
    @GET("seconds/sync/{publisher_id}")
    suspend fun retrieveLatestSeconds(@Path("publisher_id") publisherXid: String,
                                      @Query("limit") limit: Int): Response<SecondsDTO>

    /**
     * Three overloads named put target seconds resources, and Kotlin chooses one by argument
     * types. This one sends a card as JSON to the cards path.
     */
    @Headers("Content-Type: application/json")
    @PUT("seconds/cards/{card_id}")
    suspend fun put(@Path("card_id") secondXid: String,
                    @Body card: CardDTO): Response<SecondWebService.CardUploadResult>

    /**
     * Uploads raw MP4 bytes. When added is null, Retrofit leaves the X-ADDED header out rather
     * than sending an empty value.
     */
    @Headers("Content-Type: video/mp4")
    @PUT("seconds/seconds/{second_id}")
    suspend fun put(@Path("second_id") secondXid: String,
                    @Header("X-ADDED") added: Long?,
                    @Body video: RequestBody): Response<SecondWebService.UploadResult>

    /**
     * The thumbnail is keyed by the video xid under the videos path, not by the second xid.
     */
    @Headers("Content-Type: image/jpeg")
    @PUT("videos/{video_xid}/thumbnail")
    suspend fun putVideoThumbnail(@Path("video_xid") videoXid: String,
                          @Body thumb: RequestBody): Response<SecondWebService.ThumbUploadResult>

    /**
     * Uses the same path as the MP4 put but sends a JSON body, and the fixed Content-Type header
     * tells the server which form it receives. The reply parses as SecondPonyUploadResult.
     */
    @Headers("Content-Type: application/json")
    @PUT("seconds/seconds/{second_id}")
    suspend fun put(@Path("second_id") secondXid: String,
                    @Body data: SecondPonyUploadDTO): Response<SecondPonyUploadResult>

    @GET
    suspend fun getVideo(@Url url: String): Response<ResponseBody>

    /**
     * Returns the body directly, so a failing status throws instead of arriving in a Response.
     */
    @DELETE("seconds/cards/{card_id}")
    suspend fun deleteCard(@Path("card_id") cardXid: String): ResponseBody

    /**
     * Like deleteCard, a non-2xx status throws HttpException, which is why callers wrap it with
     * execute.
     */
    @DELETE("seconds/seconds/{second_id}")
    suspend fun delete(@Path("second_id") secondXid: String): ResponseBody

    /**
     *
     * Subscribers
     *
     */
    @GET("seconds/subscribers/{subscriber_xid}")
    suspend fun retrieveSubscriber(@Path("subscriber_xid") subscriberXid: String): Response<SecondsSubscriberDTO>

    /**
     * Lists every subscriber and takes no parameters.
     */
    @GET("seconds/subscribers")
    suspend fun retrieveSubscribers(): Response<SecondsSubscribersDTO>

    /**
     * Adds several subscribers in one POST, and the reply parses as a subscriber list.
     */
    @POST("seconds/subscribers")
    suspend fun addSubscribers(@Body subscribers: SecondsNewSubscribersDTO): Response<SecondsSubscribersDTO>

    /**
     * PATCH applies a batch of subscriber changes in one request.
     */
    @PATCH("seconds/subscribers")
    suspend fun updateSubscribers(@Body subscribers: SecondsSubscriberBatchDTO): Response<SecondsSubscribersDTO>

    /**
     *
     * Subscriptions
     *
     */
    @GET("seconds/subscriptions/{publisher_xid}")
    suspend fun retrieveSubscription(@Path("publisher_xid") publisherXid: String): Response<SecondsSubscriptionDTO>

    @GET("seconds/subscriptions")
    suspend fun retrieveSubscriptions(): Response<SecondsSubscriptionsDTO>

    /**
     * PATCH changes the settings of one subscription, picked by the publisher xid, and returns
     * that subscription.
     */
    @PATCH("seconds/subscriptions/{publisher_xid}")
    suspend fun updateSubscriptionSettings(@Path("publisher_xid") publisherXid: String,
                                           @Body settings: SubscriptionSettingsDTO): Response<SecondsSubscriptionDTO>

    /**
     *
     * Notification Settings
     *
     */
    @GET("me/settings/seconds/notifications")
    suspend fun getNotificationSettings(): Response<SecondsNotificationSettings>

    /**
     * Settings updates use POST with the whole settings object, and the reply parses as the same
     * type.
     */
    @POST("me/settings/seconds/notifications")
    suspend fun updateNotificationSettings(@Body settings: SecondsNotificationSettings): Response<SecondsNotificationSettings>

    /**
     *
     * Privacy Settings
     *
     */
    @GET("me/settings/seconds/privacy")
    suspend fun getPrivacySettings(): Response<SecondsPrivacySettingsWrapperDTO>

    /**
     * only_update_unset travels as a query flag next to the JSON body and is always sent, as
     * either true or false.
     */
    @POST("me/settings/seconds/privacy")
    suspend fun updatePrivacySettings(@Body settings: SecondsPrivacySettingsDTO,
                                      @Query("only_update_unset") onlyUpdateUnset: Boolean,
    ): Response<SecondsPrivacySettingsWrapperDTO>
}
