package co.prisator.marcopolo.ui.screens.seconds.sharingModel

/**
 * Flow interface for the seconds sharing model flow.
 */
interface SharingModelBaseFlow {
    /**
     * Opens the seconds sharing model contact selection screen.
     */
    fun openContactSelection()

    /**
     * Goes back from the seconds sharing model screen.
     */
    fun backFromSharingModelFragment()
}
