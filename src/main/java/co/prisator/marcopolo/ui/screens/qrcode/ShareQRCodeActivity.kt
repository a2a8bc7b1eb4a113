/*
 * Hosts the QR code sharing screen and passes itself to ShareQRCodeScreen as its event delegates.
 * The screen's UI state comes from the view model's uiState. Screen events reach the delegate
 * methods, which forward them to the view model or finish the activity. View model actions come
 * back through handleAction, whose only branch opens the share sheet with the action's URL.
 */
package co.prisator.marcopolo.ui.screens.qrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.common.utils.consume
import co.prisator.invites.utils.InviteUtils

internal class ShareQRCodeActivity : ComponentActivity(),
    ShareQRCodeScreenEventDelegates {

    /**
     * The factory receives this activity so it can reach the app component. viewModels creates the
     * model lazily on first access, which happens in onCreate.
     */
    private val viewModel: ShareQRCodeViewModel by viewModels(
        factoryProducer = { ShareQRCodeViewModelFactory(this) }
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Action handling is wired before setContent, so it is in place before the screen first
        // composes.
        consume(viewModel.action) { action ->
            handleAction(action)
        }

        setContent {
            ShareQRCodeScreen(
                uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
                delegates = this@ShareQRCodeActivity
            )
        }
    }

    /**
     * onStop also runs when the activity is only hidden, not just when it finishes, so the view
     * model is told only when the activity is finishing, before super runs.
     */
    override fun onStop() {
        if (isFinishing) {
            viewModel.onScreenDismissed()
        }
        super.onStop()
    }

    /**
     * As an expression, this when must be exhaustive, so any new Action case needs a branch here
     * before the code compiles.
     */
    private fun handleAction(action: ShareQRCodeViewModel.Action) = when (action) {
        is ShareQRCodeViewModel.Action.OpenShareLinkSheet ->
            openShareLinkSheet(action)
    }

    private fun openShareLinkSheet(action: ShareQRCodeViewModel.Action.OpenShareLinkSheet) {
        InviteUtils.sendShareLinkViaShareSheet(
            activity = this,
            message = action.url,
            title = "",
            callback = null
        )
    }

    companion object {
        fun buildIntent(context: Context) =
            Intent(context, ShareQRCodeActivity::class.java)
    }

    /**
     * finish leads to onStop with isFinishing true, which is how the view model learns the screen
     * was dismissed.
     */
    override fun onCloseButtonClicked() {
        finish()
    }

    override fun onShareButtonClicked() {
        viewModel.onShareButtonClicked()
    }

    override fun onResetButtonClicked() {
        viewModel.onResetButtonClicked()
    }

    override fun onScreenAppeared() {
        viewModel.onScreenAppeared()
    }

    override fun onQRCodeResetDialogCancelled() {
        viewModel.onQRCodeResetDialogCancelled()
    }

    override fun onQRCodeResetDialogConfirmed() {
        viewModel.onQRCodeResetDialogConfirmed()
    }
}
