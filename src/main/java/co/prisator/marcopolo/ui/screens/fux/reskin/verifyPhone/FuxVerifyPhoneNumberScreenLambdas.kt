/*
 * Holds reusable composable content slots for the phone verification screen: a centered title
 * placeholder and the labels for two buttons. The button labels take a RowScope receiver so they
 * fit where a button expects row content.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.R

/**
 * fillMaxWidth lets TextAlign.Center center the text across the full width, not just within the
 * text's own bounds.
 */
val verifyPhoneNumberPlaceholderText: @Composable (() -> Unit) =
    {
        Text(
            text = stringResource(id = R.string.fux_verify_phone_number_placeholder),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.title1,
        )
    }

val changePhoneNumberButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = stringResource(id = R.string.fux_verify_phone_number_change_phone_number_cta),
            style = DesignKitTheme.typography.subHeadlineBold,
        )
    }

/**
 * No style is set here, so the text falls back to the ambient LocalTextStyle, such as one the
 * enclosing button provides.
 */
val requestNewCodeButtonContent: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = stringResource(id = R.string.fux_verify_phone_number_request_new_code_cta),
        )
    }
