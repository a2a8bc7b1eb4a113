/*
 * One content card: id, campaign name, image and web URLs, title and type.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.ui

data class HomeScreenContentCard(
    val id: String,
    val campaignName: String,
    val imageUrl: String,
    val webUrl: String,
    val title: String,
    val type: HomeScreenContentCardType,
)
