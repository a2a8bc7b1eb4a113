package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * The nested names are uppercase-free abbreviations and run-together words such as SubAutorenew
 * and StorylineStHub, so the IDE's naming and spelling checks are silenced for the whole schema.
 */
@Suppress("ClassName", "SpellCheckingInspection")
class AnalyticSchema {

    // ------------------------------------------------------------------------
    // EVENTS
    // ------------------------------------------------------------------------

    object StorageEvergreen {

        class TakeoverDismiss(
            val storageCampaign: Properties.StorageCampaign
        ) : AnalyticEventV2 {

            /**
             * Each call builds a new AnalyticEvent. The first two strings are the category and
             * action as sent, and every event in this object must use the same category text. The
             * map keys are the property names as sent, so renaming the Kotlin parameter leaves the
             * logged data unchanged, but editing a key string changes it.
             */
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORAGE EVERGREEN",
                    "TAKEOVER DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "StorageCampaign" to storageCampaign.value
                    )
                )
            }
        }

        class TakeoverShow(
            val takeoverReferrer: Properties.StorageAnnouncementTakeoverReferrer,
            val storageCampaign: Properties.StorageCampaign,
            val storageAnnounceYearMonth: String
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORAGE EVERGREEN",
                    "TAKEOVER SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TakeoverReferrer" to takeoverReferrer.value,
                        "StorageCampaign" to storageCampaign.value,
                        "StorageAnnounceYearMonth" to storageAnnounceYearMonth
                    )
                )
            }
        }

        class TooltipShow(
            val nextTrashRemovedMark: String
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORAGE EVERGREEN",
                    "TOOLTIP SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "NextTrashRemovedMark" to nextTrashRemovedMark
                    )
                )
            }
        }
    }

    object StorageGlobalTrash {

        class Load(
            val nextTrashRemovalMark: String
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORAGE GLOBAL TRASH",
                    "LOAD",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "NextTrashRemovalMark" to nextTrashRemovalMark
                    )
                )
            }
        }

        /**
         * Expected and Actual are put in the map as Long, not as strings, so this map mixes value
         * types.
         */
        class LoadMismatch(
            val reason: Properties.GlobalTrashLoadMismatchReason,
            val expected: Long,
            val actual: Long
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORAGE GLOBAL TRASH",
                    "LOAD MISMATCH",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Reason" to reason.value,
                        "Expected" to expected,
                        "Actual" to actual
                    )
                )
            }
        }

        class Show(
            val referrer: Properties.GlobalTrashScreenReferrer
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORAGE GLOBAL TRASH",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value
                    )
                )
            }
        }
    }

    object StorageGtmCampaign {

        class Enable(
            val eligibleForStorageGTM: Boolean
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                // This is the only event in the schema that passes true as the third argument.
                // Every other event passes false.
                return AnalyticEvent(
                    "STORAGE GTM CAMPAIGN",
                    "ENABLE",
                    true,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "EligibleForStorageGTM" to eligibleForStorageGTM
                    )
                )
            }
        }
    }

    object StorylinePolo {

        class ReplyCellPlay(
            val messageId: String
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORYLINE POLO",
                    "REPLY CELL PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "MessageId" to messageId
                    )
                )
            }
        }

        class ReplyCellSourcePlay(
            val messageId: String
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORYLINE POLO",
                    "REPLY CELL SOURCE PLAY",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "MessageId" to messageId
                    )
                )
            }
        }

        class ReplyCellSourcePlaybackFail(
            val reason: Properties.ReplySourcePlaybackFailReason
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORYLINE POLO",
                    "REPLY CELL SOURCE PLAYBACK FAIL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Reason" to reason.value
                    )
                )
            }
        }
    }

    object StorylineStHub {

        /**
         * Events with no properties are singletons with an empty map, because there is no
         * per-instance data to carry. Giving one a property means turning it into a class.
         */
        object DiscoveryShow : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "STORYLINE ST HUB",
                    "DISCOVERY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }
    }

    object SubAutorenew {

        class Show(
            val referrer: Properties.AutoRenewReferrer,
            val variant: Properties.AutoRenewVariant
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB AUTORENEW",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer.value,
                        "Variant" to variant.value
                    )
                )
            }
        }
    }

    object SubBilling {

        object ContactShow : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB BILLING",
                    "CONTACT SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object ContactTap : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB BILLING",
                    "CONTACT TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        /**
         * RetryShow and RetryTap take the same variant type, so a show and a later tap can carry
         * matching Variant values.
         */
        class RetryShow(
            val variant: Properties.SubBillingRetryVariant
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB BILLING",
                    "RETRY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant.value
                    )
                )
            }
        }

        class RetryTap(
            val variant: Properties.SubBillingRetryVariant
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB BILLING",
                    "RETRY TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Variant" to variant.value
                    )
                )
            }
        }

        object VerifyShow : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB BILLING",
                    "VERIFY SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object VerifyTap : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB BILLING",
                    "VERIFY TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }
    }

    object SubCongratsTakeover {

        object Dismiss : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB CONGRATS TAKEOVER",
                    "DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        class Show(
            val subTakeoverVariant: Properties.SubCongratsTakeoverVariant
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB CONGRATS TAKEOVER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SubTakeoverVariant" to subTakeoverVariant.value
                    )
                )
            }
        }
    }

    object SubPlus {

        /**
         * PromoId is passed through as given. An empty string is still sent as the property value.
         */
        class DiscountNoSig(
            val promoId: String
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "SUB PLUS",
                    "DISCOUNT NO SIG",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "PromoId" to promoId
                    )
                )
            }
        }
    }
}
