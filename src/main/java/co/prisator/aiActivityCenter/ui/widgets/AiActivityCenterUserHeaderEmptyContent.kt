/*
 * Composable entry point whose body is empty, so it emits no UI.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.runtime.Composable

@Suppress("unused")
internal object AiActivityCenterUserHeaderEmptyContent {
    @Composable
    fun invoke() {
    }
}
