package co.prisator.utilityScreens.poloWaiting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Polo Waiting screen: the beach ball slot, who is waiting and how many polos are unread, and a
 * Next button. onAppear runs once, when the screen enters composition.
 */
@Composable
fun PoloWaitingScreen(
    model: PoloWaitingModel,
    beachBallCompose: @Composable () -> Unit,
    onAppear: () -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    LaunchedEffect(Unit) { onAppear() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        beachBallCompose()
        Text(text = model.recipientAvatar.fullName)
        Text(text = model.unreadCount.toString())
        Row(
            modifier = Modifier
                .clickable(onClick = onNextClick)
                .padding(16.dp),
        ) {
            PoloWaitingNextText()
        }
    }
}
