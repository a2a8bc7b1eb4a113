/*
 * Holds three composable row-content lambdas for the pick plan screen, stored as object properties
 * so each is created once and shared by every caller. The first draws the close-modal image. The
 * other two render localized labels in the same deep-ocean color and bold 14 style.
 */
package co.prisator.monetization_ui.pickPlan

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization_ui.R

// Button contents shared by the pick plan screen.
internal object ComposableSingletonsPickPlanView {

    /**
     * With a null content description, accessibility services announce no label for this image.
     */
    val closeModalLambda: @Composable RowScope.() -> Unit = {
        Image(painterResource(R.drawable.close_modal), contentDescription = null)
    }

    /**
     * This lambda and howToCancelLambda share color and style, so restyling one alone makes the
     * two labels differ.
     */
    val termsAndConditionsLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.terms_and_conditions),
            color = MPColor.deepOcean,
            style = MPTextStyle.bold14,
        )
    }

    val howToCancelLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.how_to_cancel),
            color = MPColor.deepOcean,
            style = MPTextStyle.bold14,
        )
    }
}
