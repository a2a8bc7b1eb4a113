/*
 * Holds four composable lambdas as values of one object, so each instance is built once and
 * reused: an image on a green background, a body-style title, a subHeadline-style subtitle, and
 * one that shows the whole FamilyGroupCellV2Reskin cell.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.reskin

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.prisator.marcopolo.R
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.avatar.conversationShape
import co.prisator.designsystem.text.DesignKitText

object `ComposableSingletons$FamilyGroupCellV2ReskinKt` {
    /**
     * Crop scales the image to fill its bounds and trims any overflow; the green background comes
     * after conversationShape in the chain, so it takes whatever bounds that step sets.
     */
    internal val `lambda$5345573`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.img_my_family),
            contentDescription = "",
            modifier = Modifier
                .conversationShape()
                .background(color = DesignKitColor.green),
            contentScale = ContentScale.Crop,
        )
    }
    /**
     * Style and color are passed as lambdas naming body and primaryText, not as fixed values.
     */
    internal val `lambda$-831449370`: @Composable () -> Unit = {
        DesignKitText(
            text = stringResource(R.string.my_family),
            textStyle = { body },
            color = { primaryText }
        )
    }
    internal val `lambda$32823220`: @Composable () -> Unit = {
        DesignKitText(
            text = stringResource(R.string.connect_with_loved_ones),
            textStyle = { subHeadline },
            color = { primaryText }
        )
    }
    /**
     * Renders the full cell with no arguments, so every parameter keeps its default.
     */
    internal val `lambda$-2090356232`: @Composable () -> Unit = {
        FamilyGroupCellV2Reskin()
    }
}
