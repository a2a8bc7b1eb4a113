/*
 * Enumerates three trailing menu variants, from V1 to V3_PULSING_GRADIENT.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

enum class TrailingMenuVersion {
    V1,
    V2_BLUE_ACTION_ITEMS,
    V3_PULSING_GRADIENT
}
