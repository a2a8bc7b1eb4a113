/*
 * Attaches stored auth or video tokens to outgoing OkHttp requests and renews them when the server
 * rejects a request with an expired or missing token. Interceptors read the current token through
 * the suspend getters. Authenticators start a renewal through refreshAuthToken and then rebuild
 * the failed request with the new token. All of these share one mutex-guarded Deferred, so a
 * renewal already in flight is joined rather than started again.
 *
 * Reads the stored main-API and video tokens from a KeyValueStore. Also returns request copies
 * carrying a Bearer Authorization header or a Pony X-Auth-Token header, and header() replaces any
 * earlier value.
 */
package co.prisator.marcopolo.datalayer.api

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.utils.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal val KeyValueStore.authToken: String?
    get() = getString("HBMX_API_TOKEN")
internal val KeyValueStore.videoAuthToken: String?
    get() = getString("HBMX_VIDEO_API_TOKEN")
@JvmName("readAuthToken")
internal fun getAuthToken(preferences: KeyValueStore): String? = preferences.authToken
@JvmName("readVideoAuthToken")
internal fun getVideoAuthToken(preferences: KeyValueStore): String? = preferences.videoAuthToken
internal fun Request.addingAuthToken(token: String): Request = this
        .newBuilder()
        .header("Authorization", "Bearer $token")
        .build()
internal fun Request.addingPonyAuthToken(videoAuthToken: String): Request = this
        .newBuilder()
        .header("X-Auth-Token", videoAuthToken)
        .build()

/**
 * Transparently handles responses indicating that the `authToken` or
 * `videoToken` needs to be renewed by retrieving new tokens and adding
 * them to subsequent requests.
 *
 * Use [authenticator] or [ponyAuthenticator] to handle expired auth tokens.
 * Use [interceptor] or [ponyInterceptor] to add auth tokens to requests.
 *
 * Simultaneous calls to renew a token are handled only by the first call.
 * All subsequent calls, and calls to get a token meanwhile, wait for the
 * result of the first call.
 */
class AuthManager(
  private val preferences: KeyValueStore = Preferences.getInstance()
) : LogProducer {
  /**
   * Held only long enough to read or swap refreshing, never across the network call, so token
   * readers are not blocked for the whole renewal.
   */
  private val mutex = Mutex()
  /**
   * Non-null exactly while a renewal is running. Every caller that sees it awaits this same
   * result.
   */
  private var refreshing: Deferred<String?>? = null

  /**
   * Return the current `authToken`, awaiting a refresh if necessary.
   */
  suspend fun getAuthToken(): String? {
    // The snapshot is taken under the lock. If no renewal is running, the stored token is returned
    // directly, and that value may be null.
    val r: Deferred<String?>? = mutex.withLock { refreshing }
    return if (r == null) getAuthToken(preferences) else {
      log.trace("Waiting on refreshing=$r")
      r.await()
    }
  }

  /**
   * Return the current `videoToken`, awaiting a refresh if necessary.
   */
  suspend fun getVideoAuthToken(): String? {
    val r: Deferred<String?>? = mutex.withLock { refreshing }
    return if (r == null) getVideoAuthToken(preferences) else {
      log.trace("Waiting on refreshing=$r")
      // The refresh yields the auth token, so read the renewed video token afterwards
      r.await()
      getVideoAuthToken(preferences)
    }
  }

  /**
   * Renew the `authToken` and `videoToken`, awaiting that to complete.
   */
  suspend fun refreshAuthToken(): String? {
    // The null check and the assignment happen inside one lock. Of two concurrent callers, the
    // first creates the Deferred and the second finds it non-null and reuses it.
    val r: Deferred<String?> = mutex.withLock {
      log.trace("Refreshing auth token refreshing=$refreshing")
      if (refreshing == null) {
        // A fresh IO scope has no parent job from the caller, so cancelling one waiting caller
        // does not cancel the renewal that others share.
        refreshing = CoroutineScope(Dispatchers.IO).async {
          try {
            log.trace("Starting refresh old=" + getAuthToken(preferences))
            ApplicationIntf.getRestApi()!!.auth()
          } finally {
            // refreshing is cleared under the lock before the result is produced, so later getters
            // go straight back to reading preferences.
            mutex.withLock {
              log.trace("Done refreshing new=" + getAuthToken(preferences))
              refreshing = null
            }
          }
          return@async getAuthToken(preferences)
        }
      }
      log.trace("Returning deferred token refreshing=$refreshing")
      refreshing!!
    }
    // Awaiting happens outside the lock, letting other callers join the same renewal meanwhile.
    return r.await()
  }

  /**
   * Return a new [okhttp3.Interceptor] that will add the current `authToken`
   * to all requests.
   */
  fun interceptor(): Interceptor = AuthInterceptor(this)

  /**
   * Return a new [okhttp3.Interceptor] that will add the current `videoToken`
   * to all requests.
   */
  fun ponyInterceptor(): Interceptor = PonyAuthInterceptor(this)

  /**
   * Return a new [okhttp3.Authenticator] that will retry requests with the
   * renewed `authToken` if `NOT_AUTHENTICATED` or `API_TOKEN_EXPIRED` are received.
   */
  fun authenticator(): Authenticator =
    HbmxAuthenticator(this) { authManager, request ->
      request.addingAuthToken(runBlocking { authManager.getAuthToken() }!!)
    }

  /**
   * Return a new [okhttp3.Authenticator] that will retry requests with the
   * renewed `videoToken` if `NOT_AUTHENTICATED` or `API_TOKEN_EXPIRED` are received.
   */
  fun ponyAuthenticator(): Authenticator =
    HbmxAuthenticator(this) { authManager, request ->
      request.addingPonyAuthToken(runBlocking { authManager.getVideoAuthToken() }!!)
    }

  class AuthInterceptor(private val authManager: AuthManager) : Interceptor, LogProducer {
    override fun intercept(chain: Interceptor.Chain): Response {
      // Interceptors are synchronous, so runBlocking ties up this OkHttp thread until any running
      // renewal finishes. A null token sends the request without the token.
      val authToken = runBlocking { authManager.getAuthToken() }
      return if (authToken == null) chain.proceed(chain.request()) else {
        chain.proceed(chain.request().addingAuthToken(authToken))
      }
    }
  }

  class PonyAuthInterceptor(private val authManager: AuthManager) : Interceptor, LogProducer {
    override fun intercept(chain: Interceptor.Chain): Response {
      val videoAuthToken = runBlocking { authManager.getVideoAuthToken() }
      return if (videoAuthToken == null) chain.proceed(chain.request()) else {
        chain.proceed(chain.request().addingPonyAuthToken(videoAuthToken))
      }
    }
  }

  class HbmxAuthenticator(
    private val authManager: AuthManager,
    private val setRequestAuthToken: (authManager: AuthManager, request: Request) -> Request
  ) : Authenticator, LogProducer {
    override fun authenticate(route: Route?, response: Response): Request? {
      // A prior response means this request was already a retry. Returning null stops another
      // renewal and lets OkHttp return the failure.
      if (response.priorResponse != null) {
        log.trace("Already retried once with authentication, giving up")
        return null
      }

      // Only these two error codes trigger a renewal. Any other rejection returns null, and the
      // caller receives the original response.
      return when (response.header("X-Error-Code")) {
        "API_TOKEN_EXPIRED", "NOT_AUTHENTICATED" -> {
          val renewedAuthToken: String? = runBlocking {
            log.trace("Refreshing auth token url=" + response.request.url)
            authManager.refreshAuthToken()
          }
          if (renewedAuthToken == null) {
            return null
          }
          log.trace("Using new auth token url=" + response.request.url)
          // The lambda supplied by authenticator or ponyAuthenticator re-reads its own token and
          // adds it to a copy of the original request, so one class serves both token kinds.
          return setRequestAuthToken(authManager, response.request)
        }
        else -> null
      }
    }
  }
}
