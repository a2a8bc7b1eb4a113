package co.prisator.invites.share.domain

/**
 * Use case to determine which external apps are available and installed on the device.
 */
interface AvailableShareAppsUseCase {

    /**
     * Determines which external share apps that are available for sharing on the device.
     *
     * @return Set of available [ExternalApp] enum values.
     */
    fun getAvailableShareApps(): Set<ExternalApp>
}
