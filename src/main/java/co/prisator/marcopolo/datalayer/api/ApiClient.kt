/*
 * Builds and hands out the app's Retrofit services, each created on first access and reused
 * afterwards. Two OkHttp clients share one disk cache and differ only in the authenticator and
 * interceptor that authManager supplies. The main client backs a single Retrofit whose base URL
 * depends on the build flavor, and every service property is created from it. Pony video calls go
 * through ponyApiForVideoXid instead, which maps a video xid to a region and keeps one PonyApi per
 * region, built on the Pony client.
 */
package co.prisator.marcopolo.datalayer.api

import co.prisator.hbmx.BuildFlavor
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.api.adapter.AlbumPrivacyAdapter
import co.prisator.marcopolo.datalayer.api.adapter.CardColorAdapter
import co.prisator.marcopolo.datalayer.api.adapter.EpochSecondsAdapter
import co.prisator.marcopolo.datalayer.api.sync.SecondsApi
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationApi
import co.prisator.marcopolo.datalayer.repository.privacySettings.PrivacySettingsApi
import co.prisator.marcopolo.datalayer.repository.storageHub.StorageHubApi
import co.prisator.marcopolo.datalayer.repository.testDrive.TestDriveApi
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.data.NotificationPreferencesCenterApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiClient : PonyApiFactory {
    // one client per pony region
    private val ponyClientsByRegion = mutableMapOf<String, PonyApi>()

    private val cache by lazy {
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB), and the L makes it a Long; buildHttpClient
        // gives this one instance to both clients, so they share the space.
        val cacheSize = 10 * 1024 * 1024L // in bytes
        Cache(MPApplication.getInstance().applicationContext.cacheDir, cacheSize)
    }

    /**
     * Created once and shared by both HTTP clients, which take their auth pairs from it.
     */
    val authManager by lazy { AuthManager() }

    // internal - when used to build apis, prefer using retrofit.create(:my-api:)
    internal val okHttpClient by lazy { buildHttpClient(authManager.authenticator(), authManager.interceptor()) }
    // auth and headers to work with Pony service
    private val okHttpPonyClient by lazy { buildHttpClient(authManager.ponyAuthenticator(), authManager.ponyInterceptor()) }

    // when used to build apis, prefer using retrofit.create(:my-api:)
    val retrofit by lazy { buildRetrofit(
            baseUrl = MPApplication.getInstance()
                .environment!!
                .let { if (it.buildFlavor == BuildFlavor.PROD) "https://service.example/api/v4/" else "https://dev.service.example/api/v4/" }
                .let { System.getProperty("api.base.url", it) }, // the address that the system property names, if set
            httpClient = okHttpClient
    ) }

    /**
     * All of these share retrofit, so they use its flavor-chosen base URL and okHttpClient; the
     * first access needs MPApplication's environment to be set, or the !! throws.
     */
    val secondsApi: SecondsApi by lazy { retrofit.create(SecondsApi::class.java) }
    val testDriveApi: TestDriveApi by lazy { retrofit.create(TestDriveApi::class.java) }
    val userApi: PrivacySettingsApi by lazy { retrofit.create(PrivacySettingsApi::class.java) }
    val storageHubApi: StorageHubApi by lazy { retrofit.create(StorageHubApi::class.java) }
    val conversationApi: ConversationApi by lazy { retrofit.create(ConversationApi::class.java) }
    val notificationPreferencesCenterApi by lazy { retrofit.create(NotificationPreferencesCenterApi::class.java) }

    /**
     * On a cache miss this builds a new Retrofit for the region's base URL on okHttpPonyClient and
     * stores the result. For example, two xids that map to the same region get the same PonyApi
     * instance.
     */
    override fun ponyApiForVideoXid(videoXid: String): PonyApi {
        val region = PonyApiUtils.ponyRegionForVideo(videoXid)
        return synchronized(ponyClientsByRegion) { ponyClientsByRegion[region] ?: run {
            val newApi = buildRetrofit(PonyApiUtils.ponyBaseUrlForRegion(region), okHttpPonyClient)
                    .create(PonyApi::class.java)
            ponyClientsByRegion[region] = newApi
            newApi
        } }
    }

    /**
     * Moshi tries adapters in the order they were added, so the three custom adapters handle their
     * types first. addLast keeps KotlinJsonAdapterFactory as the fallback for every other type.
     */
    internal fun buildRetrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(
                            MoshiConverterFactory.create(Moshi.Builder()
                                    .add(EpochSecondsAdapter())
                                    .add(CardColorAdapter())
                                    .add(AlbumPrivacyAdapter())
                                    .addLast(KotlinJsonAdapterFactory())
                                    .build()))
                    .build()

    /**
     * Application interceptors run in the order they are added, so the logger sees each request
     * after the auth interceptor has changed it. The authenticator is called by OkHttp when a
     * response asks for authentication.
     */
    internal fun buildHttpClient(authenticator: Authenticator, authInterceptor: Interceptor) =
            OkHttpClient.Builder()
                    .cache(cache)
                    .authenticator(authenticator)
                    .addInterceptor(authInterceptor)
                    .apply {
                        // Full bodies are logged only when the app reports a dev environment.
                        if (MPApplication.getInstance().isDev()) {
                            addInterceptor(HttpLoggingInterceptor()
                                    .apply { level = HttpLoggingInterceptor.Level.BODY })
                        }
                    }
                    .build()
}
