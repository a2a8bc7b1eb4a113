/*
 * Nests three composable lambdas: darkUpsellBackground draws ImageBackgroundBox from a drawable
 * and passes darkUpsellBackgroundScaffold as its content, which in turn hands
 * darkUpsellBackgroundScaffoldContent to a Scaffold. An empty box-scoped lambda is kept here as
 * well.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import co.prisator.designsystem.R

internal val imageBackgroundBoxEmptyContent: @Composable BoxScope.() -> Unit = {
}

/**
 * Applying the Scaffold's PaddingValues after fillMaxSize insets the empty box by whatever padding
 * the Scaffold reports.
 */
internal val darkUpsellBackgroundScaffoldContent: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    )
}

internal val darkUpsellBackgroundScaffold: @Composable BoxScope.() -> Unit = {
    Scaffold(
        containerColor = Color.Transparent,
        content = darkUpsellBackgroundScaffoldContent
    )
}

internal val darkUpsellBackground: @Composable () -> Unit = {
    ImageBackgroundBox(
        painter = painterResource(id = R.drawable.bg_dark_upsell_background),
        modifier = Modifier.fillMaxSize(),
        content = darkUpsellBackgroundScaffold
    )
}
