/*
 * Bundles the five analytics attribution values that a Pro add-members flow reports, one per
 * schema, into a single Parcelable value that can travel between screens in an Intent or Bundle. A
 * screen that starts the flow picks the companion preset for its entry point and passes that
 * object along, so later screens read the referrer for the event they log instead of deciding it
 * themselves. Because it is a data class, two instances with the same five fields compare equal,
 * and this holds for two reads of the same preset.
 */
package co.prisator.common.navigation

import android.os.Parcelable
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.parcelize.Parcelize

/**
 * Analytics attribution fields for a Pro add-members flow.
 *
 * Each field carries the referrer or source value for one analytics schema, so the
 * values can differ per entry point.
 */
@Parcelize
data class ProPlanAddMembersTrackingData(
    val addByPhoneReferrer: AnalyticSchema.Properties.AddByPhoneDialogReferrer,
    val selectionReferrer: AnalyticSchema.Properties.SelectUsersReferrer,
    val proPlanManageReferrer: AnalyticSchema.Properties.ProPlanManagementReferrer,
    val conversationCreationLocation: ConversationCreationLocation,
    val inviteSource: InviteSource,
) : Parcelable {
    /**
     * Holds seven presets, each a property with a custom getter, so every read builds a new
     * instance rather than returning a shared one, though reads still compare equal. The fields do
     * not differ in every preset: the banner, fix-seats, push and in-app campaign presets all
     * report PRO_PLAN_MANAGEMENT for both creation location and invite source, so those two fields
     * alone cannot tell them apart, and the banner also reuses the management preset's
     * add-by-phone referrer. The constructor has no defaults, so a new entry point must set all
     * five fields explicitly.
     */
    companion object {
        /** Entry from the People tab. */
        val peopleTab: ProPlanAddMembersTrackingData
            get() = ProPlanAddMembersTrackingData(
                addByPhoneReferrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.PEOPLE_TAB,
                selectionReferrer = AnalyticSchema.Properties.SelectUsersReferrer.PEOPLE_TAB,
                proPlanManageReferrer = AnalyticSchema.Properties.ProPlanManagementReferrer.PEOPLE_TAB,
                conversationCreationLocation = ConversationCreationLocation.PEOPLE_TAB,
                inviteSource = InviteSource.PEOPLE_TAB,
            )

        /** Entry from Settings → Pro plan management. */
        val proPlanManagement: ProPlanAddMembersTrackingData
            get() = ProPlanAddMembersTrackingData(
                addByPhoneReferrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.PRO_PLAN_MANAGEMENT,
                selectionReferrer = AnalyticSchema.Properties.SelectUsersReferrer.SETTINGS_PRO_PLAN_MANAGEMENT,
                proPlanManageReferrer = AnalyticSchema.Properties.ProPlanManagementReferrer.SETTINGS,
                conversationCreationLocation = ConversationCreationLocation.PRO_PLAN_MANAGEMENT,
                inviteSource = InviteSource.PRO_PLAN_MANAGEMENT,
            )

        /** Pro Beta admin onboarding — adding members from contacts. */
        val proBetaAdminOnboarding: ProPlanAddMembersTrackingData
            get() = ProPlanAddMembersTrackingData(
                addByPhoneReferrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS,
                selectionReferrer = AnalyticSchema.Properties.SelectUsersReferrer.PRO_BETA_ADMIN_OB,
                proPlanManageReferrer = AnalyticSchema.Properties.ProPlanManagementReferrer.PRO_BETA_ADMIN_OB,
                conversationCreationLocation = ConversationCreationLocation.PRO_BETA_ADMIN_OB,
                inviteSource = InviteSource.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS,
            )

        /** Banner in Pro Beta admin onboarding. */
        val proBetaAdminOnboardingBanner: ProPlanAddMembersTrackingData
            get() = ProPlanAddMembersTrackingData(
                addByPhoneReferrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.PRO_PLAN_MANAGEMENT,
                selectionReferrer = AnalyticSchema.Properties.SelectUsersReferrer.PRO_BETA_ADMIN_OB_BANNER,
                proPlanManageReferrer = AnalyticSchema.Properties.ProPlanManagementReferrer.PRO_BETA_ADMIN_OB_BANNER,
                conversationCreationLocation = ConversationCreationLocation.PRO_PLAN_MANAGEMENT,
                inviteSource = InviteSource.PRO_PLAN_MANAGEMENT,
            )

        /** Entry from the fix-seats takeover. */
        val proFixSeatsTakeover: ProPlanAddMembersTrackingData
            get() = ProPlanAddMembersTrackingData(
                addByPhoneReferrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.FIX_SEATS_TAKEOVER,
                selectionReferrer = AnalyticSchema.Properties.SelectUsersReferrer.FIX_SEATS_TAKEOVER,
                proPlanManageReferrer = AnalyticSchema.Properties.ProPlanManagementReferrer.FIX_SEATS_TAKEOVER,
                conversationCreationLocation = ConversationCreationLocation.PRO_PLAN_MANAGEMENT,
                inviteSource = InviteSource.PRO_PLAN_MANAGEMENT,
            )

        /** Entry from a Braze push notification. */
        val brazePushNotification: ProPlanAddMembersTrackingData
            get() = ProPlanAddMembersTrackingData(
                addByPhoneReferrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.PUSH,
                selectionReferrer = AnalyticSchema.Properties.SelectUsersReferrer.PUSH,
                proPlanManageReferrer = AnalyticSchema.Properties.ProPlanManagementReferrer.PUSH,
                conversationCreationLocation = ConversationCreationLocation.PRO_PLAN_MANAGEMENT,
                inviteSource = InviteSource.PRO_PLAN_MANAGEMENT,
            )

        /** Entry from a Braze in-app campaign. */
        val brazeInAppCampaign: ProPlanAddMembersTrackingData
            get() = ProPlanAddMembersTrackingData(
                addByPhoneReferrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.BRAZE,
                selectionReferrer = AnalyticSchema.Properties.SelectUsersReferrer.BRAZE,
                proPlanManageReferrer = AnalyticSchema.Properties.ProPlanManagementReferrer.BRAZE,
                conversationCreationLocation = ConversationCreationLocation.PRO_PLAN_MANAGEMENT,
                inviteSource = InviteSource.PRO_PLAN_MANAGEMENT,
            )

    }
}
