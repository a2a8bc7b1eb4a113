/*
 * Holds one channel's share link in a state flow, loaded from the user manager at construction and
 * reloaded when a change notification arrives or a reset succeeds. Reset revokes the link on the
 * given dispatcher and reports failure through a Result. Callers read the link through the flow or
 * with a share-method attribute attached.
 */
package co.prisator.invites

import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.invites.experiments.InvitesFeatureManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UserManagerShareLinkDispenser(
    private val channel: ShareLinkChannel,
    private val userManager: UserManagerIntf,
    private val featureManager: InvitesFeatureManager,
    private val coroutineDispenser: CoroutineDispatcher = Dispatchers.Default
) : ShareLinkDispenser, OnShareLinkChangeListener {

    private val _shareLink: MutableStateFlow<String?> = MutableStateFlow(null)
    override val shareLink: StateFlow<String?> by lazy {
        _shareLink
    }

    init {
        // The first read happens synchronously on the constructing thread, so the flow may hold a
        // link before any collector subscribes.
        fetchShareLink()
    }

    private fun fetchShareLink() {
        _shareLink.value = userManager.getShareLink(channel)
    }

    override suspend fun reset(): Result<Unit> {
        return runCatching {
            withContext(coroutineDispenser) {
                val status = userManager.revokeShareLink(channel)

                // A null status means the revoke succeeded, so the new link is read back.
                if (status == null) {
                    // Success!
                    fetchShareLink()
                    return@withContext
                }

                // Failed!
                val message = if (featureManager.isVerboseLoggingCleanupEnabled()) {
                    "Error resetting share link code=${status.code}"
                } else {
                    "Error resetting share link, code = ${status.code}; description = ${status.specificErrorDescription}"
                }
                // error throws IllegalStateException, which runCatching turns into Result.failure.
                error(message)
            }
        }
    }

    override fun getShareLinkWithAttribute(shareMethod: ShareLinkShareMethod): String? {
        // Returns null while no link is held.
        return _shareLink.value?.addShareMethod(shareMethod.value)
    }

    override fun onShareLinkChange(channel: ShareLinkChannel) {
        fetchShareLink()
    }
}
