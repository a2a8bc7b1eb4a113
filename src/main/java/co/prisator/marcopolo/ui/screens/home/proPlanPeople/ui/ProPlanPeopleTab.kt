/*
 * Lists a plan's people in one scrolling column: an optional add-members button, then an admin
 * section and a members section. Each section adds its title and rows to the lazy list only when
 * its list has entries. Taps never act directly but become Event values passed to onEvent for the
 * host to handle. Action describes the navigation the host can carry out: opening a conversation
 * or the add-member flow.
 */
package co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui.ProPlanPeopleTab.Event
import co.prisator.proPlan.memberManagement.domain.ProPlanMember
import co.prisator.proPlan.memberManagement.ui.widgets.AddMembersButton

/**
 * Groups the tab's input events and output actions under one name, so callers write
 * ProPlanPeopleTab.Event and ProPlanPeopleTab.Action.
 */
object ProPlanPeopleTab {
    sealed interface Event {
        data object OnViewResumed : Event

        /**
         * Carries the id of the member whose chat button was tapped, taken from that member's row.
         */
        data class OnChatClicked(val uid: UserId) : Event

        data object OnAddMembersClicked : Event
    }

    sealed interface Action {
        /**
         * Opening a conversation needs both the conversation id and the context it is opened from.
         */
        data class OpenConversation(val cid: ConversationId, val openContext: ConversationOpenContext) : Action

        data object OpenAddMember : Action
    }
}

/**
 * The admin and member lists are drawn in the order given, and this function does no sorting or
 * filtering.
 */
@Composable
fun ProPlanPeopleTab(
    modifier: Modifier = Modifier,
    showAddMembers: Boolean,
    admins: List<ProPlanMember>,
    members: List<ProPlanMember>,
    onEvent: (Event) -> Unit
){
    LazyColumn(
        modifier = modifier,
    ) {
        // When the flag is false the list starts straight at the admin section.
        if(showAddMembers) {
            // The button and its spacers form a single lazy item, so the spacing scrolls together
            // with the button.
            item {
                Spacer(modifier = Modifier.height(12.dp))
                AddMembersButton(
                    enabled = true,
                    onClick = { onEvent(Event.OnAddMembersClicked) },
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // The title is passed as a composable lambda because stringResource must run inside
        // composition, and peopleSection is a plain LazyListScope builder that runs outside it.
        peopleSection(
            title = { stringResource(R.string.admin) },
            peopleList = admins,
            onChatTapped = {
                onEvent(Event.OnChatClicked(it))
            }
        )
        peopleSection(
            title = { stringResource(R.string.members) },
            peopleList = members,
            onChatTapped = {
                onEvent(Event.OnChatClicked(it))
            }
        )
    }
}

// Adds a titled section with one row per person; adds nothing for an empty list.
private fun LazyListScope.peopleSection(
    title: @Composable () -> String,
    peopleList: List<ProPlanMember>,
    onChatTapped: (UserId) -> Unit
){
    if(peopleList.isNotEmpty()) {
        item {
            Text(
                modifier = Modifier.padding(bottom = 10.dp),
                text = title(),
                color = DesignKitTheme.colorScheme.getPrimaryText(),
                style = DesignKitTheme.typography.callout,
            )
        }
        // Each member becomes its own item with no key, so the lazy list tracks rows by position.
        // For example, with two admins the header is item 0 and the admins are items 1 and 2.
        peopleList.forEach { proPlanMember ->
            item {
                ProPlanPeopleItem(
                    modifier = Modifier.padding(vertical = 18.dp),
                    avatarUrl = proPlanMember.imageUrl,
                    userTitle = proPlanMember.userTitle,
                    subscriptionLevel = proPlanMember.subscriptionLevel,
                    isSelf = proPlanMember.isCurrentUser,
                    onChatTapped = { onChatTapped(proPlanMember.uid) }
                )
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun ProPlanPeopleItemList_Preview() {
    DesignKitTheme {
    }
}
