/*
 * Stateless composable building blocks for an announcement takeover screen: a close icon, three
 * theme-styled text levels, a hero image, icon-plus-text bullet rows, a shadowed footer column and
 * two full-width action buttons. None of them hold state; each reports clicks only through the
 * lambdas it is given. Bullet delegates its icon to BulletIcon. Footer and the two buttons take
 * composable content lambdas, so callers decide what goes inside them.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.announcement.bulletTextStyle

/**
 * The default painter is resolved with painterResource when the function is called, so the default
 * works only inside composition. Padding comes before clickable, so only the 28dp icon responds to
 * taps and the 16dp start and top inset does not.
 */
@Composable
fun CloseButton(
    onCloseButtonClicked: () -> Unit,
    painter: Painter = painterResource(id = R.drawable.ic_close_modal_black_on_white),
) {
    Image(
        painter = painter,
        contentDescription = stringResource(R.string.close),
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp)
            .clickable(onClick = onCloseButtonClicked)
            .size(28.dp),
    )
}

@Composable
fun Header(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.displayMedium,
    )
}

@Composable
fun Title(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
fun Body(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * ContentScale.None draws the drawable at its intrinsic size without scaling. A null content
 * description makes accessibility services skip the image as decorative.
 */
@Composable
fun HeroImage(@DrawableRes imageRes: Int) {
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = null,
        contentScale = ContentScale.None,
    )
}

/**
 * The caller's modifier is extended with 24dp bottom padding, which spaces successive bullets
 * apart. The icon and text are centred vertically against each other, so multi-line text stays
 * aligned with its icon's centre.
 */
@Composable
fun Bullet(
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier,
) {
    Row(
        modifier = modifier.padding(bottom = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        BulletIcon(iconRes = iconRes)
        Text(
            modifier = Modifier.padding(start = 12.dp),
            text = text,
            style = bulletTextStyle,
        )
    }
}

@Composable
fun Footer(
    content:
    @Composable()
    (ColumnScope.() -> Unit),
) {
    // Padding is applied last, so the 30dp horizontal and 24dp vertical inset falls inside the
    // surface-coloured background. Children run in ColumnScope and stack from the top-start
    // corner.
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.surface)
            .shadow(
                elevation = 16.dp,
                ambientColor = Color.Black.copy(alpha = 0.25F),
                spotColor = Color.Black.copy(alpha = 0.25F),
            )
            .padding(horizontal = 30.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

@Composable
fun BulletIcon(@DrawableRes iconRes: Int) {
    // The image is a 24dp square. Its white background uses a 28dp corner radius, which is more
    // than half the side, so it renders as a circle. The 4dp padding is applied after the
    // background, leaving the icon itself 24 - 2*4 = 16dp across.
    val painter = painterResource(id = iconRes)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .width(24.dp)
            .height(24.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(28.dp),
            )
            .padding(4.dp),
    )
}

@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    content:
    @Composable()
    (RowScope.() -> Unit),
) {
    // The button fills the available width and uses a fixed container colour rather than a theme
    // colour. Its 14dp vertical content padding sets the button height around the content.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF23BAE5)),
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 14.dp),
        content = content,
    )
}

@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    content:
    @Composable()
    (RowScope.() -> Unit),
) {
    // This is the outlined counterpart of PrimaryButton, with the same 6dp shape and content
    // padding so the two match when used together. The text colour and the 1dp border both take
    // the theme's primary colour.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.primary),
        border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.primary),
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 14.dp),
        content = content,
    )
}
