/*
 * Carries one nullable videoResponseXid for a broadcast interaction.
 */
package co.prisator.marcopolo.ui.screens.broadcast

class BroadcastInteractionInfo(
  val videoResponseXid: String?
)
