/*
 * Defines fixed composable lambdas that render ShareActionButton with canned icons, titles and
 * flags, either one button per lambda or several inside a horizontal LazyRow. Every onClick is an
 * empty lambda, so taps change nothing, and the lambdas share no state beyond the theme and
 * resources they read while composing. Single-button lambdas carry a LazyItemScope receiver, so
 * they must be invoked from an item block of a lazy list, while the row lambdas can be composed
 * anywhere. The rows repeat the single-button arguments inline rather than calling those lambdas.
 */
package co.prisator.invites.share.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getBackgroundMedium

/**
 * Each property is set once when the object is first accessed, so every read returns the same
 * lambda instance.
 */
object ComposableSingletonsShareActionButtonKt {

    /**
     * Messages is the only button given an explicit color, the design kit's dark blue; the other
     * buttons leave color to ShareActionButton's default.
     */
    internal val messagesItem: @Composable LazyItemScope.() -> Unit = {
        ShareActionButton(
            iconRes = R.drawable.ic_text,
            title = "Messages",
            onClick = {},
            enabled = true,
            color = colorResource(R.color.design_kit_blue_dark),
        )
    }

    /**
     * Gmail, Messenger and WhatsApp differ only in icon and title: all are enabled and leave
     * highlighted at its default.
     */
    internal val gmailItem: @Composable LazyItemScope.() -> Unit = {
        ShareActionButton(
            iconRes = R.drawable.ic_contact_share_option_gmail,
            title = "Gmail",
            onClick = {},
            enabled = true,
        )
    }

    internal val messengerItem: @Composable LazyItemScope.() -> Unit = {
        ShareActionButton(
            iconRes = R.drawable.ic_contact_share_option_fb_messenger,
            title = "Messenger",
            onClick = {},
            enabled = true,
        )
    }

    /**
     * Shows the disabled, unhighlighted state on its own.
     */
    internal val disabledShareItem: @Composable LazyItemScope.() -> Unit = {
        ShareActionButton(
            iconRes = R.drawable.ic_share_ios,
            title = "Share",
            onClick = {},
            enabled = false,
        )
    }

    internal val whatsAppItem: @Composable LazyItemScope.() -> Unit = {
        ShareActionButton(
            iconRes = R.drawable.ic_contact_share_option_whatsapp,
            title = "WhatsApp",
            onClick = {},
            enabled = true,
        )
    }

    /**
     * Orders the enabled buttons Messages, WhatsApp, Messenger, Gmail, unlike the declaration
     * order of the single-button properties. PaddingValues(16.dp) pads all four edges of the list
     * content and spacedBy(0.dp) adds no gap between items, so any spacing comes from the buttons
     * themselves.
     */
    internal val enabledButtonsRow: @Composable () -> Unit = {
        LazyRow(
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
        ) {
            item {
                // Uses the same arguments as messagesItem, including the explicit color, so both
                // show the same Messages button.
                ShareActionButton(
                    iconRes = R.drawable.ic_text,
                    title = "Messages",
                    onClick = {},
                    enabled = true,
                    color = colorResource(R.color.design_kit_blue_dark),
                )
            }
            item {
                ShareActionButton(
                    iconRes = R.drawable.ic_contact_share_option_whatsapp,
                    title = "WhatsApp",
                    onClick = {},
                    enabled = true,
                )
            }
            item {
                ShareActionButton(
                    iconRes = R.drawable.ic_contact_share_option_fb_messenger,
                    title = "Messenger",
                    onClick = {},
                    enabled = true,
                )
            }
            item {
                ShareActionButton(
                    iconRes = R.drawable.ic_contact_share_option_gmail,
                    title = "Gmail",
                    onClick = {},
                    enabled = true,
                )
            }
        }
    }

    /**
     * Copy is both highlighted and disabled, so highlighted does not depend on enabled.
     */
    internal val highlightedDisabledCopyItem: @Composable LazyItemScope.() -> Unit = {
        ShareActionButton(
            iconRes = R.drawable.ic_link,
            title = "Copy",
            onClick = {},
            highlighted = true,
            enabled = false,
        )
    }

    /**
     * Passes highlighted = false explicitly as the counterpart to the Copy item's true, with both
     * buttons disabled.
     */
    internal val disabledQrCodeItem: @Composable LazyItemScope.() -> Unit = {
        ShareActionButton(
            iconRes = R.drawable.ic_qr_code,
            title = "QR code",
            onClick = {},
            highlighted = false,
            enabled = false,
        )
    }

    /**
     * Every button in this row is disabled. Copy is highlighted while QR code is not, so both
     * highlighted states appear side by side.
     */
    internal val disabledButtonsRow: @Composable () -> Unit = {
        LazyRow(
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            modifier = Modifier.background(DesignKitTheme.colorScheme.getBackgroundMedium()),
        ) {
            // Share passes neither highlighted nor color, so it matches disabledShareItem and
            // shows the disabled look with the defaults.
            item {
                ShareActionButton(
                    iconRes = R.drawable.ic_share_ios,
                    title = "Share",
                    onClick = {},
                    enabled = false,
                )
            }
            item {
                ShareActionButton(
                    iconRes = R.drawable.ic_link,
                    title = "Copy",
                    onClick = {},
                    highlighted = true,
                    enabled = false,
                )
            }
            item {
                ShareActionButton(
                    iconRes = R.drawable.ic_qr_code,
                    title = "QR code",
                    onClick = {},
                    highlighted = false,
                    enabled = false,
                )
            }
        }
    }
}
