/*
 * Supplies a fixed one-on-one sample conversation through the companion.
 */
package co.prisator.marcopolo.ui.screens.conversation.deletedAccount.domain

val DeletedAccountConversation.Companion.OneOnOneMock: DeletedAccountConversation
    get() = DeletedAccountConversation(
        0,
        "4",
        DeletedAccountConversation.ChatType.OneOnOne("4", "Robin"),
    )
