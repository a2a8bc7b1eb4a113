/*
 * Holds an add-by-phone-number icon, its body-styled label and a preview layout as composable
 * lambdas created once on a singleton object. Getters return the stored instances. The icon takes
 * the theme's primary text colour at composition time. The preview shows EnterPhoneCompactButton
 * fed by mock data.
 */
package co.prisator.proPlan.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R
import co.prisator.proPlan.mocks.MockEnterPhoneUIModel

@Suppress("NonFinalGetterOnProperty")
object ComposableSingletonsEnterPhoneCompactButton {
    private val addPhoneIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_add_phone),
            contentDescription = stringResource(id = R.string.content_description_add_phone_icon),
            colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primaryText)
        )
    }

    private val addByPhoneNumberText: @Composable () -> Unit = {
        DesignKitText(
            text = stringResource(id = R.string.add_by_phone_number),
            style = { body }
        )
    }

    /**
     * The column fills all available space with the dark background colour and stacks children
     * from the top-start corner, so the button sits in the top-left corner against a dark
     * backdrop.
     */
    private val previewContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(DesignKitTheme.colorScheme.backgroundDark),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The mock model is built with no arguments, so the preview needs no real screen
            // state.
            EnterPhoneCompactButton(
                MockEnterPhoneUIModel(),
            )
        }
    }

    fun getPreviewContent(): @Composable () -> Unit = previewContent

    fun getAddPhoneIcon(): @Composable () -> Unit = addPhoneIcon

    fun getAddByPhoneNumberText(): @Composable () -> Unit = addByPhoneNumberText
}
