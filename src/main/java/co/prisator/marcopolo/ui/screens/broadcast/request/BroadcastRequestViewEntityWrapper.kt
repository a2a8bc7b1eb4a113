/*
 * Builds the row model for one user in the broadcast request list. It picks a subtitle in one of
 * two ways: the title of the user's most recently modified group, or the approximate last-seen
 * text with a phone number fallback. All strings come from the injected resource provider.
 */
package co.prisator.marcopolo.ui.screens.broadcast.request

import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class BroadcastRequestViewEntityWrapper(
    val resourceProvider: ResourceProvider,
) {
    fun convertUserToBroadcastRequestViewEntity(
        user: User,
        includeGroupSubtitle: Boolean,
    ): BroadcastRequestViewEntity {
        // The last-seen text is derived from the epoch seconds of lastSeenAt. An empty result
        // triggers the phone fallback in the non-group branch.
        val userLastSeen = resourceProvider.approximateLastSeenForUser(user.lastSeenAt.epochSecond)
        return if (includeGroupSubtitle) {
            // Each get in this chain waits for its result inside the task. A null conversation
            // title is passed as an empty string into the formatted group subtitle.
            val mostRecentlyModifiedConversation: Conversation =
                user.queryMostRecentlyModifiedGroup().synchronouslyOnMain
            BroadcastRequestViewEntity(
                user.getStableID(),
                user.fullName,
                user,
                subtitle = resourceProvider.stringResource(
                    R.string.broadcast_from_group,
                    mostRecentlyModifiedConversation.title.orEmpty()
                )
            )
        } else {
            BroadcastRequestViewEntity(
                user.getStableID(),
                user.fullName,
                user,
                subtitle = userLastSeen.ifEmpty {
                    // The phone number is shown only for users added by phone number or in
                    // contacts. Otherwise the subtitle stays empty.
                    if (user.addedByPhoneNumber || user.isContact) {
                        user.formattedPhone
                    } else {
                        ""
                    }
                }
            )
        }
    }
}
