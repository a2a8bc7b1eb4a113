/*
 * Backs contact-us requests. privacyMessage picks the privacy string resource to show from the
 * source the screen was opened from. sendMessageSupportRequest first gathers transcript flags for
 * the message, then loads the stored message and hands both to the user manager.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ContactUsSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ContactUsSource.*
import co.prisator.marcopolo.models.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ContactUsViewModel(
    private val source: ContactUsSource?,
    private val useCases: ContactUsUseCases,
    private val userManager: UserManagerIntf,
) : ViewModel() {

    /**
     * A cold flow: each collector runs this block and gets exactly one resource id.
     */
    val privacyMessage: Flow<Int> = flow {
        // Used as an expression with no else branch, so the compiler requires every
        // ContactUsSource constant and null to appear; a new constant will not build until it is
        // put in one group.
        val resId = when (source) {
            // Only these three conversation sources get the transcript-specific privacy text.
            CONVO_PREVIEW_SUMMARY,
            CONVO_SUMMARY_TRANSCRIPT,
            CONVO_PREVIEW_TRANSCRIPT,
            -> R.string.contact_us_transcript_privacy

            ACTIVITY_CENTER_ALL_POLOS_TAB,
            ACTIVITY_CENTER_CATCH_UP_TAB,
            ACTIVITY_CENTER_ACTION_ITEMS_TAB,
            ACTIVITY_CENTER_MENTIONS_TAB,
            ACTIVITY_CENTER_OVERFLOW,
            PRO_ADMIN_SETTINGS_CANCEL_TRIAL,
            PRO_EARLY_ACCESS_SETTINGS,
            PURCHASE_ERROR_ALERT,
            STORAGE_HUB_TOOLS,
            SECONDS_SETTINGS_FEEDBACK,
            SECOND_TILE,
            MESSAGE_TILE_ABUSE,
            MESSAGE_TILE,
            ABOUT_US,
            HOMESCREEN_CHAT_TILE,
            PROMOTIONAL_OFFER_UNAVAILABLE,
            CHANGE_PHONE_ERROR,
            LOGIN_COLLISION_CONFIRM_EMAIL,
            LOGIN_COLLISION_VERIFY_SENT,
            LOGIN_COLLISION_PROMPT,
            RECOUPLE_PROMPT,
            null,
            -> R.string.contact_us_privacy
        }
        emit(resId)
    }

    suspend fun sendMessageSupportRequest(
        sender: String,
        content: String,
        activeTestDrive: String,
        messageXid: String,
    ) {
        // Suspends until both transcript lookups finish, before the message query starts.
        val transcriptData = useCases.buildTranscriptData(messageXid)
        Message.queryByXid(messageXid)
            .completeOnMain { message ->
                userManager.sendMessageSupportRequest(sender, content, activeTestDrive, message, transcriptData)
            }
    }
}
