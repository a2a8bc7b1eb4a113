/*
 * Supplies stored tokens to OkHttp interceptors and authenticators and coordinates token refresh.
 * Interceptors attach the current token, waiting first on any refresh in flight, as a Bearer
 * Authorization header or as the video X-Auth-Token header. When OkHttp hands a failed response to
 * an authenticator and its X-Error-Code is API_TOKEN_EXPIRED or NOT_AUTHENTICATED,
 * refreshAuthToken runs ApplicationIntf.getRestApi().auth(). One Deferred is shared by every
 * concurrent caller of that refresh, and the request is retried once with the new token. An empty
 * stored token counts as no token.
 */
package co.prisator.datalayer.api

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** Encapsulates the auth handling for backend API calls. **/
class AuthManager(
    val preferences: KeyValueStore
) : LogProducer {
    /**
     * The lock guards only reads and writes of refreshing and is never held while auth() runs.
     */
    private val mutex = Mutex()
    /**
     * Non-null only while a refresh is in flight, and cleared in the refresh's finally block.
     */
    private var refreshing: Deferred<String?>? = null

    /**
     * With no refresh in flight this returns the stored token, or null. Otherwise it returns the
     * refresh's result, which is the token re-read after auth(), and await rethrows if auth()
     * failed.
     */
    suspend fun getAuthToken(): String? {
        val deferred = mutex.withLock { refreshing } ?: return preferences.getAuthToken()
        log.trace("Waiting on refreshing=$deferred")
        return deferred.await()
    }

    /**
     * The refresh's result is the main token, so the wait only orders this read after auth(), and
     * the video token is then re-read from preferences.
     */
    suspend fun getVideoAuthToken(): String? {
        val deferred = mutex.withLock { refreshing } ?: return preferences.getVideoAuthToken()
        log.trace("Waiting on refreshing=$deferred")
        deferred.await()
        return preferences.getVideoAuthToken()
    }

    /**
     * The lock is released before await. The refresh's finally block must take the same
     * non-reentrant mutex, so awaiting inside withLock would deadlock.
     */
    suspend fun refreshAuthToken(): String? {
        return mutex.withLock {
            log.trace("Refreshing auth token refreshing=$refreshing")
            // A single refresh is shared by all callers until it completes
            (refreshing ?: run {
                // The refresh runs in its own scope, so cancelling one waiting caller does not
                // cancel the refresh shared by the others.
                val deferred = CoroutineScope(Dispatchers.IO).async {
                    log.trace("Starting refresh")

                    try {
                        // If getRestApi() returns null, !! throws and the Deferred fails for every
                        // waiter.
                        ApplicationIntf.getRestApi()!!.auth()
                    } finally {
                        // Clearing under the lock once auth() has returned or thrown means the next
                        // refreshAuthToken() starts a new refresh instead of reusing this finished
                        // one.
                        mutex.withLock {
                            log.trace("Done refreshing")
                            refreshing = null
                        }
                    }

                    // Read after auth() returns, and null if auth() left no token stored.
                    preferences.getAuthToken()
                }
                // Set before this caller leaves the lock. The async body's finally needs the same
                // lock, so it cannot clear refreshing before this assignment even if it finishes
                // first.
                refreshing = deferred

                deferred
            })
                .also { log.trace("Returning deferred token refreshing=$it") }
        }
            .await()
    }

    fun interceptor(): Interceptor {
        return AuthInterceptor(this)
    }

    internal class AuthInterceptor(private val authManager: AuthManager) : Interceptor, LogProducer {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // runBlocking holds the OkHttp thread while a refresh is in flight. With no stored
            // token, the request goes out unchanged.
            val authToken = runBlocking { authManager.getAuthToken() } ?: return chain.proceed(chain.request())
            val request = chain.request().addingAuthToken(authToken)
            return chain.proceed(request)
        }
    }

    fun ponyInterceptor(): Interceptor {
        return PonyAuthInterceptor(this)
    }

    internal class PonyAuthInterceptor(private val authManager: AuthManager) : Interceptor, LogProducer {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Same as AuthInterceptor, but it waits for the video token and puts it in
            // X-Auth-Token.
            val authToken = runBlocking { authManager.getVideoAuthToken() } ?: return chain.proceed(chain.request())
            val request = chain.request().addingPonyAuthToken(authToken)
            return chain.proceed(request)
        }
    }

    /**
     * Runs after a successful refresh. The !! throws NullPointerException if no main token is
     * stored at that point.
     */
    fun authenticator(): Authenticator {
        return HbmxAuthenticator(this) { authManager, request ->
            request.addingAuthToken(runBlocking { authManager.getAuthToken()!! })
        }
    }

    /**
     * The refresh always renews through auth() and checks only the main token. This lambda then
     * reads the video token, and !! throws if that one is empty.
     */
    fun ponyAuthenticator(): Authenticator {
        return HbmxAuthenticator(this) { authManager, request ->
            request.addingPonyAuthToken(runBlocking { authManager.getVideoAuthToken()!! })
        }
    }

    /**
     * setRequestAuthToken decides which header carries the renewed token, so one class serves both
     * clients.
     */
    internal class HbmxAuthenticator(private val authManager: AuthManager, private val setRequestAuthToken: (AuthManager, Request) -> Request) : Authenticator, LogProducer {

        @Throws(InterruptedException::class)
        override fun authenticate(route: Route?, response: Response): Request? {
            // A prior response means this one already came from a retry or redirect, so returning
            // null caps the authentication retries at one.
            if (response.priorResponse != null) {
                log.trace("Already retried once with authentication, giving up")
                return null
            }

            // Any other error code, or no header at all, returns null, and the failed response
            // reaches the caller.
            when (response.header("X-Error-Code")) {
                "API_TOKEN_EXPIRED",
                "NOT_AUTHENTICATED",
                -> {
                    val token = runBlocking {
                        log.trace("Refreshing auth token url=${response.request.url}")
                        authManager.refreshAuthToken()
                    }

                    // A null token means the refresh left no main token stored, so the request is
                    // not retried.
                    if (token == null) {
                        return null
                    }
                    else {
                        log.trace("Using new auth token url=${response.request.url}")
                        // The retried request is the failed one with its token header replaced.
                        return setRequestAuthToken(authManager, response.request)
                    }
                }

                else -> return null
            }
        }
    }

  /**
   * Returns "" when no token is stored.
   */
  fun getToken(): String =
      preferences.getString(ApiConstants.API_TOKEN) ?: ""

  /**
   * Unlike AuthInterceptor, this reads preferences directly, ignores any refresh in progress, and
   * always sets the header, even as "Bearer " with an empty token.
   */
  internal inner class HbmxInterceptor : Interceptor {
    override fun intercept(chain: Chain): Response {
      // Injects the stored auth token into every outgoing request.
      val request: Request = chain.request().addingAuthToken(preferences.authToken)
      return chain.proceed(request)
    }
  }

  /**
   * Start of Pony authenticator and interceptors
   */

  internal inner class HbmxPonyAuthenticator : Authenticator {
    /**
     * No retry is made and the 401 is returned to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? =
        null
  }

  /**
   * This always sets X-Auth-Token, with an empty value when no video token is stored, and does not
   * wait on a refresh.
   */
  internal inner class HbmxPonyInterceptor : Interceptor {
    override fun intercept(chain: Chain): Response =
        chain.request().addingPonyAuthToken(ponyAuthToken)
            .let { chain.proceed(it) }
  }

  private val ponyAuthToken: String
    get() = preferences.videoAuthToken
}

/**
 * A missing key reads as "", which getAuthToken and getVideoAuthToken turn into null.
 */
private val KeyValueStore.authToken: String get() = getString(ApiConstants.API_TOKEN) ?: ""
private val KeyValueStore.videoAuthToken: String get() = getString(ApiConstants.VIDEO_API_TOKEN) ?: ""

/**
 * The stored token, or null when none (or an empty one) is stored.
 */
@JvmName("storedAuthToken")
private fun KeyValueStore.getAuthToken(): String? = authToken.ifEmpty { null }
/**
 * On the JVM, the getter of the authToken extension property is already
 * getAuthToken(KeyValueStore), so these functions need distinct JVM names to avoid a signature
 * clash.
 */
@JvmName("storedVideoAuthToken")
private fun KeyValueStore.getVideoAuthToken(): String? = videoAuthToken.ifEmpty { null }

/**
 * header() replaces any earlier Authorization value, so a retried request carries only the new
 * token.
 */
private fun Request.addingAuthToken(token: String) =
    newBuilder()
        .header("Authorization", "Bearer $token")
        .build()

/**
 * The video token is sent raw in X-Auth-Token, with no Bearer prefix.
 */
private fun Request.addingPonyAuthToken(videoAuthToken: String) =
    newBuilder()
        .header(PonyApiUtils.authTokenHeader, videoAuthToken)
        .build()
