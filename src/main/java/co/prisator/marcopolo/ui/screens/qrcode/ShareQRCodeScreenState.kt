/*
 * The sharing screen is either loading, loaded with the user's name, optional image URL and share
 * link URL, or failed with an error message.
 */
package co.prisator.marcopolo.ui.screens.qrcode

import androidx.compose.runtime.Stable

@Stable
sealed interface ShareQRCodeScreenState {
    data object Loading : ShareQRCodeScreenState

    @Stable
    data class Loaded(
        val userName: String,
        val userImageUrl: String?,
        val qrCodeShareLinkUrl: String,
    ) : ShareQRCodeScreenState

    @Stable
    data class Error(val errorMessage: String) : ShareQRCodeScreenState
}
