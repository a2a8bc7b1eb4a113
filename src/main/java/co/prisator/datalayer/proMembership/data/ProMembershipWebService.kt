/*
 * Sends pro membership requests through ProMembershipApi and turns failed HTTP responses into
 * typed exceptions. Each method builds a request body from domain values where needed and calls
 * the API inside executeRequest. Several calls check the status code and the x-error-code header
 * to pick a sealed exception subclass, logging the failure first. The setup, early access, free
 * trial, purchasing information and purchase URL calls instead log any thrown error and rethrow it
 * unchanged. The nested body classes carry the JSON key names used for request payloads.
 */
package co.prisator.datalayer.proMembership.data

import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.executeRequest
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.proMembership.domain.PrimaryWorkUse
import co.prisator.datalayer.user.UserXid
import com.squareup.moshi.Json

private const val HEADERS_X_ERROR_CODE = "x-error-code"
private const val ERROR_CODE_INPUT_FIELD_INVALID = "INPUT_FIELD_INVALID"
private const val ERROR_CODE_INVALID_XID = "INVALID_XID"
private const val ERROR_CODE_NOT_IN_CONVERSATION = "NOT_IN_CONVERSATION"
private const val ERROR_CODE_MEMBER_LIMIT_EXCEEDED = "MEMBER_LIMIT_EXCEEDED"
private const val ERROR_CODE_MESSAGE_NOT_AUTHORIZED = "MESSAGE_NOT_AUTHORIZED"
private const val ERROR_CODE_PRO_PLAN_USER_ALREADY_ON_PRO = "PRO_PLAN_USER_ALREADY_ON_PRO"
private const val ERROR_CODE_PRO_PLAN_MEMBER_CHANGE_RESTRICTED = "PRO_PLAN_MEMBER_CHANGE_RESTRICTED"

/**
 * Every public call runs its work inside an executeRequest block, and the exceptions below are
 * thrown from within that block.
 */
class ProMembershipWebService(
    private val proMembershipApi: ProMembershipApi
) : LogProducer {

    /**
     * Returns whatever executeRequest yields for the raw sync call; no status code or header is
     * inspected here.
     */
    suspend fun sync() =
        executeRequest {
            proMembershipApi.sync()
        }

    /**
     * Sets keep each xid once per list, but an xid present in both sets is sent in both the added
     * and removed lists.
     */
    suspend fun updateMembers(
        addedUserXids: Set<UserXid>,
        removedUserXids: Set<UserXid>
    ): Result<ProMembershipResultDTO> =
        executeRequest {
            val newMembersBody = ProMembershipUpdateMembersBody(
                addedUserXids.map { it.raw },
                removedUserXids.map { it.raw }
            )
            val response = proMembershipApi.updateMembers(newMembersBody)

            // A successful Response is returned from the block to executeRequest, which yields the
            // declared Result type.
            if (response.isSuccessful) {
                response
            } else {
                // Statuses other than 400 and 403, such as 500, throw Unknown without writing a
                // log line.
                when (response.code()) {
                    400 -> {
                        // A missing header yields null and falls to the else branch, so a 400
                        // without a recognized code becomes Unknown.
                        when (response.headers()["x-error-code"]) {
                            "INVALID_XID" -> {
                                log.info("Update pro membership fail error=invalidXid")
                                throw ProMembershipUpdateTeamMembersException.InvalidXid()
                            }
                            "PRO_PLAN_MEMBER_CHANGE_RESTRICTED" -> {
                                log.info("Update pro membership fail error=proPlanMemberChangeRestricted")
                                throw ProMembershipUpdateTeamMembersException.ProPlanMemberChangeRestricted()
                            }
                            else -> {
                                log.info("Update pro membership fail error=Unknown")
                                throw ProMembershipUpdateTeamMembersException.Unknown()
                            }
                        }
                    }
                    // For example, a 403 with MEMBER_LIMIT_EXCEEDED throws MemberLimitExceeded,
                    // while a 403 with no header throws Unknown.
                    403 -> when (response.headers()["x-error-code"]) {
                        "PRO_PLAN_USER_ALREADY_ON_PRO" -> {
                            log.info("Update pro membership fail error=ProPlanAlreadyOnPro")
                            throw ProMembershipUpdateTeamMembersException.ProPlanAlreadyOnPro()
                        }
                        "MEMBER_LIMIT_EXCEEDED" -> {
                            log.info("Update pro membership fail error=memberLimitExceeded")
                            throw ProMembershipUpdateTeamMembersException.MemberLimitExceeded()
                        }
                        else -> {
                            log.info("Update pro membership fail error=Unknown")
                            throw ProMembershipUpdateTeamMembersException.Unknown()
                        }
                    }
                    else -> throw ProMembershipUpdateTeamMembersException.Unknown()
                }
            }
        }

    suspend fun labelMessage(
        conversationXid: String,
        messageXid: String,
        label: String,
        color: MessageLabelColor
    ): Result<ProMembershipStatusDTO> =
        executeRequest {
            // The color is sent as its numeric id under message_label_color.
            val labelMessageBody = ProMembershipLabelMessageBody(
                label,
                color.id
            )

            val response = proMembershipApi.labelMessage(
                conversationXid,
                messageXid,
                labelMessageBody
            )

            if (response.isSuccessful) {
                response
            } else when (response.code()) {
                // Only a 400 with INPUT_FIELD_INVALID is told apart; every other failure status or
                // code becomes Unknown.
                400 -> when (response.headers()["x-error-code"]) {
                    "INPUT_FIELD_INVALID" -> {
                        log.info("Message label fail error=InputFieldInvalid")
                        throw ProMembershipLabelMessageException.InputFieldInvalid()
                    }
                    else -> {
                        log.info("Message label fail error=Unknown")
                        throw ProMembershipLabelMessageException.Unknown()
                    }
                }
                else -> throw ProMembershipLabelMessageException.Unknown()
            }
        }

    suspend fun generateShareLink(
        conversationXid: String,
        messageXid: String
    ): Result<ProMembershipMessageShareLinkDTO> =
        executeRequest {
            val response = proMembershipApi.generateShareLink(
                conversationXid,
                messageXid
            )

            if (response.isSuccessful) {
                response
            } else when (response.code()) {
                // A 401 with MESSAGE_NOT_AUTHORIZED maps to SharingNotEnabled; failures in this
                // method log at warn level rather than info.
                401 -> when (response.headers()["x-error-code"]) {
                    "MESSAGE_NOT_AUTHORIZED" -> {
                        log.warn("Message share link generation fail error=sharingNotEnabled")
                        throw GenerateShareLinkException.SharingNotEnabled()
                    }
                    else -> {
                        log.warn("Message share link generation fail error=unknown")
                        throw GenerateShareLinkException.Unknown()
                    }
                }
                // A 400 splits on two codes, INPUT_FIELD_INVALID and NOT_IN_CONVERSATION, and
                // anything else becomes Unknown.
                400 -> when (response.headers()["x-error-code"]) {
                    "INPUT_FIELD_INVALID" -> {
                        log.warn("Message share link generation fail error=invalidInputField")
                        throw GenerateShareLinkException.InputFieldInvalid()
                    }
                    "NOT_IN_CONVERSATION" -> {
                        log.warn("Message share link generation fail error=userNotInConversation")
                        throw GenerateShareLinkException.UserNotInConversation()
                    }

                    else -> {
                        log.warn("Message share link generation fail error=unknown")
                        throw GenerateShareLinkException.Unknown()
                    }
                }
                else -> {
                    log.warn("Message share link generation fail error=unknown")
                    throw GenerateShareLinkException.Unknown()
                }
            }
        }

    /**
     * A null workMode sends connection_type as null. The catch only logs and rethrows, so the
     * error reaches executeRequest unchanged, and no status code is examined.
     */
    suspend fun setupPro(
        companyName: String,
        workMode: PrimaryWorkUse?
    ): Result<ProMembershipStatusDTO> =
        executeRequest {
            try {
                proMembershipApi.proSetup(
                    ProSetupBody(
                        companyName = companyName,
                        connectionType = workMode?.rawValue
                    )
                )
            } catch (error: Throwable) {
                log.error("Pro setup fail.", error)
                throw error
            }
        }

    /**
     * Follows the same log-and-rethrow pattern as setupPro, with the body decoded as a
     * ProMembershipSyncDTO.
     */
    suspend fun subscribeToEarlyAccess(): Result<ProMembershipSyncDTO> =
        executeRequest {
            try {
                proMembershipApi.subscribeToEarlyAccess()
            } catch (error: Throwable) {
                log.error("Subscribe to early access failed.", error)
                throw error
            }
        }

    /**
     * Follows the same log-and-rethrow pattern as setupPro; it has no status or header mapping.
     */
    suspend fun unsubscribeToFreeTrial(): Result<ProMembershipStatusDTO> =
        executeRequest {
            try {
                proMembershipApi.unsubscribeToFreeTrial()
            } catch (error: Throwable) {
                log.error("Failed to unsubscribe to free trial.", error)
                throw error
            }
        }

    /**
     * Follows the same log-and-rethrow pattern as setupPro; the result carries seat bounds and
     * price info.
     */
    suspend fun getProPurchasingInformation(): Result<ProPurchasingInformationDTO> =
        executeRequest {
            try {
                proMembershipApi.getProPurchasingInformation()
            } catch (error: Throwable) {
                log.error("Failed to get pro purchasing information.", error)
                throw error
            }
        }

    /**
     * seatCount is sent exactly as given; nothing here checks it against the min and max seats.
     */
    suspend fun getProPurchaseUrl(seatCount: Int): Result<PurchaseURLDTO> =
        executeRequest {
            try {
                val body = PurchaseURLBody(seatCount = seatCount)
                proMembershipApi.getProPurchaseUrl(body = body)
            } catch (error: Throwable) {
                log.error("Failed to get pro purchasing information.", error)
                throw error
            }
        }

    /**
     * MessageXid values are unwrapped to strings. Every failure logs its status code, then 400,
     * 403 and 404 map to specific exceptions and anything else to Unknown.
     */
    suspend fun updateAiRecap(cxid: String, messageIds: List<MessageXid>): Result<ConversationAIRecapDTO> =
        executeRequest {
            val messageIdStrings = messageIds.map { it.value }
            val body = AiRecapRequestBody(messageIds = messageIdStrings)

            val response = proMembershipApi.updateConversationAiRecap(conversationXid = cxid, body)

            if (response.isSuccessful) {
                response
            } else {
                val statusCode = response.code()
                log.warn("Update AI recap fail code=$statusCode")
                when (statusCode) {
                    400 -> throw AiRecapException.InvalidInput()
                    403 -> throw AiRecapException.ProMembershipRequired()
                    404 -> throw AiRecapException.ConversationNotFound()
                    else -> throw AiRecapException.Unknown()
                }
            }
        }

    /**
     * Unlike updateAiRecap there is no 400 case, so a 400 here throws Unknown.
     */
    suspend fun getAiRecap(cxid: String): Result<ConversationAIRecapDTO> =
        executeRequest {
            val response = proMembershipApi.getConversationAiRecap(conversationXid = cxid)

            if (response.isSuccessful) {
                response
            } else {
                val statusCode = response.code()
                log.warn("Get AI recap fail code=$statusCode")
                when (statusCode) {
                    403 -> throw AiRecapException.ProMembershipRequired()
                    404 -> throw AiRecapException.ConversationNotFound()
                    else -> throw AiRecapException.Unknown()
                }
            }
        }

    /**
     * These subclasses carry no message, so callers tell failures apart only by type.
     */
    sealed class GenerateShareLinkException : Throwable() {
        class SharingNotEnabled : GenerateShareLinkException()
        class InputFieldInvalid : GenerateShareLinkException()
        class UserNotInConversation : GenerateShareLinkException()
        class Unknown : GenerateShareLinkException()
    }

    sealed class ProMembershipLabelMessageException : Throwable() {
        class InputFieldInvalid : ProMembershipLabelMessageException()
        class Unknown : ProMembershipLabelMessageException()
    }

    /**
     * Serialized as message_label and message_label_color, with the color given as its Int id.
     */
    data class ProMembershipLabelMessageBody(
        @Json(name = "message_label")
        val messageLabel: String,
        @Json(name = "message_label_color")
        val color: Int
    )

    /**
     * Serialized keys are added_user_ids and removed_user_ids, and they hold raw xid strings.
     */
    data class ProMembershipUpdateMembersBody(
        @Json(name = "added_user_ids")
        val addedUserXids: List<String>,
        @Json(name = "removed_user_ids")
        val removedUserXids: List<String>
    )

    /**
     * connection_type is nullable, so setup can be sent without a work mode.
     */
    data class ProSetupBody(
        @Json(name = "company_name")
        val companyName: String,
        @Json(name = "connection_type")
        val connectionType: String?
    )

    /**
     * Thrown only by updateMembers; the subclass is chosen from the status and the x-error-code
     * header.
     */
    sealed class ProMembershipUpdateTeamMembersException : Throwable() {
        class InvalidXid : ProMembershipUpdateTeamMembersException()
        class MemberLimitExceeded : ProMembershipUpdateTeamMembersException()
        class ProPlanAlreadyOnPro : ProMembershipUpdateTeamMembersException()
        class ProPlanMemberChangeRestricted : ProMembershipUpdateTeamMembersException()
        class Unknown : ProMembershipUpdateTeamMembersException()
    }

    /**
     * Unlike the other sealed exceptions, each subclass here passes a fixed message to Throwable.
     */
    sealed class AiRecapException(msg: String) : Throwable(msg) {
        class InvalidInput : AiRecapException("Invalid input")
        class ProMembershipRequired : AiRecapException("Pro membership required")
        class ConversationNotFound : AiRecapException("Conversation not found")
        class Unknown : AiRecapException("Unknown error")
    }
}
