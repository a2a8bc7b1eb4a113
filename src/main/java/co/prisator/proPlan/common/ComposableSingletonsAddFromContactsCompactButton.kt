/*
 * Keeps the pieces of an add-from-contacts button as composable lambdas created once on a
 * singleton object: an icon and a body-styled label. The getters hand back the same stored lambda
 * on every call instead of building a new one.
 */
package co.prisator.proPlan.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R

@Suppress("NonFinalGetterOnProperty")
object ComposableSingletonsAddFromContactsCompactButton {
    /**
     * The tint is read from DesignKitTheme only when the lambda runs, so the icon takes the
     * primary text colour of whatever theme surrounds the caller.
     */
    private val addContactIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_add_contact),
            contentDescription = stringResource(id = R.string.content_description_add_contact_icon),
            colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.primaryText)
        )
    }

    private val addFromContactsText: @Composable () -> Unit = {
        DesignKitText(
            text = stringResource(id = R.string.add_from_contacts),
            style = { body }
        )
    }

    fun getAddContactIcon(): @Composable () -> Unit = addContactIcon

    fun getAddFromContactsText(): @Composable () -> Unit = addFromContactsText
}
