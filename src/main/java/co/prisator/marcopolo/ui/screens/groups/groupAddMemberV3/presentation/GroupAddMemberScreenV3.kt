package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain.AddMemberContact

/**
 * The add-members screen: cancel and add actions, a search field, the contact list with selection
 * and, without the contacts permission, a way to the app's settings or the system picker.
 */
@Composable
fun GroupAddMemberScreenV3(
    viewModel: GroupAddMemberScreenViewModelV3,
) {
    val searchQuery by viewModel.searchQuery.collectAsState()
    val isSearchFieldFocused by viewModel.isSearchFieldFocused.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val availableContacts by viewModel.availableContacts.collectAsState()
    val selectedContacts by viewModel.selectedContacts.collectAsState()
    val hasContactPermissions by viewModel.hasContactPermissions.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        ) {
            TextButton(onClick = { viewModel.cancel() }) {
                with(BlueCancelLabel) { invoke() }
            }
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.padding(8.dp))
            } else {
                TextButton(
                    onClick = { viewModel.addSelectedMembers() },
                    enabled = selectedContacts.isNotEmpty(),
                ) {
                    Text(text = stringResource(R.string.group_info_add_people))
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 16.dp)) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { viewModel.updateSearchQuery(it) },
                singleLine = true,
                trailingIcon = if (searchQuery.isNotEmpty()) {
                    { IconButton(onClick = { viewModel.updateSearchQuery("") }) { ClearSearchIcon() } }
                } else {
                    null
                },
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { viewModel.updateSearchFieldFocus(it.isFocused) },
            )
            if (isSearchFieldFocused) {
                TextButton(onClick = { viewModel.cancelSearch() }) {
                    with(CancelLabel) { invoke() }
                }
            }
        }
        if (!hasContactPermissions) {
            Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { viewModel.openContactSettings() }) {
                    with(OpenContactSettingsLabel) { invoke() }
                }
                TextButton(onClick = { viewModel.addContactFromPicker() }) {
                    Text(text = stringResource(R.string.group_info_add_people))
                }
            }
        }
        val items = availableContacts
        val contactItem = ContactItemContent(items, selectedContacts) { contact ->
            viewModel.toggleContactSelection(contact.userId)
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(
                count = items.size,
                key = KeyByIndex({ it.userId.value }, items),
                contentType = ContentTypeByIndex(NullContentType, items),
            ) { index ->
                contactItem.invoke(this, index)
            }
        }
    }
}

/** One contact: avatar, name, phone and the selection mark. */
@Composable
internal fun ContactRow(
    contact: AddMemberContact,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).then(modifier),
    ) {
        AvatarView(avatarUser = contact.avatarUser)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = contact.displayName, style = MaterialTheme.typography.bodyLarge)
            contact.phoneNumber?.let {
                Text(text = it, style = MaterialTheme.typography.bodySmall)
            }
        }
        Checkbox(checked = isSelected, onCheckedChange = { onClick() })
    }
}
