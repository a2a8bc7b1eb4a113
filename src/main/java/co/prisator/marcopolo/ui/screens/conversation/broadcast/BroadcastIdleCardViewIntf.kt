/*
 * Lets views that show a BroadcastIdleCard be bound through one viewModel property.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

interface BroadcastIdleCardViewIntf {
    var viewModel: BroadcastIdleCard?
}
