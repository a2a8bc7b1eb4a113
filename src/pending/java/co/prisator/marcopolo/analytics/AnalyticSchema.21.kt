package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Catalogue of analytic events. Each entry implements AnalyticEventV2 by building an AnalyticEvent
 * from a category string, an action string, a boolean flag, a set of projects and a property map.
 * The AnalyticEvent carries these strings, not the Kotlin names, so renaming a nested object or
 * class leaves the recorded names unchanged, while editing a string changes them.
 */
class AnalyticSchema {
    /**
     * Every event in this schema passes false as the third argument and only
     * AnalyticProject.ACTIVATION as its project set. An event that belongs to another project must
     * list that project in its own set.
     */
    object PrivacySettings {
        object Show : AnalyticEventV2 {
            /**
             * This getter has no backing field, so every read of event builds a new AnalyticEvent
             * instead of returning a cached one. Events without properties are singleton objects
             * and pass an empty map.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY SETTINGS",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY SETTINGS",
                    "DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object PrivacyDataSharing {
        /**
         * This is a class rather than an object because each instance carries its own flag. The
         * value goes into the map under "DataSharingOptOut" exactly as given, with no inversion.
         */
        class Toggle(
            val dataSharingOptOut: Boolean
        ) : AnalyticEventV2 {
            /**
             * The map always holds this one entry, so the flag is reported even when it is false.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY DATA SHARING",
                    "TOGGLE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "DataSharingOptOut" to dataSharingOptOut
                    )
                )
        }
    }

    object PrivacyTranscripts {
        class Toggle(
            val transcriptsOptOut: Boolean
        ) : AnalyticEventV2 {
            /**
             * Same shape as PrivacyDataSharing.Toggle, under its own category and the key
             * "TranscriptsOptOut".
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY TRANSCRIPTS",
                    "TOGGLE",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "TranscriptsOptOut" to transcriptsOptOut
                    )
                )
        }
    }

    /**
     * All events here share the category "PRIVACY RESTRICT" and differ only by action string. The
     * Everyone and Specific pairs record each on and off change as a separate action rather than
     * as a boolean property.
     */
    object PrivacyRestrict {
        object SelectStart : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SELECT START",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SelectCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SELECT CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        class SelectConfirm(
            val selectedCount: Int
        ) : AnalyticEventV2 {
            /**
             * The count is passed through unchanged and nothing here rejects zero or negative
             * values, so a confirm with nothing selected is reported as 0.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SELECT CONFIRM",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SelectedCount" to selectedCount
                    )
                )
        }

        object UsersEdit : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "USERS EDIT",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object EveryoneOn : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "EVERYONE ON",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object EveryoneOff : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "EVERYONE OFF",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SpecificOn : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SPECIFIC ON",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SpecificOff : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRIVACY RESTRICT",
                    "SPECIFIC OFF",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object ProAdmin {
        class FixSeatsShow(
            val fixSeatsReferrer: Properties.FixSeatsReferrer
        ) : AnalyticEventV2 {
            /**
             * The map holds the referrer's value, not the referrer itself, so what is recorded
             * follows how Properties.FixSeatsReferrer defines value.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN",
                    "FIX SEATS SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "FixSeatsReferrer" to fixSeatsReferrer.value
                    )
                )
        }
    }

    object ProAdminOb {
        class BannerShow(
            val adminOnboardingPhase: Properties.ProAdminOnboardingPhase
        ) : AnalyticEventV2 {
            /**
             * BannerShow and BannerTap send the same "AdminOnboardingPhase" key, so a show and a
             * tap for one phase can be matched on that property.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "BANNER SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AdminOnboardingPhase" to adminOnboardingPhase.value
                    )
                )
        }

        class BannerTap(
            val adminOnboardingPhase: Properties.ProAdminOnboardingPhase
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "BANNER TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AdminOnboardingPhase" to adminOnboardingPhase.value
                    )
                )
        }

        /**
         * The parameter type is ProAdminOnboardingReferrer but the key is
         * "ProAdminAddMembersReferrer". All four AddMembers events use that key, so change them
         * together.
         */
        class AddMembersShow(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value
                    )
                )
        }

        class AddMembersFinish(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer,
            val selectedCount: Int
        ) : AnalyticEventV2 {
            /**
             * There are two entries here. "SelectedCount" is the same key that
             * PrivacyRestrict.SelectConfirm uses, so both report a selection count under one name.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS FINISH",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value,
                        "SelectedCount" to selectedCount
                    )
                )
        }

        class AddMembersBack(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS BACK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value
                    )
                )
        }

        class AddMembersDismiss(
            val proAdminAddMembersReferrer: Properties.ProAdminOnboardingReferrer
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "ADD MEMBERS DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ProAdminAddMembersReferrer" to proAdminAddMembersReferrer.value
                    )
                )
        }

        /**
         * The setup intro, use case, company info and setup complete steps carry no properties,
         * with the one exception of CompanyInfoShow.
         */
        object SetupIntroTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP INTRO TAP",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SetupIntroShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP INTRO SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object SetupIntroDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP INTRO DISMISS",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object UseCaseShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "USE CASE SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object UseCaseCancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "USE CASE CANCEL",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        object CompanyInfoBack : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "COMPANY INFO BACK",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }

        /**
         * This is the only onboarding step with a property, and the testimonial flag is recorded
         * as given.
         */
        class CompanyInfoShow(
            val showTestimonial: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "COMPANY INFO SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ShowTestimonial" to showTestimonial
                    )
                )
        }

        object SetupCompleteShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "PRO ADMIN OB",
                    "SETUP COMPLETE SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }

    object PolosRestoredBanner {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "POLOS RESTORED BANNER",
                    "SHOW",
                    false,
                    setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
        }
    }
}
