package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.prisator.marcopolo.R

// Button content showing the storage hub icon
internal val storageHubButtonContent: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(id = R.drawable.storage_hub_icon), contentDescription = null, modifier = Modifier.size(24.dp))
}
