/*
 * Holds the observable display state for one new-chat row and handles what happens when that row
 * is tapped. userConfig fills the title, subtitle, colour and user properties according to the
 * row's ViewConfig, and the cell's bindings redraw from those properties. handleTapOnUser finds or
 * creates a conversation with the user. For an invited conversation it posts the invite in the
 * background and creates an Invite record, reporting progress through RequestStatusListener before
 * opening the conversation on the main thread. Any other conversation opens at once.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.content.Context
import androidx.lifecycle.ViewModel
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.StringUtils
import java.time.Duration
import java.time.Instant

class NewChatUserListCellViewModel : ViewModel() {
    companion object {
        /**
         * Last-seen window: a user seen 10 days ago gets last-seen text, while one seen 31 days
         * ago falls back to a phone number or to no subtitle.
         */
        val MAX_RECENT_DAYS: Duration = Duration.ofDays(30)
    }

    enum class ViewConfig {
        DEFAULT, RECENT, BIRTHDAY
    }

    var titleText: Property<String?> = Property(null)

    var subtext: Property<String?> = Property(null)

    /**
     * Default grey. Only the BIRTHDAY config changes it, and the other configs set it back.
     */
    var subtextColor: Property<Int> = Property(R.color.font_lighter_dark_gray)

    var user: Property<User?> = Property(null)

    /**
     * use userConfig to set subtitle and title values
     */
    fun userConfig(u: User, context: Context, config: ViewConfig) {
        when (config) {
            ViewConfig.DEFAULT, ViewConfig.RECENT -> {
                this.titleText.set(u.fullName)
                this.subtextColor.set(R.color.font_lighter_dark_gray)
                this.user.set(u)

                // Last-seen text needs all three conditions: registered, not flagged noRecentAuth,
                // and seen within MAX_RECENT_DAYS. Failing any of them, a contact shows its
                // formatted phone number instead.
                if (u.isRegistered
                    && !u.noRecentAuth
                    && u.lastSeenAt > Instant.now().minus(MAX_RECENT_DAYS)
                ) {
                    this.subtext.set(StringUtils.createApproximateLastSeenText(context, u.lastSeenAt.epochSecond))
                } else if (u.isContact) {
                    this.subtext.set(u.formattedPhone)
                } else {
                    // A null subtitle makes the cell hide the subtitle view.
                    this.subtext.set(null)
                }
            }
            ViewConfig.BIRTHDAY -> {
                this.titleText.set(u.fullName)
                this.user.set(u)
                // This shadows the context parameter, so the birthday string is resolved from the
                // application's base context.
                val context = MPApplication.getInstance().baseContext
                // The birthday resource is used as a format string, with the user's shortName
                // filling its placeholder.
                this.subtext.set(
                    String.format(
                        context.getString(R.string.home_suggested_chats_fragment_birthday),
                        u.shortName
                    )
                )
                // This branch sets the highlight colour; the other configs reset it to the default
                // colour.
                this.subtextColor.set(R.color.summer_sky)
            }
        }
    }

    fun handleTapOnUser(
        user: User,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        senderSourceOfInteraction: SenderSourceOfInteraction,
        onInteractionListener: NewChatListView.OnInteractionListener,
        requestStatusListener: RequestStatusListener
    ) {
        // The conversation is looked up or created for this recipient, and the callback runs on
        // the main thread.
        Conversation
            .queryOrCreateByRecipient(user, true, creationLocation)
            .completeOnMain { conversation ->
                val openIt = {
                    onInteractionListener.onConversationSelected(
                        3,
                        CoreNavigationHelpers.createShowConversationIntent(
                            conversation.id,
                            ConversationOpenContext(
                                senderSourceOfInteraction,
                                if (conversation.isInvitedConversation)
                                    AnalyticSchema.Properties.ConversationOpenSource.NEW_CHAT_INVITE
                                else
                                    AnalyticSchema.Properties.ConversationOpenSource.NEW_CHAT_REGISTERED,
                            ),
                            RootNavigationActivity.Configuration.HOME,
                        )
                    )
                }

                // openIt is shared by both branches. Its analytics open source is NEW_CHAT_INVITE
                // or NEW_CHAT_REGISTERED depending on whether the conversation is an invited one.
                if (conversation.isInvitedConversation) {
                    val source = InviteSource.NEW_CHAT
                    // getSourceBatch is asserted non-null, so a null here throws before onRequest
                    // is called.
                    val batchRequest = ApplicationIntf
                        .getSourceBatch()!!
                        .batchEmpty(source)
                    // Signals the start of the request; the matching onComplete comes only after
                    // the invite record is created.
                    requestStatusListener.onRequest()

                    // The invite post runs off the main thread.
                    Task.submit {
                        conversation.postInvite(
                            batchRequest,
                            contactsPermissionLevel,
                            null,
                            null
                        )
                    }.completeInBackground { response ->
                        if (response?.status != null
                            && !conversation.isPosted
                        ) {
                            // When the response carries a status but the conversation is still not
                            // posted, the post is queued for retry.
                            ApplicationIntf.getDataLayer()?.conversationOps?.queueRetryablePost(conversation)
                        }

                        // An Invite record is created regardless of the post's outcome, using the
                        // individual-video batch for the same source.
                        Invite.create(
                            conversation,
                            ApplicationIntf.getSourceBatch()!!.batchIndividualVideo(source)
                        )
                            .completeOnMain {
                                // Success is reported when the response or its status is null. A
                                // response with any status reports false, which is the same case
                                // that queued a retry.
                                requestStatusListener.onComplete(response?.status == null)
                                // The conversation opens only after the invite record has been
                                // created.
                                openIt()
                            }
                    }

                } else {
                    // Conversations that are not invited open immediately, with no request
                    // callbacks.
                    openIt()
                }
            }
    }
}
