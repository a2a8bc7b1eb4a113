/*
 * Holds a stored composable lambda that draws the messages tab on a light background filling the
 * available space. The tab is fed the sample sections from the mocks object, so its content does
 * not depend on live data.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

/**
 * Being internal, the object and its lambda can only be read by code in the same module.
 */
internal object `ComposableSingletons$AiActivityCenterMessagesTabKt` {
    // Messages tab filled with the mock sections; every message callback is a no-op.
    internal val `lambda$1268152137`: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxSize().background(DesignKitTheme.colorScheme.backgroundLight),
                contentAlignment = Alignment.TopStart
            ) {
                // The arguments are positional, so their order must match the tab's parameter
                // list: the sections first, then the four callbacks.
                AiActivityCenterMessagesTab(
                    AiActivityCenterMocks.sampleSections,
                    {},
                    {},
                    {},
                    {}
                )
            }
        }
}
