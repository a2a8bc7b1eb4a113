/*
 * Places one RowButton with sample text and icon resources in a column on the theme's dark
 * background, inset by 16 dp.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.backgroundDark

@Composable
fun RowButtonColumn() {
    // Background comes before padding in the modifier chain, so the dark colour also fills the 16
    // dp inset.
    Column(
        modifier = Modifier
            .background(
                color = DesignKitTheme.colorScheme.backgroundDark,
            )
            .padding(16.dp),
    ) {
        // The trailing empty lambda is RowButton's last argument, so clicks do nothing.
        RowButton(
            textRes = R.string.text,
            iconRes = R.drawable.ic_pro,
        ) {}
    }
}
