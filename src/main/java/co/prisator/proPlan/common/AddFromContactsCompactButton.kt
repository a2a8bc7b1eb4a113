/*
 * Shows a compact horizontal button with an add-contact icon and the address-book label, and sends
 * each click to the UI model's onAddFromContactsClick handler; the button holds no state of its
 * own.
 */
package co.prisator.proPlan.common

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.prisator.designsystem.buttons.CompactHorizontalButton
import co.prisator.proPlan.R
import co.prisator.proPlan.memberManagement.ui.addContacts.AddContactsUIModel

@Composable
fun AddFromContactsCompactButton(
    uiModel: AddContactsUIModel,
    modifier: Modifier = Modifier,
) {
    CompactHorizontalButton(
        icon = {
            Icon(
                painterResource(R.drawable.ic_add_contact),
                contentDescription = null,
            )
        },
        text = { Text(stringResource(R.string.add_members_via_address_book)) },
        modifier = modifier,
        onClick = uiModel::onAddFromContactsClick,
    )
}
