package co.prisator.invites.domain

import java.net.URI

interface InstallUriProvider {
    fun getInstallUri(): URI
}
