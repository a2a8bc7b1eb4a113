/*
 * Supplies the skip-back and skip-ahead icons as row-scoped composable lambdas, each drawing one
 * fixed drawable at 28 dp.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.conversationscreen.R

/**
 * The content description "back" is the text accessibility services announce for this icon.
 */
internal val skipBackButtonLambda : @Composable (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(id = R.drawable.btn_skip_back),
        contentDescription = "back",
        modifier = Modifier.size(28.dp)
    )
}

/**
 * Uses the same 28 dp size as skipBackButtonLambda, so the two icons match; only the drawable and
 * description differ.
 */
internal val skipAheadButtonLambda : @Composable (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(id = R.drawable.btn_skip_ahead),
        contentDescription = "forward",
        modifier = Modifier.size(28.dp)
    )
}
