/*
 * Holds one composable lambda that shows GradientCard given two kinds of text. A full-width Column
 * on the light theme background, padded 16dp with 16dp between children, stacks a card given an
 * AnnotatedString and a card given a plain String. The lambda is created once and kept in a field
 * typed as the Function2 over Composer and Int that a composable body takes.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight

/**
 * The suppression covers the unchecked cast of the composableLambdaInstance result to Function2,
 * and the field name repeats the lambda's key.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$GradientCardKt` {
    // ComposableSingletons- START
    internal val `lambda$-1575202828`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1575202828,
        tracked = false,
        block = @Composable {
            // Create a column that contains two GradientCards
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DesignKitTheme.colorScheme.backgroundLight)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
                content = {
                    // The first card renders an AnnotatedString
                    val heading: AnnotatedString = buildAnnotatedString {
                        // The escaped quotes put literal quotation marks into the first card's
                        // text, unlike the plain String card; the string is built inside content,
                        // so it is rebuilt on every composition of the column.
                        append("\"This is a test\"")
                    }
                    GradientCard(heading, true, {})
                    // The second card renders a plain String
                    GradientCard("This is a test", false, {})
                }
            )
        }
    ) as Function2<Composer, Int, Unit>
    // ComposableSingletons- END
}
