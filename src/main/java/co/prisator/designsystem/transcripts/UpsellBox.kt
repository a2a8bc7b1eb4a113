/*
 * Defines the three click events that the upsell card reports to its caller.
 */
package co.prisator.designsystem.transcripts

object UpsellBox {
    sealed interface ClickEvent {
        data object TryPlus : ClickEvent
        data object PlanOptions : ClickEvent
        data object TermsAndConditions : ClickEvent
    }
}
