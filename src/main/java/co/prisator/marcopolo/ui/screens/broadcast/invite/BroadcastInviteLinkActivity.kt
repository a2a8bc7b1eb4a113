/*
 * Shows a broadcast's invite link and lets the user share it or reset it. onCreate builds a
 * BroadcastInviteLinkController from the launching intent. It then wires the toolbar and click
 * handlers to that controller and fills the views from its view model. An optional tips bottom
 * sheet is set up only when the view model asks for it. A reset goes through a confirmation
 * dialog, then the controller's callback, then a toast. Any non-cancelled result from a launched
 * activity makes the controller finish this screen.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastInviteLinkActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.launch

class BroadcastInviteLinkActivity : BaseNotificationActionBarActivity() {
    private val _viewBinding by lazy { BroadcastInviteLinkActivityBinding.inflate(layoutInflater) }
    /**
     * Assigned only after the apply block in onCreate returns, so the helpers called inside that
     * block take the controller and view model as parameters instead of reading this field.
     */
    private lateinit var _controller: BroadcastInviteLinkController

    /**
     * Stays null unless configureTipsBottomSheet runs, which happens only when tips are visible;
     * every use goes through ?. for that reason.
     */
    private var broadcastTipsBottomSheetBehavior: BottomSheetBehavior<View>? = null
    override val uiMode: UiMode
        get() = UiMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(_viewBinding.root)

        ActivityUtils.setActionBarVisible(this, false)

        // applyViewModel reads viewModel from the controller being built, so both calls must stay
        // inside this apply.
        _controller = BroadcastInviteLinkController(this, intent).apply {
            applyController(this)
            applyViewModel(viewModel)
        }
    }

    private fun applyController(controller: BroadcastInviteLinkController) {
        _viewBinding.apply {
            toolbar.setController(controller.toolbarController)
            shareButton.setOnClickListener { controller.onShareLink() }
            linkText.setOnClickListener { controller.onShareLink() }
            // Reset does not call the controller directly; it first asks for confirmation in
            // onResetShareLinkConfirm.
            resetLinkButton.setOnClickListener { onResetShareLinkConfirm() }
        }
    }

    private fun applyViewModel(viewModel: BroadcastInviteLinkViewModel) {
        _viewBinding.apply {
            // INVISIBLE rather than GONE keeps the button's space in the layout when reset is
            // unsupported.
            resetLinkButton.visibility =
                if (viewModel.isLinkResetSupported) View.VISIBLE else View.INVISIBLE
            viewModel.shareLink.bind(linkText, this@BroadcastInviteLinkActivity)

            if (viewModel.areTipsVisible) {
                configureTipsPeekView()
                configureTipsBottomSheet()

                // Hide the tips sheet unless it is already hidden
                tipsView.root.setOnClickListener {
                    // takeIf yields null unless the sheet is hidden, so a tap on an expanded sheet
                    // hides it and a tap on a hidden one does nothing.
                    if (broadcastTipsBottomSheetBehavior
                            ?.takeIf { it.state == BottomSheetBehavior.STATE_HIDDEN } == null
                    ) {
                        broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                // Tapping the peek strip is the only handler here that expands the sheet.
                tipsBottomSheetPeek.root.setOnClickListener {
                    broadcastTipsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * Only the activity message line is shown in the peek strip, with the invite text, a fixed
     * colour and a ball icon at its left edge.
     */
    private fun configureTipsPeekView() = _viewBinding.tipsBottomSheetPeek.apply {
        root.visibility = View.VISIBLE
        broadcastActivityMessageText.visibility = View.VISIBLE
        broadcastPrivateMessageText.visibility = View.GONE

        broadcastActivityMessageText.text = getString(R.string.broadcast_tips_invite)
        broadcastActivityMessageText.setTextColor(
            resources.getColor(R.color.walter)
        )
        broadcastActivityMessageText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.ic_mp_ball
            ), null, null, null
        )
    }

    private fun configureTipsBottomSheet() = _viewBinding.apply {
        // BottomSheetBehavior.from throws if the container's layout params do not carry a
        // BottomSheetBehavior.
        broadcastTipsBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetTipsContainer)
        // With skipCollapsed, dragging down from expanded goes straight to hidden. isHideable must
        // be true for the STATE_HIDDEN requests above to be accepted.
        broadcastTipsBottomSheetBehavior?.skipCollapsed = true
        broadcastTipsBottomSheetBehavior?.isHideable = true

        tipsView.apply {
            titleText.text = getString(R.string.broadcast_tips_inviting_participants)
            tipText1.text = getString(R.string.broadcast_tips_invite_tip_1)
            tipText2.text = getString(R.string.broadcast_tips_invite_tip_2)
            tipText3.text = getString(R.string.broadcast_tips_invite_tip_3_share_with_everyone)
            collapseButton.visibility = View.VISIBLE
        }
    }

    private fun onResetShareLinkConfirm() {
        // Runs in a coroutine because singleOrNull suspends while it collects fullTitle. The
        // dialog appears only after that flow finishes, with null as the title if the flow is
        // empty or emits more than once.
        lifecycleScope.launch {
            val viewModel = _controller.viewModel

            AlertDialog.Builder(this@BroadcastInviteLinkActivity)
                .setTitle(getString(R.string.broadcast_reset_link_dialog_title))
                .setMessage(
                    getString(
                        R.string.broadcast_reset_link_dialog_message_fmt,
                        viewModel.fullTitle.singleOrNull()
                    )
                )
                .setPositiveButton(getString(R.string.broadcast_reset_link_dialog_reset)) { _, _ ->
                    showProgress(R.string.broadcast_reset_link_dialog_resetting)
                    // hideProgress runs first in the callback, so the progress indicator shown
                    // above is cleared on both success and failure.
                    _controller.onResetShareLink { success ->
                        hideProgress()
                        if (success) {
                            val toast = Toast(this@BroadcastInviteLinkActivity)
                            toast.makeText(
                                layoutInflater,
                                getString(R.string.broadcast_link_reset)
                            )
                                .show()
                        } else {
                            val toast = Toast(this@BroadcastInviteLinkActivity)
                            toast.makeTextMultiLine(
                                layoutInflater,
                                getString(R.string.broadcast_reset_link_failed_dialog_title),
                                getString(R.string.broadcast_reset_link_failed_dialog_message)
                            )
                                .show()
                        }
                    }
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // requestCode is ignored: RESULT_OK or any custom code closes this screen through the
        // controller, while RESULT_CANCELED leaves it open.
        if (resultCode != Activity.RESULT_CANCELED) {
            _controller.finishActivity()
        }
    }
}
