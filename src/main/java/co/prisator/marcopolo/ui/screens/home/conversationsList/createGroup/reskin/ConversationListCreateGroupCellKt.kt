/*
 * Draws the create-group row in Compose: a shaped image on a blue background beside a localized
 * label, with taps on the whole row reported through onClick. A preview renders it inside the
 * design-kit theme.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup.reskin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.avatar.conversationShape
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R

@Composable
fun ConversationListCreateGroupCell(onClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .height(96.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp)
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_group_cell),
            contentDescription = "",
            modifier = Modifier
                .conversationShape()
                .background(DesignKitColor.blue),
            contentScale = ContentScale.Crop,
        )
        DesignKitText(
            text = stringResource(id = R.string.create_a_group),
            style = { body },
            color = { primaryText }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ConversationListCreateGroupCell_Preview(){
    // Wrapped in DesignKitTheme so the preview renders with the design kit's theme.
    DesignKitTheme {
        ConversationListCreateGroupCell()
    }
}
