/*
 * Draws one bullet row: a large bold marker from string resources, a fixed gap, then
 * caller-supplied content, all centred vertically.
 */
package co.prisator.monetization_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization_ui.R

@Composable
fun Bullet(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.subscription_plan_benefit_view_dot),
            style = TextStyle(
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = MPTextStyle.gothamRoundedFontFamily
            )
        )
        // Fixed 8dp horizontal gap between marker and content.
        Spacer(Modifier.size(8.dp))
        content()
    }
}
