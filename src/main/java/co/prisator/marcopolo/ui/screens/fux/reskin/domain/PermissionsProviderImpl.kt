package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.marcopolo.utils.PermissionsUtils

class PermissionsProviderImpl: PermissionsProvider {
    /**
     * The getter has no backing field, so each read checks PermissionsUtils again and nothing is
     * cached.
     */
    override val hasContactPermissions: Boolean
        get() = PermissionsUtils.hasContactPermissions
}
