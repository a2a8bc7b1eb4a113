/*
 * Exposes a SecurityBaseFlow through one read-only property.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

interface SecurityBaseFlowProvider {
    val securityFlow: SecurityBaseFlow
}
