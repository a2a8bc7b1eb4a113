package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Events are grouped by category object. Each class fixes its own category and name strings, and
 * every event here is tagged for the ACTIVATION project only.
 */
object AnalyticSchema {
  object Invite {
    /**
     * All four recipient fields are optional and independent. Nothing checks that any of them is
     * set, or that recipientCount equals recipients.size.
     */
    class SenderCancel(
      val source: String,
      val creationLocation: String,
      val inviteLinkType: Properties.InviteLinkType,
      val shareMethod: Properties.ShareMethod,
      val hasAttachment: Boolean,
      val recipient: String? = null,
      val recipients: List<String>? = null,
      val recipientCount: Int? = null,
      val recipientRegistered: Boolean? = null
    ) : AnalyticEventV2 {
      /**
       * Computed on every read, so each access builds a new AnalyticEvent from the current
       * property values. Optional fields that are null are not dropped: every key stays in the map
       * with a null value. For example, a single-recipient cancel leaves "Recipients" and
       * "RecipientCount" mapped to null.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "INVITE",
          "SENDER CANCEL",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Source" to source,
            "CreationLocation" to creationLocation,
            "InviteLinkType" to inviteLinkType.value,
            "ShareMethod" to shareMethod.value,
            "HasAttachment" to hasAttachment,
            "Recipient" to recipient,
            "Recipients" to recipients,
            "RecipientCount" to recipientCount,
            "RecipientRegistered" to recipientRegistered
          )
        )
    }

    /**
     * Same properties and map keys as SenderCancel and SenderSuccess, with only the event name
     * differing. A key change here should be mirrored in both.
     */
    class SenderFail(
      val source: String,
      val creationLocation: String,
      val inviteLinkType: Properties.InviteLinkType,
      val shareMethod: Properties.ShareMethod,
      val hasAttachment: Boolean,
      val recipient: String? = null,
      val recipients: List<String>? = null,
      val recipientCount: Int? = null,
      val recipientRegistered: Boolean? = null
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "INVITE",
          "SENDER FAIL",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Source" to source,
            "CreationLocation" to creationLocation,
            "InviteLinkType" to inviteLinkType.value,
            "ShareMethod" to shareMethod.value,
            "HasAttachment" to hasAttachment,
            "Recipient" to recipient,
            "Recipients" to recipients,
            "RecipientCount" to recipientCount,
            "RecipientRegistered" to recipientRegistered
          )
        )
    }

    /**
     * Carries no link type, share method or recipients, only the error text alongside the prep
     * context.
     */
    class SenderPrepFail(
      val source: String,
      val creationLocation: String,
      val hasAttachment: Boolean,
      val error: String
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "INVITE",
          "SENDER PREP FAIL",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Source" to source,
            "CreationLocation" to creationLocation,
            "HasAttachment" to hasAttachment,
            "Error" to error
          )
        )
    }

    class SenderPrepStart(
      val source: String,
      val creationLocation: String,
      val hasAttachment: Boolean
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "INVITE",
          "SENDER PREP START",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Source" to source,
            "CreationLocation" to creationLocation,
            "HasAttachment" to hasAttachment
          )
        )
    }

    /**
     * Unlike the other sender events, recipients and recipientCount are required here. The count
     * is passed in, not derived, so a caller with two recipients must pass 2 itself; nothing
     * cross-checks the two.
     */
    class SenderShow(
      val source: String,
      val creationLocation: String,
      val inviteLinkType: Properties.InviteLinkType,
      val shareMethod: Properties.ShareMethod,
      val hasAttachment: Boolean,
      val recipients: List<String>,
      val recipientCount: Int
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "INVITE",
          "SENDER SHOW",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Source" to source,
            "CreationLocation" to creationLocation,
            "InviteLinkType" to inviteLinkType.value,
            "ShareMethod" to shareMethod.value,
            "HasAttachment" to hasAttachment,
            "Recipients" to recipients,
            "RecipientCount" to recipientCount
          )
        )
    }

    class SenderSuccess(
      val source: String,
      val creationLocation: String,
      val inviteLinkType: Properties.InviteLinkType,
      val shareMethod: Properties.ShareMethod,
      val hasAttachment: Boolean,
      val recipient: String? = null,
      val recipients: List<String>? = null,
      val recipientCount: Int? = null,
      val recipientRegistered: Boolean? = null
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "INVITE",
          "SENDER SUCCESS",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Source" to source,
            "CreationLocation" to creationLocation,
            "InviteLinkType" to inviteLinkType.value,
            "ShareMethod" to shareMethod.value,
            "HasAttachment" to hasAttachment,
            "Recipient" to recipient,
            "Recipients" to recipients,
            "RecipientCount" to recipientCount,
            "RecipientRegistered" to recipientRegistered
          )
        )
    }
  }

  object InviteViaLink {
    class Show(
      val referrer: Properties.InviteViaLinkReferrer
    ) : AnalyticEventV2 {
      /**
       * Enum-typed properties are sent by their value field, not by the enum constant's name.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "INVITE VIA LINK",
          "SHOW",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Referrer" to referrer.value
          )
        )
    }
  }

  object LinkSms {
    /**
     * Events without properties are singleton objects with an empty map. Their getter still builds
     * a new AnalyticEvent on each read.
     */
    object Cancel : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "LINK SMS",
          "CANCEL",
          false,
          setOf(AnalyticProject.ACTIVATION),
          emptyMap()
        )
    }

    object Fail : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "LINK SMS",
          "FAIL",
          false,
          setOf(AnalyticProject.ACTIVATION),
          emptyMap()
        )
    }

    object Send : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "LINK SMS",
          "SEND",
          false,
          setOf(AnalyticProject.ACTIVATION),
          emptyMap()
        )
    }

    object Start : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "LINK SMS",
          "START",
          false,
          setOf(AnalyticProject.ACTIVATION),
          emptyMap()
        )
    }
  }

  object Login {
    class NewNumber(
      val source: Properties.LoginNewNumberSource
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent(
          "LOGIN",
          "NEW NUMBER",
          false,
          setOf(AnalyticProject.ACTIVATION),
          mapOf(
            "Source" to source.value
          )
        )
    }
  }
}
