/*
 * Supplies the SharingModelBaseFlow used for contact selection and back navigation.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

interface SharingModelBaseFlowProvider {
    val sharingModelFlow: SharingModelBaseFlow
}
