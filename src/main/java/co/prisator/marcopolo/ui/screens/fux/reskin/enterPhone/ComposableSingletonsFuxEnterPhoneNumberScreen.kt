/*
 * Holds composable content lambdas with a RowScope receiver, so they can only run inside a Row
 * scope, such as a Material 3 button's content slot. Each one reads its text from string resources
 * when it composes, so the label follows the current locale and configuration. They share no state
 * and need no call order. Two of them also draw a WhatsApp check icon beside the text.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.R

/**
 * The label is looked up again on each composition, not cached in the val, so a locale change
 * shows up on the next recomposition.
 */
val verifyButtonLabel2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.verify)
    )
}

val nextButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.next)
    )
}

val verifyButtonLabel1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.verify)
    )
}

/**
 * Footnote style is copied with only the size forced to 12sp. The 28dp minimum height keeps short
 * labels from collapsing, while a longer translation can wrap, center and grow taller.
 */
val newPhoneNumberButtonLabel3: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.existing_account_new_phone_number_cta_v2),
        style = DesignKitTheme.typography.footnote.copy(fontSize = 12.sp),
        textAlign = TextAlign.Center,
        modifier = Modifier.heightIn(min = 28.dp)
    )
}

val newPhoneNumberButtonLabel2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.existing_account_new_phone_number_cta_v2),
        style = DesignKitTheme.typography.footnote.copy(fontSize = 12.sp),
        textAlign = TextAlign.Center,
        modifier = Modifier.heightIn(min = 28.dp)
    )
}

val newPhoneNumberButtonLabel1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.existing_account_new_phone_number_cta_v2),
        style = DesignKitTheme.typography.footnote.copy(fontSize = 12.sp),
        textAlign = TextAlign.Center,
        modifier = Modifier.heightIn(min = 28.dp)
    )
}

/**
 * A nested Row lays out its children itself: the 24dp icon comes first, then the text, 8dp apart
 * and vertically centered.
 */
val verifyWithWhatsAppButtonLabel: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text beside it.
        Image(
            painter = painterResource(id = R.drawable.ic_whatsapp_green_check),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Text(stringResource(R.string.verify_with_whatsapp))
    }
}

/**
 * Reverses the order of the larger label, with text first and then a 16dp icon, 5dp apart, and
 * uses bold footnote text.
 */
val verifyWithWhatsAppSmallLabel: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.verify_with_whatsapp),
            style = DesignKitTheme.typography.footnoteBold
        )
        Image(
            painter = painterResource(id = R.drawable.ic_whatsapp_green_check),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}
