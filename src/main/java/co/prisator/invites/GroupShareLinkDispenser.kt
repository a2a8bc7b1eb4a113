/*
 * Keeps a group conversation's share link in a state flow that starts as null. Construction can
 * launch a background job that checks whether the current user may share the link. If so, the job
 * reuses a stored qualified URL or asks the server for a new link, saves it and publishes it.
 * reset revokes the current link, creates a replacement, stores it and publishes it, reporting
 * failure as a Result. Readers get the latest link passed through addShareMethod, or null while
 * none is known.
 */
package co.prisator.invites

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationXid
import co.prisator.invites.experiments.InvitesFeatureManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class GroupShareLinkDispenser
    constructor(
        private val conversationXid: String,
        private val conversationOps: ConversationOpsIntf,
        private val conversationDao: ConversationDao,
        private val conversationUserDao: ConversationUserDao,
        private val currentUserManager: CurrentUserManager,
        private val featureManager: InvitesFeatureManager,
        private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val enableNetworkRequests: Boolean = true,
    ) : ShareLinkDispenser, LogProducer {
        // Stays null until a link is loaded or created; shareLink exposes it read-only.
        private val _shareLink = MutableStateFlow<String?>(null)
        override val shareLink: StateFlow<String?> = _shareLink

        init {
            // Resolve the group link in the background, but only for users allowed to share it.
            if (enableNetworkRequests) {
                // The job runs in GlobalScope, so this object does not cancel it; with
                // enableNetworkRequests false no job starts and the link stays null until reset
                // succeeds.
                GlobalScope.launch(coroutineDispatcher) {
                    if (!checkPermissions()) {
                        log.warn("Non-admin attempted to create share link in restricted group $conversationXid")
                        // A failed check leaves the link null.
                        return@launch
                    }
                    fetchOrCreateGroupShareLink()
                }
            }
        }

        private suspend fun fetchOrCreateGroupShareLink() {
            val conversation = conversationDao.getByXid(conversationXid).firstOrNull()
            val groupShareUrl = conversation?.groupShareUrl

            // A stored URL counts only if it contains one of the group path segments; a stored URL
            // with neither segment triggers a new server request.
            if (groupShareUrl != null && groupShareUrl.isQualifiedGroupUrl()) {
                _shareLink.value = groupShareUrl
            } else {
                val response =
                    conversationOps.createGroupShareLink(
                        ConversationXid(conversationXid),
                    )

                val link = response.link
                // Any non-null status counts as failure even if a link came back; on failure
                // nothing is stored and the published value is unchanged.
                if (response.status != null || link == null) {
                    // The flag only changes the warning text: the status code alone or the whole
                    // status.
                    if (featureManager.isVerboseLoggingCleanupEnabled()) {
                        log.warn("Failed to create group share link code=${response.status?.code}")
                    } else {
                        log.warn("Failed to create group share link: status=${response.status}")
                    }
                } else {
                    // Persisting the link lets a later fetch reuse it instead of requesting
                    // another.
                    conversationDao.updateGroupShareUrl(co.prisator.contracts.datalayer.data.ConversationXid(conversationXid), link)
                    _shareLink.value = link
                }
            }
        }

        private suspend fun checkPermissions(): Boolean {
            // A missing conversation denies sharing.
            val conversationEntity = conversationDao.getByXid(conversationXid).firstOrNull() ?: return false
            // Unrestricted groups allow any user; restricted groups need the current user to be an
            // admin member.
            if (!conversationEntity.isRestricted) {
                return true
            }

            val currentUserId = currentUserManager.currentUserId ?: return false

            val conversationUsers =
                conversationUserDao
                    .getConversationUsersWithUsers(conversationEntity.conversationId)
                    .first()

            // False when the user has no membership row or is not an admin.
            return conversationUsers
                .find { it.conversationUser.userId == currentUserId }
                ?.conversationUser
                ?.isAdmin == true
        }

        override suspend fun reset(): Result<Unit> {
            return withContext(coroutineDispatcher) {
                // Any exception in the block, including one from get(), becomes a failed Result
                // and leaves the stored link untouched.
                runCatching {
                    val xid = ConversationXid(conversationXid)
                    val response =
                        conversationOps.revokeGroupShareLinkAsync(
                            xid,
                        ).get()

                    // A non-null revoke response is treated as an error.
                    if (response != null) {
                        error("Error revoking share link: $response")
                    }

                    val createResponse = conversationOps.createGroupShareLink(xid)
                    val shareUrl = createResponse.link
                    if (createResponse.status != null) {
                        error("Error creating share link: ${createResponse.status}")
                    }
                    // A success status with a null link still fails.
                    checkNotNull(shareUrl) { "Server returned null link with successful status" }

                    conversationDao.updateGroupShareUrl(co.prisator.contracts.datalayer.data.ConversationXid(conversationXid), shareUrl)
                    _shareLink.value = shareUrl
                }
            }
        }

        override fun getShareLinkWithAttribute(shareMethod: ShareLinkShareMethod): String? {
            // Null when no link is known yet.
            return _shareLink.value?.addShareMethod(shareMethod.value)
        }

        private fun String.isQualifiedGroupUrl(): Boolean {
            // Matching is case-sensitive.
            return contains("/groups/") || contains("/joinGROUP/")
        }
    }
