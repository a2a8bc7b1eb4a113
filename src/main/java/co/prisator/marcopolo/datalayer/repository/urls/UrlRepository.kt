/*
 * Builds the app's https links: a lazily created install URI for invites, a business page link
 * tagged with its source and user, and a message link that reuses the scheme and host of the
 * current environment's install URL.
 */
package co.prisator.marcopolo.datalayer.repository.urls

import android.net.Uri
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.invites.domain.InstallUriProvider
import co.prisator.marcopolo.MPApplication
import java.net.URI

class UrlRepository(
    private val userManager: UserManagerIntf
) : InstallUriProvider {

    /**
     * Lazy, so the URI is created once, on first read, and then reused.
     */
    override val installUri: URI by lazy { "install.example".buildUri("/install") }

    private fun String.buildUri(path: String) = URI("https", this, path, null)

    fun getBusinessPageUrl(utmSource: UtmSource): Uri {
        val uriBuilder = Uri.Builder()
            .scheme("https")
            .authority("community.example")
            .appendPath("business")

        when (utmSource) {
            UtmSource.APP_SETTINGS -> uriBuilder.appendQueryParameter("utm_source", "AppSettings")
        }

        // The user_id parameter is added only when a user ID is present; otherwise the link
        // carries utm_source alone.
        userManager.userID?.also { uriBuilder.appendQueryParameter("user_id", it) }

        return uriBuilder.build()
    }

    companion object {
        @JvmStatic
        fun getMessageUri(messageXid: String?): Uri {
            // The !! throws if the application has no environment set when a message link is
            // requested.
            val environment = MPApplication.getInstance().environment!!
            val uri = Uri.parse(environment.installUrl)

            return Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.host)
                .appendPath("m")
                .appendPath(messageXid)
                .build()
        }
    }
}
