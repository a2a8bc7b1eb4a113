/*
 * Starts broadcast creation from the root navigation screen. When a conversation is given, the
 * current user is its owner or co-owner, and setup is unfinished, the flow resumes at one of two
 * steps: the intro message or inviting viewers. Otherwise it launches the create screen for a
 * result. Each resume path first opens the conversation and then shows a guide popup; the popup's
 * buttons log analytics and, on the invite step, start the invite-link screen. The companion
 * predicates pick the step and need no instance, and the single open popup is tracked so cancel()
 * can close it.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.invite.BroadcastInviteLinkController
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.GuidePopupButtonListener
import co.prisator.marcopolo.ui.widgets.GuidePopupConfig
import co.prisator.marcopolo.ui.widgets.GuidePopupDialogFragment
import co.prisator.marcopolo.utils.pass

/**
 * configuration is passed unchanged to the create screen's intent, and usersToPreselectIDs reaches
 * only the invite-link screen.
 */
class CreateBroadcastFlow(
    private val activity: RootNavigationActivity,
    private val openContext: ConversationOpenContext,
    val conversation: Conversation? = null,
    private val usersToPreselectIDs: IntArray? = null,
    private val configuration: BroadcastCreateConfiguration? = BroadcastCreateConfiguration.GET_STARTED
) {
    /**
     * Assigned only in start() when a conversation is supplied, so every call made through it does
     * nothing for a brand-new broadcast.
     */
    private var broadcastAnalytics: BroadcastAnalytics? = null
    /**
     * Kept so cancel() can dismiss the popup. Cleared when the popup is destroyed.
     */
    private var activeGuideDialog: DialogFragment? = null

    fun start() {
        val sourceOfInteraction = openContext.sourceOfInteraction
        val existingConversation = conversation

        if (existingConversation != null) {
            broadcastAnalytics = BroadcastAnalytics(existingConversation)

            // The intro check runs first, and the invite predicate itself excludes the intro case,
            // so at most one branch matches.
            when {
                shouldResumeAtIntroMessage(existingConversation) -> {
                    activity.doShowConversationWithCheck(existingConversation, openContext, introductoryMessage = true)
                    showGuideDialog(
                        GuidePopupDialogFragment.newInstance(
                            RECORD_INTRO_CONFIG,
                            object : GuidePopupButtonListener {
                                override fun onButtonClick() {
                                    broadcastAnalytics?.introNext(sourceOfInteraction)
                                }

                                override fun onSkipClick() = pass
                            }
                        )
                    )
                    // Logs that the intro step was shown, after the conversation is opened and the
                    // popup is displayed.
                    BroadcastAnalytics(existingConversation).createIntroShow(sourceOfInteraction)
                    return
                }

                shouldResumeAtInviteMembers(existingConversation) -> {
                    activity.doShowConversationWithCheck(existingConversation, openContext)
                    showInviteViewersDialog(activity, existingConversation)
                    return
                }
            }
        }

        // Nothing to resume: start creating a new broadcast
        val intent = BroadcastCreateActivity.buildStartIntent(activity, sourceOfInteraction, configuration)
        // Reached with no conversation or with one that needs no resuming; startShow is logged
        // only in the second case, because the field stays null in the first.
        broadcastAnalytics?.startShow(sourceOfInteraction)
        activity.startActivityForResult(intent, 48)
    }

    fun cancel() {
        // Closes only the guide popup; screens already started for a result are left alone.
        // dismissAllowingStateLoss works even after the activity has saved its state.
        activeGuideDialog?.dismissAllowingStateLoss()
    }

    private fun showGuideDialog(dialogFragment: DialogFragment) {
        dialogFragment.show(activity.supportFragmentManager, "GuidePopupDialogFragment")
        activeGuideDialog = dialogFragment
        // The identity check stops a destroyed older popup from clearing the reference to a newer
        // one shown after it.
        dialogFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && activeGuideDialog === dialogFragment) {
                activeGuideDialog = null
            }
        })
    }

    /**
     * The activity parameter, not the field, builds and starts the invite-link intent; the
     * viewers-shown event is logged after the popup is displayed.
     */
    fun showInviteViewersDialog(activity: FragmentActivity, conversation: Conversation) {
        showGuideDialog(
            GuidePopupDialogFragment.newInstance(
                INVITE_VIEWERS_CONFIG,
                object : GuidePopupButtonListener {
                    override fun onButtonClick() {
                        broadcastAnalytics?.viewersDialogNext(openContext.sourceOfInteraction)
                        val intent = BroadcastInviteLinkController.buildStartIntent(
                            activity,
                            conversation,
                            true,
                            usersToPreselectIDs
                        )
                        activity.startActivityForResult(intent, 49)
                    }

                    override fun onSkipClick() {
                        broadcastAnalytics?.viewersDialogLater(openContext.sourceOfInteraction)
                    }
                }
            )
        )

        broadcastAnalytics?.viewersDialogShow(openContext.sourceOfInteraction)
    }

    companion object {
        private val RECORD_INTRO_CONFIG = GuidePopupConfig(
            R.drawable.ic_record_intro_polo,
            R.string.broadcast_introduce,
            R.string.broadcast_introduce_message
        )
        private val INVITE_VIEWERS_CONFIG = GuidePopupConfig(
            R.drawable.ic_invite_viewers,
            R.string.broadcast_invite_viewers_to,
            R.string.broadcast_invite_viewers_to_message,
            skipButtonText = R.string.broadcast_invite_viewers_later
        )

        /**
         * True when either resume step applies; the two steps are mutually exclusive.
         */
        fun shouldResume(conversation: Conversation): Boolean {
            return shouldResumeAtIntroMessage(conversation) || shouldResumeAtInviteMembers(conversation)
        }

        /**
         * Example: an owner whose conversation has no introMessageXID gets true, and a plain
         * member always gets false.
         */
        fun shouldResumeAtIntroMessage(conversation: Conversation): Boolean {
            if (!conversation.isCurrentUserBroadcastOwnerOrCoowner) {
                return false
            }

            return conversation.introMessageXID == null
        }

        fun shouldResumeAtInviteMembers(conversation: Conversation): Boolean {
            if (!conversation.isCurrentUserBroadcastOwnerOrCoowner) {
                return false
            }

            // Broadcasts shared with current connections never resume at the invite step.
            if (conversation.broadcastSharingType === BroadcastSharingType.CURRENT_CONNECTIONS) {
                return false
            }

            val hasOtherUsers = conversation.hasOtherUsers()
            // Example: an owner with an intro recorded, sharing other than CURRENT_CONNECTIONS, no
            // other users and no invites sent gets true; one other user or sent invites make it
            // false.
            return !shouldResumeAtIntroMessage(conversation) && !hasOtherUsers && !conversation.broadcastInvitesSent
        }

    }
}
