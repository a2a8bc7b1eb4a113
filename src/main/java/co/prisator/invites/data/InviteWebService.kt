/*
 * Sends one invite over HBMX and turns its result into a typed outcome the caller can branch on.
 * postInvite first resolves the conversation and the recipient into HBMX models through the
 * repository. It then posts the invite on the IO dispatcher and checks the returned status. On
 * success, the body is read as UTF-8 text and decoded with the injected Moshi adapter.
 */
package co.prisator.invites.data

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.hbmx.HbmxModelRepositoryIntf
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.PlatformBuffer
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationPostStatus
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo

import com.squareup.moshi.JsonAdapter

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException

/** Posts invite requests via HBMX's [ConversationOpsIntf] and parses the wire response. */
class InviteWebService(
    private val hbmxModelRepository: HbmxModelRepositoryIntf,
    private val conversationOps: ConversationOpsIntf,
    private val postInviteResponseAdapter: JsonAdapter<PostInviteResponseDTO>,
) {

    /**
     * Outcome of postInvite: callers check for Success or for a Failure variant.
     */
    sealed interface PostInviteResult {

        data class Success(
            val postInviteResponseDTO: PostInviteResponseDTO,
        ) : PostInviteResult

        /**
         * Each variant names the step that stopped postInvite: a model lookup, the post itself, or
         * decoding the response body.
         */
        sealed interface Failure : PostInviteResult {
            data object FailedToRetrieveConversationIntfModel : Failure
            data object FailedToRetrieveUserIntfModel : Failure
            data class PostRequestFailure(
                val status: ConversationPostStatus,
            ) : Failure

            data object ResponseParseFailure : Failure
        }
    }

    suspend fun postInvite(
        conversationRoom: ConversationRoom,
        recipientUserRoom: UserRoom,
        inviteSource: InviteSource,
        contactsPermissionLevel: ContactsPermissionLevel,
        fuxInviteMetadata: FuxInviteMetadata?,
    ): PostInviteResult {
        // Both lookups run before any network work; a null from either returns early, so no post
        // is sent.
        val inviteConversation = hbmxModelRepository.geConversationIntf(conversationRoom)
            ?: return PostInviteResult.Failure.FailedToRetrieveConversationIntfModel

        val iosInviteRecipient = hbmxModelRepository.getUserIntf(recipientUserRoom)
            ?: return PostInviteResult.Failure.FailedToRetrieveUserIntfModel

        // withContext moves the conversationOps call onto Dispatchers.IO and suspends postInvite
        // until it returns, keeping the caller's dispatcher free.
        val postInviteResult = withContext(Dispatchers.IO) {
            conversationOps.postInvite(
                inviteConversation,
                iosInviteRecipient,
                null,
                SourceBatchInfo(inviteSource, null),
                contactsPermissionLevel,
                fuxInviteMetadata,
            )
        }

        // This when is used as an expression, so it must cover every status. Only NO_ERROR leads
        // to Success, and a new status needs its own branch here.
        return when (postInviteResult.status) {
            ConversationPostStatus.NO_ERROR -> {
                val jsonText = try {
                    (postInviteResult.body as PlatformBuffer)
                        .toByteArray()
                        .toString(charset = Charsets.UTF_8)
                } catch (exception: JSONException) {
                    return PostInviteResult.Failure.ResponseParseFailure
                }

                val postInviteResponseDTO = try {
                    // fromJson returns null for a JSON null literal; the !! turns that into an
                    // exception, which is caught here along with adapter errors, so both become
                    // ResponseParseFailure.
                    postInviteResponseAdapter.fromJson(jsonText)!!
                } catch (exception: Exception) {
                    return PostInviteResult.Failure.ResponseParseFailure
                }

                PostInviteResult.Success(postInviteResponseDTO)
            }

            // The status is carried in the failure, so callers can tell, for example,
            // GROUP_MEMBER_LIMIT_EXCEEDED apart from NETWORK_ERROR.
            ConversationPostStatus.NETWORK_ERROR,
            ConversationPostStatus.UNKNOWN_ERROR,
            ConversationPostStatus.UNKNOWN_SERVER_ERROR,
            ConversationPostStatus.UNKNOWN_CLIENT_ERROR,
            ConversationPostStatus.GROUP_MEMBER_LIMIT_EXCEEDED,
            ConversationPostStatus.GROUP_MEMBER_CHANGE_RESTRICTED,
            -> PostInviteResult.Failure.PostRequestFailure(
                status = postInviteResult.status,
            )
        }
    }
}
