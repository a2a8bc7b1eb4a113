package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Groups the events by feature. The nested objects need no instance, so callers write
 * AnalyticSchema.Group.Event without creating an AnalyticSchema.
 */
class AnalyticSchema {
    /**
     * Events without data are objects, so one instance serves every send. Events that carry props
     * are classes, built per send with their own values.
     */
    object ProBetaBanner {
        object Dismiss : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so each read builds a fresh AnalyticEvent.
             * Every event in this file puts AnalyticProject.ACTIVATION in notSentToProjects. A new
             * event in these groups needs the same line to match the rest.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO BETA BANNER",
                    action = "DISMISS",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        /**
         * Several groups use "SHOW" as their action. Only eventCategory tells them apart, so each
         * group's category string must stay unique.
         */
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO BETA BANNER",
                    action = "SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        object Tap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO BETA BANNER",
                    action = "TAP",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }
    }

    /**
     * Every event in this group shares the "PRO EARLY ACCESS" category, and the action string
     * names the step. Only FreeTrialOfferShow carries props.
     */
    object ProEarlyAccess {
        object BannerClose : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO EARLY ACCESS",
                    action = "BANNER CLOSE",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        object BannerShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO EARLY ACCESS",
                    action = "BANNER SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }


        object FreeTrialDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO EARLY ACCESS",
                    action = "FREE TRIAL DISMISS",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        /**
         * Both Properties values are sent through .value, so the recorded text comes from
         * Properties, not from the constant names. Renaming a constant leaves the sent value
         * unchanged.
         */
        class FreeTrialOfferShow(val freeTrialReferrer: Properties.ProEarlyAccessFreeTrialReferrer, val freeTrialVariant: Properties.ProEarlyAccessFreeTrialVariant) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO EARLY ACCESS",
                    action = "FREE TRIAL OFFER SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf(
                        "FreeTrialReferrer" to freeTrialReferrer.value,
                        "FreeTrialVariant" to freeTrialVariant.value)
                )
        }

        object FreeTrialOptInTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO EARLY ACCESS",
                    action = "FREE TRIAL OPT IN TAP",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        object FreeTrialOptOutTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO EARLY ACCESS",
                    action = "FREE TRIAL OPT OUT TAP",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }
    }

    object ProFreeTrialBanner {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO FREE TRIAL BANNER",
                    action = "SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        /**
         * The URL goes into props unchanged under "LearnMoreUrl". ProPlanManage.FreeTrialBannerTap
         * uses the same key.
         */
        class Tap(val learnMoreUrl: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO FREE TRIAL BANNER",
                    action = "TAP",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf("LearnMoreUrl" to learnMoreUrl)
                )
        }
    }
    object ProFreeTrialTooltip {
        object LearnMore : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO FREE TRIAL TOOLTIP",
                    action = "LEARN MORE",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO FREE TRIAL TOOLTIP",
                    action = "SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }
    }

    object ProMemberOb {
        object OverviewShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO MEMBER OB",
                    action = "OVERVIEW SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }
    }

    object ProNonBusiness {
        object NotifyBack : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO NON BUSINESS",
                    action = "NOTIFY BACK",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        object NotifyCancelTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO NON BUSINESS",
                    action = "NOTIFY CANCEL TAP",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        object NotifyConfirmDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO NON BUSINESS",
                    action = "NOTIFY CONFIRM DISMISS",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        object NotifyConfirmShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO NON BUSINESS",
                    action = "NOTIFY CONFIRM SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }


        object NotifyOptInTap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO NON BUSINESS",
                    action = "NOTIFY OPT IN TAP",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }


        object NotifyShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO NON BUSINESS",
                    action = "NOTIFY SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }
    }

    object ProPlanManage {
        /**
         * The error text is forwarded exactly as given, and an empty string is recorded as empty.
         * RemoveMembersFail uses the same "Error" key.
         */
        class AddMembersFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO PLAN MANAGE",
                    action = "ADD MEMBERS FAIL",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf("Error" to error)
                )
        }

        /**
         * Count goes into props as a raw Int. Nothing here rejects zero or negative values.
         */
        class AddMembersSuccess(val proPlanManageReferrer: Properties.ProPlanManagementReferrer, val count: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO PLAN MANAGE",
                    action = "ADD MEMBERS SUCCESS",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf(
                        "ProPlanManageReferrer" to proPlanManageReferrer.value,
                        "Count" to count)
                )
        }

        /**
         * Shares the "DISMISS" action with ProBetaBanner.Dismiss. The "PRO PLAN MANAGE" category
         * is what separates them.
         */
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO PLAN MANAGE",
                    action = "DISMISS",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf()
                )
        }

        class FreeTrialBannerTap(val learnMoreUrl: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO PLAN MANAGE",
                    action = "FREE TRIAL BANNER TAP",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf("LearnMoreUrl" to learnMoreUrl)
                )
        }

        class RemoveMembersFail(val error: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO PLAN MANAGE",
                    action = "REMOVE MEMBERS FAIL",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf("Error" to error)
                )
        }

        /**
         * Uses the same prop keys as AddMembersSuccess. Only the action tells removals from
         * additions, so both keys must change together.
         */
        class RemoveMembersSuccess(val proPlanManageReferrer: Properties.ProPlanManagementReferrer, val count: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO PLAN MANAGE",
                    action = "REMOVE MEMBERS SUCCESS",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf(
                        "ProPlanManageReferrer" to proPlanManageReferrer.value,
                        "Count" to count)
                )
        }

        /**
         * seatsPurchased defaults to null, but "SeatsPurchased" is always put in props. When the
         * caller leaves it out, the map holds the key with a null value rather than dropping the
         * key.
         */
        class Show(val proPlanManageReferrer: Properties.ProPlanManagementReferrer, val freeTrialShown: Boolean, val seatsUsed: Int, val seatsPurchased: Int? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    eventCategory = "PRO PLAN MANAGE",
                    action = "SHOW",
                    optedOutOfProps = false,
                    notSentToProjects = setOf(AnalyticProject.ACTIVATION),
                    props = mapOf(
                        "ProPlanManageReferrer" to proPlanManageReferrer.value,
                        "FreeTrialShown" to freeTrialShown,
                        "SeatsUsed" to seatsUsed,
                        "SeatsPurchased" to seatsPurchased)
                )
        }
    }
}
