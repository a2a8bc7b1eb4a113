package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Every event in this file is sent with once = false and only to the ACTIVATION project. The
 * category and action strings are what get recorded. Kotlin class names can change freely, but
 * changing a string changes the reported event.
 */
class AnalyticSchema {
    /**
     * Enum-typed properties are reported through their value, not their Kotlin name.
     */
    object Playback {
        class Resume(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            /**
             * Resume, Back5, Pause, Ahead10 and SpeedOff share this shape: interaction source plus
             * location. Playnext, Rewatch and VideoScrubber send location only.
             */
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "RESUME",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        class Playnext(
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "PLAYNEXT",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Location" to location.value,
                )
            )
        }

        class Back5(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "BACK5",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        class Pause(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "PAUSE",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        class Rewatch(
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "REWATCH",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Location" to location.value,
                )
            )
        }

        class Ahead10(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "AHEAD10",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }

        /**
         * Unlike the other playback events, this one is keyed by conversation and video IDs
         * instead of location and interaction source.
         */
        class Done(
                val conversationID: String,
                val videoID: String? = null
        ) : AnalyticEventV2 {
            /**
             * The "VideoID" key is always sent. When no video ID is given, its value is null
             * rather than the key being left out, so the property map holds nullable values.
             */
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "DONE",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "ConversationID" to conversationID,
                    "VideoID" to videoID,
                )
            )
        }

        class VideoScrubber(
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            /**
             * The action string contains a space and does not match the class name. Only the
             * string is reported, so renaming the class changes nothing downstream, but editing
             * the string does.
             */
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "VIDEO SCRUBBER",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Location" to location.value,
                )
            )
        }

        class SpeedOn(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation,
                val speed: String
        ) : AnalyticEventV2 {
            /**
             * Speed is passed through as the caller's text with no formatting or checking here, so
             * its format is whatever callers supply.
             */
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "SPEED ON",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                    "Speed" to speed,
                )
            )
        }

        class SpeedOff(
                val interactionSource: Properties.PlaybackInteractionSource,
                val location: Properties.PlaybackLocation
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLAYBACK",
                action      = "SPEED OFF",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "InteractionSource" to interactionSource.value,
                    "Location" to location.value,
                )
            )
        }
    }

    /**
     * Both banner events carry the message text, unlike PlusNudgeBanner, whose events have no
     * properties.
     */
    object PlusFamilyNudgeBanner {
        class Tap(
                val message: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS FAMILY NUDGE BANNER",
                action      = "TAP",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Message" to message,
                )
            )
        }

        class Show(
                val message: String
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS FAMILY NUDGE BANNER",
                action      = "SHOW",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Message" to message,
                )
            )
        }
    }

    /**
     * SHOW is also used by the banner categories, so only the category tells this tooltip's SHOW
     * apart.
     */
    object PlusFamilyNudgeTooltip {
        /**
         * Events that take no arguments are singleton objects with an empty property map. Each
         * getEvent call still builds a new AnalyticEvent, since the body is an expression.
         */
        object Dismiss : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS FAMILY NUDGE TOOLTIP",
                action      = "DISMISS",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS FAMILY NUDGE TOOLTIP",
                action      = "SHOW",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }
    }

    /**
     * Uses the same TAP and SHOW actions as PlusFamilyNudgeBanner, so only the category tells the
     * two apart.
     */
    object PlusNudgeBanner {
        object Tap : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS NUDGE BANNER",
                action      = "TAP",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }

        object Show : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS NUDGE BANNER",
                action      = "SHOW",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf()
            )
        }
    }

    /**
     * "Referrer" here takes a PlusTourReferrer, a different type from the PlusTourBannerReferrer
     * used by the banner, and is sent under a different key.
     */
    object PlusTour {
        class Show(
                val referrer: Properties.PlusTourReferrer
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS TOUR",
                action      = "SHOW",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Referrer" to referrer.value,
                )
            )
        }
    }

    /**
     * Show, Dismiss and Tap all take the same referrer type and send it under the same key, so
     * every action of this banner reports one consistent property.
     */
    object PlusTourBanner {
        class Show(
                val plusTourBannerReferrer: Properties.PlusTourBannerReferrer
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS TOUR BANNER",
                action      = "SHOW",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "PlusTourBannerReferrer" to plusTourBannerReferrer.value,
                )
            )
        }

        class Dismiss(
                val plusTourBannerReferrer: Properties.PlusTourBannerReferrer
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS TOUR BANNER",
                action      = "DISMISS",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "PlusTourBannerReferrer" to plusTourBannerReferrer.value,
                )
            )
        }

        class Tap(
                val plusTourBannerReferrer: Properties.PlusTourBannerReferrer
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "PLUS TOUR BANNER",
                action      = "TAP",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "PlusTourBannerReferrer" to plusTourBannerReferrer.value,
                )
            )
        }
    }

    /**
     * Show and Next take the same three properties; a change to one should be mirrored in the
     * other to keep them matching.
     */
    object PoloWaiting {
        class Show(
                val referrer: Properties.PoloWatchReferrer,
                val variant: Properties.PoloWatchVariant,
                val count: Int
        ) : AnalyticEventV2 {
            /**
             * Count is sent as an Int, not as text, unlike the enum-backed properties beside it.
             */
            override fun getEvent() = AnalyticEvent(
                category    = "POLO WAITING",
                action      = "SHOW",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Referrer" to referrer.value,
                    "Variant" to variant.value,
                    "Count" to count,
                )
            )
        }

        /**
         * Identical properties to Show; only the action differs.
         */
        class Next(
                val referrer: Properties.PoloWatchReferrer,
                val variant: Properties.PoloWatchVariant,
                val count: Int
        ) : AnalyticEventV2 {
            override fun getEvent() = AnalyticEvent(
                category    = "POLO WAITING",
                action      = "NEXT",
                once        = false,
                projects    = setOf(AnalyticProject.ACTIVATION),
                properties  = mapOf(
                    "Referrer" to referrer.value,
                    "Variant" to variant.value,
                    "Count" to count,
                )
            )
        }
    }
}
