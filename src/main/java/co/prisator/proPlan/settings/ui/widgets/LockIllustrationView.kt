package co.prisator.proPlan.settings.ui.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitColor

/**
 * The lock drawn over a pro member's large avatar: a plain lock icon in white, filling the size
 * that the caller gives.
 */
@Composable
fun LockIllustrationView(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Icon(
            imageVector = Icons.Filled.Lock,
            contentDescription = null,
            tint = DesignKitColor.white,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
