/*
 * Supplies a per-install platform user token kept in the given SharedPreferences under
 * PREFERENCES_KEY. The lazy property runs once per manager: it reuses a stored token, or creates
 * one with makeSxid and saves it with an asynchronous apply before returning it.
 */
package co.prisator.hbmx

import android.content.SharedPreferences
import org.slf4j.LoggerFactory

class PlatformUserTokenManager(private val sharedPrefs: SharedPreferences) {
    private val log = LoggerFactory.getLogger(PlatformUserTokenManager::class.java)

    val platformUserToken by lazy {
        if (sharedPrefs.contains(PREFERENCES_KEY)) {
            val exisitingToken = sharedPrefs.getString(PREFERENCES_KEY, "")!!
            log.info("Using existing platform user token: $exisitingToken")
            exisitingToken
        } else {
            val newToken = makeSxid()
            with(sharedPrefs.edit()) {
                log.info("Using new platform user token: $newToken")
                putString(PREFERENCES_KEY, newToken)
                apply()
            }
            newToken
        }
    }
}
