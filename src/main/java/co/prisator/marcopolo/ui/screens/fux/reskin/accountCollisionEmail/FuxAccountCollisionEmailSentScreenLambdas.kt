/*
 * Defines button-content lambdas for the email-sent screen. Each one renders a single Text from a
 * string resource inside a RowScope, so it can be passed directly as a button's content.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.prisator.marcopolo.R

internal val verifiedCtaLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.fux_account_collision_email_sent_verified_cta))
}

internal val needHelpLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.need_help_cta))
}
