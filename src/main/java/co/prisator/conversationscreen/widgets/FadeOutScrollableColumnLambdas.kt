package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty column content
internal val fadeOutColumnLambda: @Composable ColumnScope.() -> Unit = {
}
