/*
 * Contract for building Intents to home, group creation, pro plan management, a conversation,
 * contact us, content cards and QR code sharing; each method takes a Context and returns the
 * Intent without starting it, leaving launch to the caller.
 */
package co.prisator.common.navigation

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import co.prisator.analyticschema.ContactUsSource
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.util.ArrayList

interface NavigationIntentBuilder {
    fun openHome(context: Context): Intent

    fun createGroup(
        context: Context,
        source: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction,
        initialMembers: ArrayList<Int>? = null,
        @StringRes overrideTitleRes: Int? = null,
    ): Intent

    fun proPlanManagement(
        context: Context,
        trackingData: ProPlanAddMembersTrackingData,
    ): Intent

    fun openConversation(
        context: Context,
        id: Long,
        openContext: ConversationOpenContext,
    ): Intent

    fun contactUs(
        context: Context,
        source: ContactUsSource,
    ): Intent

    fun contentCards(
        context: Context,
        referrer: AnalyticSchema.Properties.ForYouTabReferrer,
    ): Intent

    fun shareQRCode(context: Context): Intent
}
