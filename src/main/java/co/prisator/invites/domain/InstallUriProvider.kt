/*
 * Exposes the install URI that invite-sharing code can read.
 */
package co.prisator.invites.domain

import java.net.URI

interface InstallUriProvider {
    val installUri: URI
}
