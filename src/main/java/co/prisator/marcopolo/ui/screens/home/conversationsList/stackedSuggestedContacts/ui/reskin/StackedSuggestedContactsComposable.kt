/*
 * Shows a "suggested invites" section: a header and a card stack of suggested contacts drawn by
 * StackedCardsLayout, plus three previews. The main composable draws nothing for an empty list.
 * Otherwise it passes the cards one dismissal callback, which routes each card's DismissAction to
 * either the skip callback or the invite callback. Each preview keeps its contact list in
 * remembered state and shortens it on every action, so the stack shrinks until the section
 * disappears.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightTheme
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity

// Horizontal margin around the section header and the stacked cards.
private val CardHorizontalMargin = 16.dp

@Composable
fun StackedSuggestedContactsComposable(
    contacts: List<SuggestedContactViewEntity>,
    onSkipContact: (SuggestedContactViewEntity) -> Unit,
    onInviteContact: (SuggestedContactViewEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no contacts nothing is emitted, not even the header, so callers can pass an empty list
    // instead of hiding the section themselves.
    if (contacts.isEmpty()) return

    // The 16dp horizontal margin applies to both the header and the card stack; there is no
    // vertical padding at this level.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = CardHorizontalMargin, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DesignKitText(
            text = stringResource(R.string.home_suggested_chats_fragment_suggested_invites),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
            style = { callout },
            color = { LightTheme.primaryText },
        )

        AnimatedVisibility(
            visible = contacts.isNotEmpty(),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // Keying remember on both callbacks rebuilds the router only when a callback instance
            // changes. Without the keys, StackedCardsLayout would keep calling handlers captured
            // in an earlier composition.
            val onDismiss = remember(onSkipContact, onInviteContact) {
                { contact: SuggestedContactViewEntity, action: DismissAction ->
                    when (action) {
                        DismissAction.SKIP -> onSkipContact(contact)
                        DismissAction.INVITE -> onInviteContact(contact)
                    }
                }
            }

            // StackedCardsLayout receives the whole list and decides which card it reports to
            // onCardDismissed, along with the action taken on it.
            StackedCardsLayout(
                cards = contacts,
                onCardDismissed = onDismiss,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun StackedSuggestedContactsPreview() {
    // Builds five fake contacts with ids 1 to 5. A null first name becomes an empty title, and the
    // placeholder resource is 0.
    val contacts = (1..5).map { i ->
        val user: AvatarUser = AvatarUser.fake(i)
        SuggestedContactViewEntity(
            id = i,
            title = user.firstName ?: "",
            lastName = user.lastName,
            photoURI = user.imageUrl,
            avatarUser = user,
            placeHolder = 0,
        )
    }
    // Holding the list in state makes each action recompose with one fewer entry. After five
    // actions the list is empty and the early return hides the whole section.
    var previewContacts by remember { mutableStateOf(contacts) }

    DesignKitTheme {
        StackedSuggestedContactsComposable(
            contacts = previewContacts,
            onSkipContact = { _ ->
                // Simulate dismissal on front card
                previewContacts = previewContacts.drop(1)
            },
            onInviteContact = { _ ->
                previewContacts = previewContacts.drop(1)
            },
        )
    }
}

/**
 * Shows the empty case, which renders nothing because of the early return.
 */
@Preview(name = "Empty State", showBackground = true)
@Composable
fun StackedSuggestedContactsEmptyPreview() {
    DesignKitTheme {
        StackedSuggestedContactsComposable(
            contacts = emptyList(),
            onSkipContact = {},
            onInviteContact = {},
        )
    }
}

@Preview(name = "Single Card", showBackground = true)
@Composable
fun StackedSuggestedContactsSinglePreview() {
    val user: AvatarUser = AvatarUser.fake(1)
    val entity = SuggestedContactViewEntity(
        id = 1,
        title = user.firstName ?: "",
        lastName = user.lastName,
        photoURI = user.imageUrl,
        avatarUser = user,
        placeHolder = 0,
    )
    // With a single entry, either action clears the list, so the section disappears after one
    // dismissal.
    var previewContacts by remember { mutableStateOf(listOf(entity)) }

    DesignKitTheme {
        StackedSuggestedContactsComposable(
            contacts = previewContacts,
            onSkipContact = { _ ->
                previewContacts = emptyList()
            },
            onInviteContact = { _ ->
                previewContacts = emptyList()
            },
        )
    }
}
