/*
 * Names where a broadcast screen goes on finishing, NONE meaning nowhere.
 */
package co.prisator.marcopolo.ui.screens.broadcast

enum class FinishDestination {
    NONE,
    CONVERSATION,
    PRIVACY_OPTIONS
}
