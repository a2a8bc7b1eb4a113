/*
 * Actions a broadcast string can resolve to; WEB catches anything unrecognized.
 */
package co.prisator.marcopolo.ui.screens.player

enum class BroadcastAction {
    SCRAPBOOKS,
    CREATE_GROUP,
    FAQS,
    WEB
}
