/*
 * Keeps the next button label of the family group intro screen as one shared composable lambda.
 * The label renders the localized next string in the design system's medium 20 text style, so the
 * screen can reuse the same instance rather than creating a new lambda.
 */
package com.prisator.home_screen.familyGroupIntro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.MPTextStyle
import com.prisator.home_screen.R

internal object ComposableSingletonsFamilyGroupIntroScreenKt {

    // Content of the "next" button on the family group intro screen
    @get:JvmName("getNextButtonLabel\$home_screen_release")
    val nextButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.next),
            style = MPTextStyle.medium20,
        )
    }
}
