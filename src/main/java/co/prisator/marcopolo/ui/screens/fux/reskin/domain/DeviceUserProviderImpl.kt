/*
 * Turns the callback-based device-user lookup in UserUtils into a suspending call: the coroutine
 * suspends until the callback given to completeOnMain delivers the user details, then resumes with
 * them.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import android.content.Context
import co.prisator.marcopolo.utils.UserUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceUserProviderImpl(
    private val context: Context
) : DeviceUserProvider {
    override suspend fun queryDeviceUser(): UserUtils.UserDetails {
        // If the completeOnMain callback never fires, the caller stays suspended; nothing here
        // adds a timeout.
        return suspendCancellableCoroutine { continuation ->
            UserUtils.queryDeviceUser(context)
                .completeOnMain { userDetails ->
                    continuation.resume(userDetails)
                }
        }
    }
}
