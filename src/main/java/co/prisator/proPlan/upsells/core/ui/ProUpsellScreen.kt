/*
 * Wraps an upsell body in a toast-and-error scaffold and connects it to a ProUpsellUIModel.
 * Lifecycle events and back presses go to the model. The model's action flow drives the hosting
 * activity, either opening a link or finishing it, and its toast and error flows feed the
 * scaffold. The caller's content sits in a vertically scrolling column below the given top bar.
 */
package co.prisator.proPlan.upsells.core.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import co.prisator.common.coroutines.collectValue
import co.prisator.common.utils.findActivity
import co.prisator.common.utils.openUrl
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundMedium
import co.prisator.designsystem.common.LaunchedConsume
import co.prisator.designsystem.toast.ToastHostScaffold

/**
 * Common UI for pro plan upsells.
 *
 * Includes a toast and error dialog scaffold.
 * WARNING: DO NOT add additional usages of [BackHandler]!
 *          Only the top-most composable will be triggered.
 *          If multiple are added, then only the content
 *          within will be able to receive back events.
 */
@Composable
public fun ProUpsellScreen(
    viewModel: ProUpsellUIModel,
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    containerColor: Color = getBackgroundMedium(DesignKitTheme.colorScheme),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // ON_CREATE is delivered as the observer catches up on first composition, so onFirstAppear
    // runs at creation, while the ON_RESUME effect below fires on the first resume and on every
    // return.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        viewModel.onFirstAppear()
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onViewResumed()
    }

    // Back never finishes the activity directly here; the screen closes only if the model answers
    // with Dismiss.
    BackHandler { viewModel.onBackPressed() }

    val activity = findActivity()

    // Actions run against the activity found above: a link opens through openUrl, and Dismiss ends
    // the whole activity.
    co.prisator.designsystem.common.LaunchedConsume(viewModel.action) { action ->
        when (action) {
            is ProUpsellUIModel.Action.OpenUrl -> activity.openUrl(action.url)
            ProUpsellUIModel.Action.Dismiss -> activity.finish()
        }
    }

    // Scaffold insets are applied before contentPadding, and both come before verticalScroll, so
    // the padding stays fixed while only the content scrolls.
    ToastHostScaffold(
        toastState = viewModel.toastState.collectValue(),
        modifier = modifier,
        topBar = topBar,
        containerColor = containerColor,
        errorDialogState = viewModel.errorState.collectValue(),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(contentPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/**
 * The preview passes an anonymous model that uses every default, giving an invisible toast, no
 * error dialog and no-op callbacks.
 */
@DesignKitPreviews
@Composable
fun ProUpsellScreen_Preview() {
    DesignKitTheme {
        ProUpsellScreen(
            viewModel = object : ProUpsellUIModel {},
            content = {},
        )
    }
}
