/*
 * Shows the localized new-account confirmation OK string as one Text; it adds no click handling,
 * padding or styling of its own.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.marcopolo.R

@Composable
fun RowScope.NewAccountConfirmationOkText() {
    Text(text = stringResource(id = R.string.new_account_confirmation_ok))
}
