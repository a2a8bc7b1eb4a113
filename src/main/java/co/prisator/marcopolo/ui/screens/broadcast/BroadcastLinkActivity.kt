/*
 * Shows a broadcast's invite link and lets the user share it or replace it. onCreate loads the
 * conversation whose id came in the extra set by buildStartIntent, builds BroadcastLinkViewModel
 * through its Factory, and redraws the link text whenever broadcastLink emits. Sharing is refused
 * with an alert while CreateBroadcastFlow says the broadcast should resume at its intro message.
 * Resetting goes through a confirm dialog into resetLink, which revokes and recreates the link in
 * a Task and reports the outcome on the main thread.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationOpsIntf
import co.prisator.hbmx.mp.ConversationXid
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastLinkActivityBinding
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.fadeSwap
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.openShareSheet
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showNoActionAlert

class BroadcastLinkActivity : BaseNotificationActionBarActivity() {

  private lateinit var _viewBinding: BroadcastLinkActivityBinding
  private lateinit var _viewModel: BroadcastLinkViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    ActivityUtils.setCustomActionBarTitle(this, getString(R.string.broadcast_link))
    ActivityUtils.setBackVisible(this, true)

    // The lookup runs synchronously on the main thread, and a missing extra yields id -1.
    val broadcast: Conversation = Conversation.queryById(intent.getIntExtra(CONVERSATION_ID, -1))
        .synchronouslyOnMain
    _viewBinding = BroadcastLinkActivityBinding.inflate(layoutInflater)
    setContentView(_viewBinding.root)

    val viewObservable = ViewObservable(_viewBinding.root)
    val viewModelFactory = BroadcastLinkViewModel.Factory(
        _viewObservable = viewObservable,
        _conversation = broadcast
    )
    _viewModel = ViewModelProvider(this, viewModelFactory)
        .get(BroadcastLinkViewModel::class.java)

    val viewBinding = _viewBinding
    // The text starts fully transparent, before any link value has been observed.
    viewBinding.linkText.alpha = 0f

    val viewModel = _viewModel
    viewModel.broadcastLink.observe(this) { link ->
      viewBinding.linkText.fadeSwap {
        viewBinding.linkText.text = link
      }
    }

    viewBinding.shareLinkButton.setOnClickListener {
      // While the broadcast still needs its intro message, an alert is shown instead of the share
      // sheet.
      if (CreateBroadcastFlow.shouldResumeAtIntroMessage(broadcast)) {
        showNoActionAlert(R.string.broadcast_record_an_polo, R.string.broadcast_record_an_polo_prompt)
        return@setOnClickListener
      }

      val message = getString(R.string.broadcast_invite_link_message_fmt, broadcast.title, broadcast.paddedInviteLink)
      openShareSheet(
          getString(R.string.broadcast_invite_link_share_title),
          message,
          -1
      )
    }

    viewBinding.resetLinkButton.setOnClickListener {
      val conversationName = broadcast.buildFullTitle(this, false)
      val dialog = AlertDialog.Builder(this)
          .setTitle(getString(R.string.broadcast_reset_link_dialog_title))
          .setMessage(getString(R.string.broadcast_reset_link_dialog_message_fmt, conversationName))
          .setPositiveButton(getString(R.string.broadcast_reset_link_dialog_reset)) { _, _ ->
            resetLink(broadcast)
          }
          .setNegativeButton(getString(R.string.cancel), null)
          .create()
      dialog.show()
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // The menu is emptied on every preparation, before the base class sees it.
    menu.clear()
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The action-bar home arrow, made visible by setBackVisible, acts like the back button.
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  override val uiMode: UiMode get() {
    return UiMode.CONVERSATION_INFO
  }

  private fun resetLink(conversation: Conversation) {
    // Both getters are forced non-null, so a missing data layer throws here before any progress is
    // shown.
    val conversationOps: ConversationOpsIntf = ApplicationIntf.getDataLayer()!!.conversationOps!!

    showProgress(R.string.broadcast_reset_link_dialog_resetting)

    Task.submit {
      val revokeStatus = conversationOps.revokeGroupShareLink(conversation)

      // The local link is cleared even if revoking it failed.
      conversation.groupshareURL = null
      conversation.update().await()

      // A null status means success. If revoking fails, the block yields false and the
      // conversation keeps no link; otherwise a new link is requested.
      if (revokeStatus == null) {
        val createLinkResponse = conversationOps.createGroupShareLink(ConversationXid(conversation.xid!!))
        // For example, if revoke succeeds but create returns a status, the result is false and
        // groupshareURL stays null.
        if (createLinkResponse.status == null) {
          conversation.groupshareURL = createLinkResponse.link
          conversation.update().await()
          true
        } else {
          false
        }
      } else {
        false
      }
    }.completeOnMain {
      // Progress is hidden on either outcome before the toast is shown.
      hideProgress()
      if (it) {
        showLinkResetToast()
      } else {
        Toast(this).makeTextMultiLine(
            layoutInflater,
            getString(R.string.broadcast_reset_link_failed_dialog_title),
            getString(R.string.broadcast_reset_link_failed_dialog_message)
        ).show()
      }
    }
  }

  private fun showLinkResetToast() {
    Toast(this).makeText(layoutInflater, getString(R.string.broadcast_link_reset)).show()
  }

  companion object {

    private const val CONVERSATION_ID = "CONVERSATION_ID"

    @JvmStatic
    fun buildStartIntent(context: Context, conversation: Conversation): Intent {
      val intent = Intent(context, BroadcastLinkActivity::class.java)
      // This id is read back in onCreate under the same key.
      intent.putExtra(CONVERSATION_ID, conversation.getID())
      return intent
    }
  }
}
