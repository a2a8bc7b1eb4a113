package co.prisator.designsystem.toast

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import co.prisator.designsystem.R
import co.prisator.designsystem.common.UIText
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Mutable version of ToastState for the ViewModel:
 *
 * ```kotlin
 * class MainViewModel: ViewModel() {
 *   val toastState = MutableToastState()
 * }
 * ```
 *
 * Use it in the view like so:
 *
 * ```kotlin
 * HbToast(state = viewModel.toastState.collectAsState())
 * ```
 *
 * Show text with a dismiss timeout with
 *
 * ```kotlin
 * viewModel.toastState.showAndDismiss(UIText(R.string.register_name_error))
 * ```
 */
class MutableToastState(
    initialState: ToastState = ToastState.invisible,
    private val showDuration: Duration = Duration.ofSeconds(2),
) {
    private val stateFlow = MutableStateFlow(initialState)

    fun asStateFlow(): StateFlow<ToastState> = stateFlow

    fun loading() {
        stateFlow.value = ToastState.Loading()
    }

    fun dismiss() {
        stateFlow.value = ToastState.invisible
    }

    suspend fun showAndDismiss(
        text: UIText,
        @DrawableRes iconRes: Int? = null,
    ) {
        val textState =
            ToastState.Text(
                text,
                iconRes,
            )
        stateFlow.value = textState
        // Suspends the caller for showDuration, two seconds by default. If the coroutine is
        // cancelled here, the hide step below never runs and the text stays shown.
        delay(showDuration.toMillis())

        // Hides by copying this text state instead of assigning invisible, so the text and icon
        // are kept. A state that a later call set during the delay is left as it is.
        if (stateFlow.value === textState) stateFlow.value =
            textState.copy(isVisible = false)
    }

    /**
     * Spreads args into UIText's varargs. An empty array passes no format arguments.
     */
    suspend fun showAndDismiss(
        @PluralsRes @StringRes textRes: Int,
        args: Array<Any>,
        @DrawableRes iconRes: Int? = null,
    ) = showAndDismiss(UIText(textRes, *args), iconRes)

    suspend fun success(text: UIText) =
        showAndDismiss(
            text = text,
            iconRes = R.drawable.ic_check_16,
        )

    suspend fun success(
        @PluralsRes @StringRes textRes: Int,
        args: Array<Any>,
    ) = success(UIText(textRes, *args))

    suspend fun failure(text: UIText) =
        showAndDismiss(
            text = text,
            iconRes = R.drawable.ic_close_16,
        )

    suspend fun failure(
        @PluralsRes @StringRes textRes: Int,
        args: Array<Any>,
    ) = failure(UIText(textRes, *args))
}
