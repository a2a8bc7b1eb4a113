/*
 * Shows a group conversation's admin settings: a restrict-membership switch and entries to record
 * or edit a welcome video. onCreate reads the conversation xid from the intent and submits the
 * lookup as a Task. It wires the listeners and hides the sections right away, then fills the views
 * when completeOnMain delivers the conversation. Toggling the switch writes the new value back and
 * reverts the switch on failure. Results from the welcome-video recorder swap which welcome
 * container is shown, and buildStartIntent supplies the xid that the lookup needs.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GroupAdminSettingsBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoAnalytics
import co.prisator.marcopolo.ui.screens.conversation.welcomeVideo.WelcomeVideoRecorderActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.showUnableToUpdateToast

@StabilityInferred(parameters = 0)
class GroupAdminSettingsActivity : BaseNotificationActionBarActivity() {

    /**
     * Assigned as the first step of onCreate. Every view getter below reads through it, so none of
     * them may be used before that assignment.
     */
    private lateinit var viewBinding: GroupAdminSettingsBinding

    /**
     * Stays null until the lookup completes. Handlers either return early on null or use !!, which
     * throws if the user acts before the load finishes.
     */
    private var _conversation: Conversation? = null

    private val broadcastContainer: View
        get() = viewBinding.groupAdminSettingsBroadcastContainer

    private val restrictMembershipSwitch: SwitchCompat
        get() = viewBinding.groupAdminSettingsRestrictMembershipSwitch

    private val recordWelcomeVideoContainer: View
        get() = viewBinding.groupAdminSettingsRecordWelcomeContainer

    private val editWelcomeVideoContainer: View
        get() = viewBinding.groupAdminSettingsEditWelcomeContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before the lookup callback and the listeners are set up, because both reach
        // their views through viewBinding.
        viewBinding = GroupAdminSettingsBinding.inflate(layoutInflater)

        val conversationXid = intent.getStringExtra(IN_CONVERSATION_XID)
        // The query result is awaited with get() inside the submitted task, and the views are
        // updated only in completeOnMain.
        Task.submit { Conversation.queryByXid(conversationXid).get() }
            .completeOnMain { conversation ->
                _conversation = conversation

                // Setting isChecked here fires the change listener. _conversation is already
                // assigned and the value equals isRestricted, so the listener returns without
                // starting an update.
                restrictMembershipSwitch.isChecked = _conversation!!.isRestricted

                // Only one welcome container is made visible. The edit entry shows when a video
                // xid exists; otherwise the record entry shows and its show event is logged.
                if (_conversation!!.welcomeVideoXID != null) {
                    editWelcomeVideoContainer.visibility = View.VISIBLE
                } else {
                    WelcomeVideoAnalytics.instance.recordShow()
                    recordWelcomeVideoContainer.visibility = View.VISIBLE
                }

                viewBinding.groupAdminSettingsRestrictMembershipSwitchMessage
                    .text = getString(R.string.group_admin_settings_restrict_membership_msg_mentions_duplicates)
            }

        setContentView(viewBinding)

        ActivityUtils.setCustomActionBarTitle(this, resources.getString(R.string.group_admin_settings_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        recordWelcomeVideoContainer.setOnClickListener { handleRecordWelcomeVideo() }
        editWelcomeVideoContainer.setOnClickListener { handleEditWelcomeVideo() }

        restrictMembershipSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            // Before the lookup completes there is nothing to update; the load then sets the
            // switch to the stored value.
            val conversation = _conversation ?: return@setOnCheckedChangeListener
            // Skips any work when the switch already matches the stored flag, for example
            // isRestricted true and isChecked true.
            if (conversation.isRestricted != isChecked) {
                showProgress(R.string.one_moment)
                conversation.updateRestricted(isChecked).completeOnMain { status ->
                    if (isActivityDestroyed) return@completeOnMain
                    hideProgress()
                    // A non-null status means the update failed. Resetting the switch to
                    // conversation.isRestricted re-enters this listener with equal values, so it
                    // stops at the check above.
                    if (status != null) {
                        buttonView.isChecked = conversation.isRestricted
                        showUnableToUpdateToast()
                    }
                }
            }
        }

        // Hide the welcome video and broadcast sections
        recordWelcomeVideoContainer.visibility = View.GONE
        // These run synchronously inside onCreate and hide all three sections. The load callback
        // later makes one welcome container visible again when it runs.
        editWelcomeVideoContainer.visibility = View.GONE
        broadcastContainer.visibility = View.GONE

        // Logged with the raw extra, which is null if the intent lacked it.
        GroupAdminAnalytics.instance.groupAdminOpen(conversationXid)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar home arrow, enabled by setBackVisible, is routed through the back
        // dispatcher so it behaves like system back.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override val uiMode: UiMode
        get() = UiMode.GROUPS

    private fun handleRecordWelcomeVideo() {
        // _conversation must already be loaded here; before that it is null and !! throws.
        startActivityForResult(
            WelcomeVideoRecorderActivity.buildRecordStartIntent(this, _conversation!!),
            31
        )
    }

    private fun handleEditWelcomeVideo() {
        startActivityForResult(
            WelcomeVideoRecorderActivity.buildEditStartIntent(this, _conversation!!),
            31
        )
    }

    /**
     * Any other combination of request and result codes leaves both containers unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 31: welcome video recorder request; 4: saved; 5: deleted
        if (resultCode == 4 && requestCode == 31) {
            Toast.makeText(this, R.string.welcome_video_recorder_saved, Toast.LENGTH_SHORT).show()

            // After a save, the edit entry replaces the record entry; the delete branch below does
            // the reverse.
            recordWelcomeVideoContainer.visibility = View.GONE
            editWelcomeVideoContainer.visibility = View.VISIBLE

        } else if (resultCode == 5 && requestCode == 31) {
            Toast.makeText(this, R.string.welcome_video_recorder_deleted, Toast.LENGTH_SHORT).show()

            recordWelcomeVideoContainer.visibility = View.VISIBLE
            editWelcomeVideoContainer.visibility = View.GONE

        }
    }

    companion object {
        /**
         * The extra key written by buildStartIntent and read back in onCreate.
         */
        private const val IN_CONVERSATION_XID = "IN_CONVERSATION_XID"

        fun buildStartIntent(context: Context?, conversation: Conversation): Intent =
            BaseActivityLoadIntent(context, GroupAdminSettingsActivity::class.java).apply {
                putExtra(IN_CONVERSATION_XID, conversation.xid)
            }
    }
}
