/*
 * Declares Retrofit suspend endpoints for Pro setup, membership sync and member updates, early
 * access and free-trial cancellation, message labelling and sharing, purchase URL and pricing
 * data, and conversation AI recaps. Every call returns a Retrofit Response, so non-2xx statuses
 * reach the caller to inspect instead of throwing. Paths are relative and resolve against the base
 * URL of the Retrofit instance that creates this interface.
 */
package co.prisator.datalayer.proMembership.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The endpoints available for any capability regarding Pro Membership.
 */
interface ProMembershipApi {
  @PATCH("me/pro-setup")
  suspend fun proSetup(@Body body: ProMembershipWebService.ProSetupBody): Response<ProMembershipStatusDTO>

  @PATCH("me/pro-membership")
  suspend fun updateMembers(
      @Body body: ProMembershipWebService.ProMembershipUpdateMembersBody
  ): Response<ProMembershipResultDTO>

  /**
   * The same "me/pro-membership" path is used with PATCH, GET and POST, so only the HTTP method
   * decides between member update, sync and early-access subscription.
   */
  @GET("me/pro-membership")
  suspend fun sync(): Response<ProMembershipSyncDTO>

  @POST("me/pro-membership")
  suspend fun subscribeToEarlyAccess(): Response<ProMembershipSyncDTO>

  @DELETE("me/pro-plan")
  suspend fun unsubscribeToFreeTrial(): Response<ProMembershipStatusDTO>

  @POST("conversations/{conversationXid}/messages/{messageXid}/label")
  suspend fun labelMessage(
      @Path("conversationXid") conversationXid: String,
      @Path("messageXid") messageXid: String,
      @Body body: ProMembershipWebService.ProMembershipLabelMessageBody
  ): Response<ProMembershipStatusDTO>

  @POST("subscriptions/pro/purchase")
  suspend fun getProPurchaseUrl(@Body body: PurchaseURLBody): Response<PurchaseURLDTO>

  @GET("subscriptions/pro/purchase")
  suspend fun getProPurchasingInformation(): Response<ProPurchasingInformationDTO>

  @GET("conversations/{conversationId}/ai-recap")
  suspend fun getConversationAiRecap(
      @Path("conversationId") conversationXid: String
  ): Response<ConversationAIRecapDTO>

  @POST("conversations/{conversationId}/ai-recap")
  suspend fun updateConversationAiRecap(
      @Path("conversationId") conversationXid: String,
      @Body body: AiRecapRequestBody
  ): Response<ConversationAIRecapDTO>

  /**
   * Both path values are placed into the URL; there is no request body.
   */
  @POST("conversations/{conversationXid}/messages/{messageXid}/share")
  suspend fun generateShareLink(
      @Path("conversationXid") conversationXid: String,
      @Path("messageXid") messageXid: String
  ): Response<ProMembershipMessageShareLinkDTO>
}
