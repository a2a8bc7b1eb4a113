/*
 * Merges the callback interfaces of several cell types into one. A single object can then be
 * handed as cellsDelegate to every cell the factory builds, including both delegate slots of the
 * composable highlighted cell. Implementers must satisfy all six parent interfaces at once.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import co.prisator.marcopolo.ui.screens.home.conversationsList.broadcastInvite.ui.BroadcastInviteTileCellDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellTranscriptDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui.FamilyCellDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.createGroup.reskin.GroupCellDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin.FavoriteCellDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.ui.HighlightedConversationCellDelegate

interface ConversationsListCellFactoryDelegate :
    ConversationCellTranscriptDelegate,
    BroadcastInviteTileCellDelegate,
    HighlightedConversationCellDelegate,
    FamilyCellDelegate,
    FavoriteCellDelegate,
    GroupCellDelegate
