/*
 * Shows a group conversation's share link to an admin and lets them share it through a share
 * sheet, copy it to the clipboard or revoke it. The screen first shows the link passed in its
 * intent. It then loads the conversation by id on a background task and keeps it in _conversation
 * on the main thread. After that it asks the data layer to create the share link and shows the
 * result. Share, copy and revoke all read _conversation and do nothing until that load has
 * finished; a confirmed revoke clears and saves the stored link, then leaves the screen.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.utils.AppPickerCallback
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationXid
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.invites.utils.InviteUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GroupAdminShareLinkBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView

@StabilityInferred(parameters = 0)
class GroupAdminShareLinkActivity : BaseNotificationActionBarActivity() {
    /**
     * Assigned in onCreate before any of the view getters below are read; each getter goes through
     * it, so reading one earlier throws because the lateinit property is still unset.
     */
    private lateinit var _viewBinding: GroupAdminShareLinkBinding
    /**
     * Null until the background query in onCreate completes; every click handler returns early
     * while it is null.
     */
    private var _conversation: Conversation? = null;

    private val linkShare: LinearLayout
        get() = _viewBinding.groupAdminShareLinkShare

    private val linkCopy: LinearLayout
        get() = _viewBinding.groupAdminShareLinkCopy

    private val linkRevoke: LinearLayout
        get() = _viewBinding.groupAdminShareLinkRevoke

    private val linkText: TextView
        get() = _viewBinding.groupAdminShareLinkTxt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = GroupAdminShareLinkBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        val title = resources.getString(R.string.group_admin_share_link_title)
        ActivityUtils.setCustomActionBarTitle(this, title)
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        linkShare.setOnClickListener {
            handleShareLink()
        }
        linkCopy.setOnClickListener {
            handleCopyLink()
        }
        linkRevoke.setOnClickListener {
            handleRevokeLink()
        }

        // Shows the link given by buildStartIntent at once, so the screen has text before the
        // refresh below returns; a missing or null extra leaves the layout's own text.
        intent.getStringExtra(IN_LINK_URL)?.let {
            linkText.text = it
        }

        // Falls back to -1 when the extra is missing.
        val conversationId = intent.getIntExtra(IN_CONVERSATION_ID, -1)

        // Two chained tasks: the conversation is loaded off the main thread and stored on the main
        // thread, so the handlers can use it; then the share link request runs off the main thread
        // again.
        Task.submit {
            Conversation.queryById(conversationId).get() as Conversation
        }.completeOnMain { conversation ->
            _conversation = conversation

            Task.submit {

                val response =
                    ApplicationIntf.getDataLayer()!!.conversationOps!!.createGroupShareLink(
                        ConversationXid(conversation.xid!!)
                    )
                // A null status counts as success: only then is the new link stored on the
                // conversation and saved, and await() holds this background task until the save is
                // done.
                if (response.status == null) {
                    conversation.groupshareURL = response.link
                    conversation.update().await()
                }
                // The link is returned even when a status is set; the main-thread step replaces
                // the shown text only when it is non-null.
                response.link
            }.completeOnMain { link ->
                if (link != null) {
                    linkText.text = link
                }
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The back arrow made visible in onCreate arrives as android.R.id.home and goes through
        // the back dispatcher, like a system back press.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override val uiMode: UiMode
        get() = UiMode.GROUPS

    @MainThread
    private fun handleShareLink() {
        PlatformUtils.AssertMainThread()

        // Shares the URL stored on the conversation, which the refresh in onCreate may have
        // replaced, not the text on screen.
        val conversation = _conversation ?: return
        val link = conversation.groupshareURL

        val appPickerTitle = getString(R.string.group_admin_share_link_share_app_picker_title)

        InviteUtils.sendShareLinkViaShareSheet(
            this,
            link,
            appPickerTitle,
            object : AppPickerCallback {
                // Logged only when the picker reports that an app was chosen; onCancel logs
                // nothing.
                override fun onSuccess(appName: String, sendToSupported: Boolean) {
                    PlatformUtils.AssertMainThread()
                    GroupInviteLinkAnalytics.instance
                        .share(
                            _conversation!!.xid,
                            _conversation!!.groupshareURL
                        )
                }

                override fun onCancel() {
                }
            }
        )
    }

    @MainThread
    private fun handleCopyLink() {
        PlatformUtils.AssertMainThread()

        // Copy puts the conversation's stored URL on the clipboard with the label GroupLink. It
        // then shows a short toast and logs the same share event as the share sheet.
        val conversation = _conversation ?: return

        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText(
                "GroupLink",
                conversation.groupshareURL
            )
        clipboard.setPrimaryClip(clip)

        Toast.makeText(
            this, R.string.group_admin_share_link_copied, Toast.LENGTH_SHORT
        ).show()
        GroupInviteLinkAnalytics.instance
            .share(
                conversation.xid,
                conversation.groupshareURL
            )
    }

    @MainThread
    private fun handleRevokeLink() {
        PlatformUtils.AssertMainThread()

        val conversation = _conversation ?: return

        // Nothing is revoked until the user confirms in this dialog; the message names the group
        // through buildFullTitle, and the cancel button only dismisses it.
        AlertDialog.Builder(
            this,
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setMessage(
                getString(
                    R.string.group_admin_share_link_revoke_msg,
                    conversation.buildFullTitle()
                )
            )
            .setPositiveButton(
                getString(R.string.group_admin_share_link_revoke_ok),
                { di, i ->
                    showProgress(R.string.group_admin_share_link_revoking)

                    // Runs the revoke off the main thread while the progress shown above stays up;
                    // hideProgress runs in the main-thread step whether or not the revoke worked.
                    Task.submit<Boolean> {
                        // A null return from revokeGroupShareLink counts as success.
                        val revoked =
                            ApplicationIntf.getDataLayer()!!.conversationOps!!.revokeGroupShareLink(conversation) == null

                        // On success the stored URL is cleared and saved before the task returns,
                        // so the conversation no longer holds the revoked link.
                        if (revoked) {
                            conversation.groupshareURL =
                                null

                            conversation.update().await()
                        }

                        revoked
                    }.completeOnMain { revoked ->
                        hideProgress()

                        if (revoked) {
                            GroupInviteLinkAnalytics.instance
                                .revoke(
                                    conversation.xid,
                                    conversation.groupshareURL
                                )

                            // A successful revoke closes the screen as if back had been pressed.
                            onBackPressedDispatcher.onBackPressed()

                        } else {
                            // On failure the screen stays open and shows a long multi-line toast
                            // with a title and a message.
                            val toast =
                                Toast(
                                    this
                                ).makeTextMultiLine(
                                    layoutInflater,
                                    getString(R.string.group_admin_share_link_revoke_error_title),
                                    getString(R.string.group_admin_share_link_revoke_error_msg),
                                    Toast.LENGTH_LONG
                                )
                            toast.show()
                        }
                    }
                }
            )
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    companion object {
        private  const val IN_CONVERSATION_ID = "IN_CONVERSATION_ID"
        private  const val IN_LINK_URL = "IN_LINK_URL"

        const val INTENT_ACTION_JOIN_GROUP = "co.prisator.marcopolo.JOIN_GROUP"
        const val INTENT_DATA_GROUP_CODE = "co.prisator.marcopolo.GROUP_CODE"
        const val INTENT_DATA_IS_SHARECAST_TOKEN = "IS_SHARECAST_TOKEN"

        /**
         * The id lets onCreate query the conversation again, and the current URL, which may be
         * null, is shown until the refreshed link arrives; context is passed as is to
         * BaseActivityLoadIntent.
         */
        fun buildStartIntent(context: Context?, conversation: Conversation): Intent {
            val intent = BaseActivityLoadIntent(context, GroupAdminShareLinkActivity::class.java)
            intent.putExtra(IN_CONVERSATION_ID, conversation.id)
            intent.putExtra(IN_LINK_URL, conversation.groupshareURL)
            return intent
        }
    }
}
