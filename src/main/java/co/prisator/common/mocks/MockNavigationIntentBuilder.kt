/*
 * Stub NavigationIntentBuilder: every method ignores its arguments and returns a new empty Intent
 * with no action, component or extras.
 */
package co.prisator.common.mocks

import android.content.Context
import android.content.Intent
import co.prisator.analyticschema.ContactUsSource
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.NavigationIntentBuilder
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.util.ArrayList

/**
 * Holds no state; each call makes a fresh Intent, so results never share an instance.
 */
class MockNavigationIntentBuilder : NavigationIntentBuilder {
    override fun openHome(context: Context): Intent {
        return Intent()
    }

    /**
     * Overrides inherit the interface defaults, so callers may still omit initialMembers and
     * overrideTitleRes here; both are ignored anyway.
     */
    override fun createGroup(
        context: Context,
        source: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction,
        initialMembers: ArrayList<Int>?,
        overrideTitleRes: Int?
    ): Intent {
        return Intent()
    }

    override fun proPlanManagement(context: Context, trackingData: ProPlanAddMembersTrackingData): Intent {
        return Intent()
    }

    /**
     * id and openContext are not kept, so nothing here records which conversation was requested.
     */
    override fun openConversation(context: Context, id: Long, openContext: ConversationOpenContext): Intent {
        return Intent()
    }

    override fun contactUs(context: Context, source: ContactUsSource): Intent {
        return Intent()
    }

    override fun contentCards(context: Context, referrer: AnalyticSchema.Properties.ForYouTabReferrer): Intent {
        return Intent()
    }

    override fun shareQRCode(context: Context): Intent {
        return Intent()
    }
}
