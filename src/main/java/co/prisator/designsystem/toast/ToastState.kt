/*
 * Models what a toast shows: either a loading state with optional text, or a text message with an
 * optional icon. Both carry a visibility flag. The companion builds the hidden default and the
 * check-icon and close-icon text variants. animationLabel resolves a composable label for either
 * case.
 */
package co.prisator.designsystem.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.R
import co.prisator.designsystem.common.UIText

@Stable
sealed interface ToastState {
    val isVisible: Boolean

    @Stable
    data class Loading(
        override val isVisible: Boolean = true,
        val text: UIText? = null,
    ) : ToastState

    @Stable
    data class Text(
        val text: UIText,
        val iconRes: Int? = null,
        override val isVisible: Boolean = true,
    ) : ToastState {
        @Composable
        fun getString(): String {
            return text.getString()
        }
    }

    companion object {
        /**
         * A hidden Loading with no text, usable wherever a toast should show nothing.
         */
        val invisible = Loading(isVisible = false)

        fun Success(
            text: UIText,
            isVisible: Boolean = true,
        ): Text {
            return Text(text = text, iconRes = R.drawable.ic_check_16, isVisible = isVisible)
        }

        fun Error(
            text: UIText,
            isVisible: Boolean = true,
        ): Text {
            return Text(text = text, iconRes = R.drawable.ic_close_16, isVisible = isVisible)
        }
    }

    @Composable
    fun animationLabel(): String {
        // Loading always maps to the shared loading string, while Text resolves its own UIText.
        return when (this) {
            is Loading -> stringResource(R.string.loading)
            is Text -> getString()
        }
    }
}
