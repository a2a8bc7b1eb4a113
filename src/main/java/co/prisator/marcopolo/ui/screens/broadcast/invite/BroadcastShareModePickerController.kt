/*
 * Holds the state and actions behind the sharing-mode picker. It reads the conversation id, the
 * create-flow flag, an optional sharing-type override and the invited ids from the start intent,
 * then loads the conversation and seeds the view model. Choosing invite-only may first ask for
 * confirmation, then opens the invite-viewers screen with request code 49, whose result returns
 * through onSelectInvitedParticipantsResult. The toolbar's Done action calls commitChanges, which
 * records analytics, sets the result intent and finishes.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope

import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.FinishDestination
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionController
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionViewModel
import co.prisator.marcopolo.utils.pass

import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class BroadcastShareModePickerController(
    private val _activity: AppCompatActivity,
    private val _intent: Intent
) {
    /**
     * This is -1 when the extra is missing, and that value is still passed to queryById.
     */
    private val _conversationID = _intent.getIntExtra(EXTRA_CONVERSATION_ID, -1)
    private val _isInCreateFlow = _intent.getBooleanExtra(EXTRA_IS_IN_CREATE_FLOW, false)

    private lateinit var _conversation: Conversation
    private lateinit var _analytics: BroadcastAnalytics

    val viewModel
        = BroadcastShareModePickerViewModel(_activity)
    val toolbarController
        = ToolbarController(this)

    init {
        // Loads asynchronously; _conversation and _analytics stay uninitialised until this
        // completes, so methods reading them either check that they are initialised or assume
        // the query has finished and found the conversation.
        Conversation.queryById(_conversationID).completeOnMain { conversation ->
            _conversation = conversation!!
            _analytics = BroadcastAnalytics(_conversation)

            // The override is passed as the ordinal of the sharing type, -1 when absent
            val sharingTypeOverrideInt =
                _intent.getIntExtra(EXTRA_SHARING_TYPE_OVERRIDE, -1).takeIf { it != -1 }
            val sharingTypeOverride =
                sharingTypeOverrideInt?.let {
                    // buildStartIntent stores the override as its ordinal, so indexing
                    // enumConstants by that number gives back the same constant. An ordinal out of
                    // range throws.
                    BroadcastSharingType::class.java.enumConstants?.get(it)
                }

            // An override from the intent takes priority over the conversation's stored type. The
            // !! throws if both are null.
            viewModel.setSharingType((sharingTypeOverride ?: conversation.broadcastSharingType)!!)
            // If the extra is missing, the view model starts with an empty list.
            viewModel.setInvitedUserIds(
                _intent.getIntegerArrayListExtra(EXTRA_INVITED_USER_IDS).orEmpty()
            )
        }
    }

    /**
     * In the create flow, suggested users are preselected only until invites have been sent;
     * outside it, they always are. This reads _conversation without a check, so it throws if
     * called before loading finishes.
     */
    private fun shouldPreselectSuggestedUsers()
        = if (_isInCreateFlow) { !_conversation.broadcastInvitesSent } else { true }

    private fun updatedSharingType()
        = viewModel.sharingTypeValue
                  ?: BroadcastSharingSettingsController.DEFAULT_SHARING_TYPE

    /**
     * A new ArrayList is built so the result intent gets a list separate from the view model's.
     */
    private fun updatedInvitedUserIds()
        = ArrayList(viewModel.invitedUserIdsValue)

    private fun updatedInvitedUsersCount()
        = updatedInvitedUserIds().size

    fun onCurrentConnectionsOptionSelect() {
        viewModel.setSharingType(BroadcastSharingType.CURRENT_CONNECTIONS)
    }

    fun onInviteOnlyOptionSelect() {
        val completionHandler = {
            viewModel.setSharingType(BroadcastSharingType.INVITE_ONLY)
            showInviteParticipants()
        }

        // In the create flow, switching to invite-only never asks for confirmation.
        if (_isInCreateFlow) {
            completionHandler()
            return
        }

        // No prompt appears if the stored type or the current selection is already invite-only.
        // The isInitialized check covers taps made before the conversation has loaded.
        if ((::_conversation.isInitialized
                && _conversation.broadcastSharingType == BroadcastSharingType.INVITE_ONLY)
            || viewModel.sharingTypeValue == BroadcastSharingType.INVITE_ONLY
        ) {
            completionHandler()
            return
        }

        // If the user cancels, the selection stays as it was.
        _activity.lifecycleScope.launch {
            AlertDialog.Builder(
                _activity
            )
                .setTitle(R.string.broadcast_sharing_options_invite_only_switch_prompt_title)
                .setMessage(R.string.broadcast_sharing_options_invite_only_switch_prompt_message)
                .setPositiveButton(_activity.getString(R.string.confirm)) { _, _ -> completionHandler() }
                .setNegativeButton(_activity.getString(R.string.cancel), null)
                .create()
                .show()
        }
    }

    fun onSelectInvitedParticipantsResult(resultCode: Int, intent: Intent?) {
        // A result that is not OK, has no intent or lacks the extra leaves the invited ids
        // unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getIntegerArrayListExtra(EXTRA_INVITED_USER_IDS)?.let {
                viewModel.setInvitedUserIds(it)
            }
        }
    }

    fun showInviteParticipants() {
        val intent = if (_isInCreateFlow) {
            val invitedUsersIds = viewModel.invitedUserIdsValue
            // An empty id list is passed as null. The two branches pass the same arguments and
            // differ only in which builder they call.
            BroadcastInviteViewersActivity.buildStartIntentForCreateFlow(
                _activity.baseContext,
                _conversationID,
                if (invitedUsersIds.isEmpty()) null else invitedUsersIds.toIntArray(),
                shouldPreselectSuggestedUsers(),
                FinishDestination.PRIVACY_OPTIONS
            )
        } else {
            val invitedUsersIds = viewModel.invitedUserIdsValue
            BroadcastInviteViewersActivity.buildStartIntentForEditFlow(
                _activity.baseContext,
                _conversationID,
                if (invitedUsersIds.isEmpty()) null else invitedUsersIds.toIntArray(),
                shouldPreselectSuggestedUsers(),
                FinishDestination.PRIVACY_OPTIONS
            )
        }

        // This is marked before launching, so the analytics report the invite screen as opened
        // even if the user then cancels it.
        viewModel.setInviteOpened()
        _activity.startActivityForResult(intent, 49)
    }


    fun trackEditFinish() {
        // If the conversation has not loaded yet, no analytics event is sent.
        if (!::_analytics.isInitialized) {
            return
        }
        if (_isInCreateFlow) {
            _analytics.onCreateInviteSettingsEdit(
                viewModel.isInviteOpenedValue,
                updatedSharingType(),
                updatedInvitedUsersCount()
            )
        } else {
            _analytics.onInfoInviteSettingsEdit(
                viewModel.isInviteOpenedValue,
                updatedSharingType(),
                updatedInvitedUsersCount()
            )
        }
    }

    /**
     * Analytics are recorded first, then the result is set before finish so that the caller
     * receives it.
     */
    fun commitChanges() {
        trackEditFinish()

        _activity.setResult(
            Activity.RESULT_OK,
            BroadcastSharingSettingsController.buildSharingModelResultIntent(
                _conversationID,
                updatedSharingType(),
                updatedInvitedUserIds()
            )
        )

        _activity.finish()
    }

    @StabilityInferred(parameters = 0)
    class ToolbarController(
        private val _parent: BroadcastShareModePickerController
    ) : ToolbarWithActionController {
        /**
         * The viewModel is lazy, so its strings are only looked up on first access.
         */
        override val viewModel
            by lazy {
                ToolbarWithActionViewModel(
                    isBackAllowed = false,
                    titleText = _parent._activity.getString(R.string.broadcast_sharing_title),
                    actionText = _parent._activity.getString(R.string.done_initial_cap),
                    actionAppearance = ToolbarWithActionViewModel.TextAppearance(
                        colorRes = R.color.summer_sky,
                        textSizeDimen = R.dimen.font_17
                    )
                )
            }

        /**
         * This does nothing on purpose; the view model already sets isBackAllowed to false.
         */
        override fun onBackPressed() {
            pass
        }

        override fun onActionPressed() {
            _parent.commitChanges()
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION_ID = "CONVERSATION_ID"
        private const val EXTRA_IS_IN_CREATE_FLOW = "IS_IN_CREATE_FLOW"
        private const val EXTRA_SHARING_TYPE_OVERRIDE = "SHARING_TYPE_OVERRIDE"
        private const val EXTRA_INVITED_USER_IDS = "INVITED_USER_IDS"

        /**
         * Null arguments leave their extras out. The reader then falls back to -1 for the override
         * and an empty list for the ids.
         */
        fun buildStartIntent(
            context: Context,
            conversationId: Int,
            isInCreateFlow: Boolean,
            sharingTypeOverride: BroadcastSharingType? = null,
            invitedUserIds: ArrayList<Int>? = null
        ): Intent {
            return Intent(context, BroadcastShareModePickerActivity::class.java).also {
                it.putExtra(EXTRA_CONVERSATION_ID, conversationId)
                it.putExtra(EXTRA_IS_IN_CREATE_FLOW, isInCreateFlow)
                sharingTypeOverride?.ordinal?.let { ordinal ->
                    it.putExtra(
                        EXTRA_SHARING_TYPE_OVERRIDE,
                        ordinal
                    )
                }
                invitedUserIds?.let { ids ->
                    it.putIntegerArrayListExtra(
                        EXTRA_INVITED_USER_IDS,
                        ids
                    )
                }
            }
        }

        /**
         * This stores ids under the same key that onSelectInvitedParticipantsResult reads.
         */
        fun buildInviteViewersResultIntent(
            invitedUserIds: ArrayList<Int>
        ) = Intent().apply {
            putIntegerArrayListExtra(
                EXTRA_INVITED_USER_IDS,
                invitedUserIds
            )
        }

    }
}
