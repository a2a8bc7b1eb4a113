/*
 * Builds the Retrofit services for the main API and for the regional video hosts, and creates
 * every client and service lazily on first access. Two OkHttp clients share one disk cache and one
 * AuthManager. The main client attaches the bearer auth token, and the video client attaches the
 * video auth token. ponyApiForVideoXid derives a region from a video xid and reuses one PonyApi
 * per region. The Dev flavor also logs full request and response bodies.
 */
package co.prisator.datalayer.api

import co.prisator.datalayer.api.adapters.AlbumPrivacyAdapter
import co.prisator.datalayer.api.adapters.CardColorAdapter
import co.prisator.datalayer.api.adapters.EpochSecondsAdapter
import co.prisator.datalayer.conversation.data.ConversationApi
import co.prisator.datalayer.notifications.preferencesCenter.data.NotificationPreferencesCenterApi
import co.prisator.datalayer.seconds.data.SecondsApi
import co.prisator.datalayer.settings.privacy.data.PrivacySettingsApi
import co.prisator.datalayer.storageHub.data.StorageHubApi
import co.prisator.datalayer.testDrives.data.TestDriveApi
import co.prisator.datalayer.whatsappVerification.data.WhatsAppCountryConfigApi
import co.prisator.hbmx.KeyValueStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClient(
  val buildFlavor: BuildFlavor,
  cacheDir: File,
  private val preferences: KeyValueStore
) : PonyApiFactory {

  /**
   * url is the main base URL given to Retrofit, so it must end in "/". The Dev/Prod choice also
   * turns on body logging in buildHttpClient and selects the dev or prod video host in
   * PonyApiUtils.ponyBaseUrlForRegion.
   */
  sealed class BuildFlavor(val url: String) {
    data class Dev(val urlString: String) : BuildFlavor(urlString)
    data class Prod(val urlString: String) : BuildFlavor(urlString)
  }

  /**
   * Maps a region suffix, such as "va" for "abc.va", to its PonyApi, so each region's Retrofit
   * instance is built once.
   */
  private val ponyClientsByRegion: MutableMap<String, PonyApi> = mutableMapOf()

  /**
   * Max size is 10 * 1024 * 1024 = 10,485,760 bytes, and both OkHttp clients write into this one
   * cache.
   */
  private val cache: Cache by lazy { Cache(cacheDir, 10 * 1024 * 1024) }

  val authManager: AuthManager by lazy { AuthManager(preferences) }

  /**
   * The main API client refreshes through AuthManager when a response reports an expired token or
   * a missing login.
   */
  private val okHttpClient: OkHttpClient by lazy {
    buildHttpClient(authManager.authenticator(), authManager.interceptor())
  }

  /**
   * The video-host client sends the video token in X-Auth-Token rather than the bearer
   * Authorization header.
   */
  private val okHttpPonyClient: OkHttpClient by lazy {
    buildHttpClient(authManager.ponyAuthenticator(), authManager.ponyInterceptor())
  }

  /**
   * Every service property below is created from this one instance, so they share its base URL,
   * converters and okHttpClient.
   */
  val retrofit: Retrofit by lazy {
    buildRetrofit(buildFlavor.url, okHttpClient)
  }

  val secondsApi: SecondsApi by lazy { retrofit.create(SecondsApi::class.java) }
  val testDriveApi: TestDriveApi by lazy { retrofit.create(TestDriveApi::class.java) }
  val privacySettingsApi: PrivacySettingsApi by lazy { retrofit.create(PrivacySettingsApi::class.java) }
  val storageHubApi: StorageHubApi by lazy { retrofit.create(StorageHubApi::class.java) }
  val conversationApi: ConversationApi by lazy { retrofit.create(ConversationApi::class.java) }
  val notificationPreferencesCenterApi by lazy {
    retrofit.create(NotificationPreferencesCenterApi::class.java)
  }
  val whatsAppCountryConfigApi: WhatsAppCountryConfigApi by lazy {
    retrofit.create(WhatsAppCountryConfigApi::class.java)
  }

  /**
   * The region is the text after the last "." in the xid: "a.b.va" gives "va", and an xid with no
   * dot is used whole as its region. getOrPut builds the client only the first time that region is
   * seen.
   */
  override fun ponyApiForVideoXid(videoXid: String): PonyApi {
    val region = PonyApiUtils.ponyRegionForVideo(videoXid)

    return ponyClientsByRegion.getOrPut(region) {
      val baseUrl = PonyApiUtils.ponyBaseUrlForRegion(region, this)

      buildRetrofit(baseUrl, okHttpPonyClient)
        .create(PonyApi::class.java)
    }
  }

  /**
   * Adapters added with add are consulted before the reflective KotlinJsonAdapterFactory added
   * with addLast, so the custom epoch, card color and album privacy adapters win for their types.
   */
  private fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(httpClient)
      .addConverterFactory(
        MoshiConverterFactory.create(
          Moshi.Builder()
            .add(EpochSecondsAdapter())
            .add(CardColorAdapter())
            .add(AlbumPrivacyAdapter())
            .addLast(KotlinJsonAdapterFactory())
            .build()
        )
      ).build()
  }

  /**
   * Interceptors run in the order added, so the logging interceptor sees the request after the
   * auth header is attached.
   */
  private fun buildHttpClient(
    authenticator: Authenticator,
    authInterceptor: Interceptor
  ): OkHttpClient {
    val builder = OkHttpClient.Builder()
      .cache(cache)
      .authenticator(authenticator)
      .addInterceptor(authInterceptor)

    // BODY level logs headers and full bodies, including auth headers.
    if (buildFlavor is BuildFlavor.Dev) {
      val interceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
      }
      builder.addInterceptor(interceptor)
    }
    return builder.build()
  }
}
