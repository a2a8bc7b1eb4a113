/*
 * Runs the screen where a broadcast's sharing mode is picked, either current connections or
 * invite-only. onCreate inflates the layout, builds the controller from the launching intent,
 * sends option taps to the controller and binds the view model's state to the two checkmarks and
 * the invited-count text. Pressing back records analytics and finishes without setting a result.
 * The invite-viewers screen returns its result through onActivityResult, which passes it on to the
 * controller.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.BroadcastShareModePickerActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindVisible

@StabilityInferred(parameters = 0)
class BroadcastShareModePickerActivity : BaseNotificationActionBarActivity() {
    override val uiMode = UiMode.NONE

    /**
     * Both lateinit fields are set in onCreate, so anything that reads them before then throws.
     */
    private lateinit var _binding: BroadcastShareModePickerActivityBinding
    private lateinit var _controller: BroadcastShareModePickerController

    /**
     * These getters read from the binding on every call, so they only work after onCreate has
     * inflated it.
     */
    private val currentConnectionsContainer: ConstraintLayout
        get() = _binding.sharedOptionContainer
    private val currentConnectionsCheckmark: ImageView
        get() = _binding.sharedOptionCheckmark
    private val inviteOnlyContainer: ConstraintLayout
        get() = _binding.inviteOptionContainer
    private val inviteOnlyCheckmark: ImageView
        get() = _binding.inviteOptionCheckmark
    private val selectedContactsCount: TextView
        get() = _binding.inviteOptionCount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = BroadcastShareModePickerActivityBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // The lambda reads _controller when back is pressed, not when it is registered, so it is
        // fine that the controller is assigned a few lines later.
        addOnBackPressedCallback {
            _controller.trackEditFinish()
            finish()
        }

        ActivityUtils.setActionBarVisible(this, false)

        // The controller's init starts loading the conversation asynchronously, so its state can
        // still be empty right after this line.
        _controller = BroadcastShareModePickerController(this, intent)
        applyController(_controller)
        applyViewModel(_controller.viewModel)
    }

    private fun applyController(
        controller: BroadcastShareModePickerController
    ) {
        _binding.toolbar.setController(controller.toolbarController)
        currentConnectionsContainer.setOnClickListener { controller.onCurrentConnectionsOptionSelect() }
        inviteOnlyContainer.setOnClickListener { controller.onInviteOnlyOptionSelect() }
    }

    private fun applyViewModel(
        viewModel: BroadcastShareModePickerViewModel
    ) {
        // Both checkmarks pass View.INVISIBLE, unlike the count text binding below.
        viewModel.showCurrentConnectionsCheckmark.bindVisible(currentConnectionsCheckmark, this, true, View.INVISIBLE)
        viewModel.showInviteOnlyCheckmark.bindVisible(inviteOnlyCheckmark, this, true, View.INVISIBLE)
        viewModel.showInvitedUsersText.bindVisible(selectedContactsCount, this)
        viewModel.invitedUsersText.bind(selectedContactsCount, this)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 49 is the request code that the controller's showInviteParticipants launches with. Any
        // other code is ignored here.
        when (requestCode) {
            49 -> {
                _controller.onSelectInvitedParticipantsResult(resultCode, data)
            }
        }
    }
}
