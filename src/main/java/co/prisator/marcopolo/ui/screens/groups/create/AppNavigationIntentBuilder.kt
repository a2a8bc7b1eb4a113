/*
 * Maps each request of the NavigationIntentBuilder interface to an Intent for a screen of this
 * app. Most methods delegate to the target activity's own intent factory. openHome and
 * contentCards both build an Intent to RootNavigationActivity and differ only in their action
 * string and extra. No method starts an activity; the caller does that with the returned Intent.
 */
package co.prisator.marcopolo.ui.screens.groups.create

import android.content.Context
import android.content.Intent
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.qrcode.ShareQRCodeActivity
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementActivity
import java.util.ArrayList

class AppNavigationIntentBuilder : NavigationIntentBuilder {
    override fun createGroup(
        context: Context,
        source: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction,
        initialMembers: ArrayList<Int>?,
        overrideTitleRes: Int?
    ): Intent {
        return GroupCreateActivity.buildStartIntent(
            context,
            source,
            inviteSource,
            initialMembers,
            overrideTitleRes
        )
    }

    override fun proPlanManagement(context: Context, trackingData: ProPlanAddMembersTrackingData): Intent {
        return ProPlanManagementActivity.newIntent(
            context,
            trackingData
        )
    }

    /**
     * The context is unused here. toInt() keeps only the low 32 bits, so an id above Int.MAX_VALUE
     * wraps to a different value.
     */
    override fun openConversation(context: Context, id: Long, openContext: ConversationOpenContext): Intent {
        return CoreNavigationHelpers.createShowConversationIntent(
            id.toInt(),
            openContext
        )
    }

    override fun openHome(context: Context): Intent {
        return Intent(context, RootNavigationActivity::class.java).apply {
            action = "co.prisator.marcopolo.SHOW_CHATS"
        }
    }

    override fun contentCards(context: Context, referrer: AnalyticSchema.Properties.ForYouTabReferrer): Intent {
        return Intent(context, RootNavigationActivity::class.java).apply {
            action = "INTENT_SHOW_CONTENT_CARDS_TAB"
            // The referrer travels as its ordinal, so reading it back needs the same enum order;
            // reordering ForYouTabReferrer changes what a sent value means.
            putExtra("SHOW_CONTENT_CARDS_REFERRER", referrer.ordinal)
        }
    }

    override fun contactUs(context: Context, source: ContactUsSource): Intent {
        return ContactUsActivity.buildStartIntent(
            context,
            source
        )
    }

    override fun shareQRCode(context: Context): Intent {
        return ShareQRCodeActivity.buildIntent(context)
    }
}
