package co.prisator.datalayer.api

import co.prisator.hbmx.KeyValueStore
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** Encapsulates the auth handling for backend API calls. **/
class AuthManager(
    val preferences: KeyValueStore
) {
  fun authenticator(): Authenticator = HbmxAuthenticator()
  fun interceptor(): Interceptor = HbmxInterceptor()
  fun ponyAuthenticator(): Authenticator = HbmxPonyAuthenticator()
  fun ponyInterceptor(): Interceptor = HbmxPonyInterceptor()

  /**
   * Unlike getAuthToken, an empty stored value is returned as is instead of being mapped to null.
   */
  fun getToken(): String =
      preferences.getString(ApiConstants.API_TOKEN)

  /** Retrieves an auth token from the preference store if it exists. **/
  fun getAuthToken(): String? {
    val token = preferences.getString(ApiConstants.API_TOKEN)
    // An empty stored string counts as no token.
    if (token.isEmpty()) {
      return null
    }
    return token
  }

  suspend fun getVideoAuthToken(): String? {
    val preferences = preferences
    val token = preferences.getString(ApiConstants.VIDEO_API_TOKEN)
    if (token.isEmpty()) {
      return null
    }
    return token
  }

  /**
   * Returning null tells OkHttp not to retry, so a 401 reaches the caller unchanged.
   */
  internal inner class HbmxAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
      // No re-authentication is attempted.
      return null
    }
  }

  internal inner class HbmxInterceptor : Interceptor {
    /**
     * The token is read from the store on every request, so a newly saved token applies without
     * rebuilding the client. An empty token is still sent as "Bearer " with nothing after.
     */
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
     * As with HbmxAuthenticator, no retry is made and the 401 is returned to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? =
        null
  }

  internal inner class HbmxPonyInterceptor : Interceptor {
    override fun intercept(chain: Chain): Response =
        chain.request().addingPonyAuthToken(ponyAuthToken)
            .let { chain.proceed(it) }
  }

  /**
   * This is read on each access, so later requests pick up token changes.
   */
  private val ponyAuthToken: String
    get() = preferences.videoAuthToken
}

private val KeyValueStore.authToken: String get() = getString(ApiConstants.API_TOKEN)
private val KeyValueStore.videoAuthToken: String get() = getString(ApiConstants.VIDEO_API_TOKEN)

/**
 * header() replaces any existing Authorization header instead of adding a second one.
 */
private fun Request.addingAuthToken(token: String) =
    newBuilder()
        .header("Authorization", "Bearer $token")
        .build()

/**
 * The video token goes in X-Auth-Token, not Authorization.
 */
private fun Request.addingPonyAuthToken(videoAuthToken: String) =
    newBuilder()
        .header(PonyApiUtils.authTokenHeader, videoAuthToken)
        .build()
