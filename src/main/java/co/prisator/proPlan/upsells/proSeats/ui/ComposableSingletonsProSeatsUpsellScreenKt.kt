/*
 * Holds ready-made composable content for the pro seats upsell screen: the pro logo, footer link
 * labels, the purchase button label, and the minus and plus seat icons, plus a screen preview
 * backed by a mock view model. Each piece is stored as a val on one object, so every read returns
 * the same lambda instance rather than building a new one. Most are RowScope lambdas, so they fit
 * the row-scoped content slots of Compose components such as buttons. All of them read strings and
 * drawables from resources, so they can only run inside composition. The footer labels pass colour
 * as a lambda, so DesignKitText reads DarkTheme.secondaryText only when it asks for the colour.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.common.BeachBallProLogo

@Suppress("ktlint")
internal object ComposableSingletonsProSeatsUpsellScreenKt {
    //region Lambda-1
    val proLogo: @Composable () -> Unit = { BeachBallProLogo(color = DarkTheme.primaryText) }
    //endregion

    //region Lambda-2
    val seeWhatProHasToOfferLabel: @Composable RowScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The text comes first so the disclosure arrow trails the label, and the Row's
            // vertical centring lines the small arrow up with the middle of the text.
            Text(stringResource(R.string.pro_seats_upsell_see_what_pro_has_to_offer))
            // Modifier.size draws the arrow at 10 dp whatever the drawable's own size.
            Image(
                painter = painterResource(R.drawable.ic_disclosure_indicator_16),
                contentDescription = "",
                modifier = Modifier.size(10.dp)
            )
        }
    }
    //endregion

    //region Lambda-3
    val termsLabel: @Composable RowScope.() -> Unit = {
        DesignKitText(
            stringResource(R.string.terms),
            color = { DarkTheme.secondaryText }
        )
    }
    //endregion

    //region Lambda-4
    val privacyLabel: @Composable RowScope.() -> Unit = {
        DesignKitText(
            stringResource(R.string.privacy),
            color = { DarkTheme.secondaryText }
        )
    }
    //endregion

    //region Lambda-5
    val faqsLabel: @Composable RowScope.() -> Unit = {
        DesignKitText(
            stringResource(R.string.faqs),
            color = { DarkTheme.secondaryText }
        )
    }
    //endregion

    //region Lambda-6
    val purchaseButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.pro_seats_upsell_purchase_button),
            style = DesignKitTheme.typography.headline2.scaledForScreenSize()
        )
    }
    //endregion

    //region Lambda-7
    val reduceSeatsIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_minus),
            stringResource(R.string.content_description_reduce_seats)
        )
    }
    //endregion

    //region Lambda-8
    val increaseSeatsIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_add),
            stringResource(R.string.content_description_increase_seats)
        )
    }
    //endregion

    //region Lambda-9
    val screenPreview: @Composable () -> Unit = { ProSeatsUpsellScreen(MockProSeatsUpsellViewModel("0")) }
    //endregion
}
