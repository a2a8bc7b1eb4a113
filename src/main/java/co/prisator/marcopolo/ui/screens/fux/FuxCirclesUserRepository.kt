/*
 * Saves whether the signed-in user is a Circles user, taken from the registration verification
 * response, and reads that flag back from the key-value store.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.VerifyRegistrationResponse

class FuxCirclesUserRepository(private val preferences: KeyValueStore) : LogProducer {
    fun parseAndStoreCirclesUserData(response: VerifyRegistrationResponse) {
        // A null flag leaves the previously stored value untouched.
        response.isCirclesUser?.let {
            preferences.setBoolean(CURRENT_USER_LOGGED_IN_AS_CIRCLES_USER, it)
        }
    }

    fun getCurrentUserLoggedInAsCirclesUser(): Boolean {
        // Returns false if the flag was never stored.
        return preferences.getBoolean(CURRENT_USER_LOGGED_IN_AS_CIRCLES_USER, false)
    }

    companion object {
        private const val CURRENT_USER_LOGGED_IN_AS_CIRCLES_USER =
            "CURRENT_USER_LOGGED_IN_AS_CIRCLES_USER"
    }
}
