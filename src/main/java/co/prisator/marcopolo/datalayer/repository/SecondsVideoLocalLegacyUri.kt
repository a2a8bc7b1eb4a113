/*
 * Builds and parses ponylegacy URIs that name a second's video. format puts the publisher in the
 * host and the second and optional digest in the path, and tryParse reverses that, returning null
 * for any other shape.
 */
package co.prisator.marcopolo.datalayer.repository

import android.net.Uri
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest

//
// 'Local' URIs of the form ponylegacy://publisherXid/secondXid[/digest].
//
class SecondsVideoLocalLegacyUri {

    private val scheme: String = "ponylegacy"

    fun format(publisherXid: String, secondXid: String, digest: String?): String {
        return if (digest != null) {
            "$scheme://$publisherXid/$secondXid/$digest"
        } else {
            "$scheme://$publisherXid/$secondXid"
        }
    }

    fun tryParse(uri: Uri): SecondsContentRequest? {
        val host = uri.host
        // One segment means no digest and two carry the digest; any other count is not this form.
        if (uri.scheme != scheme || host == null || !(1..2).contains(uri.pathSegments.size)) {
            return null
        }

        val digest = if (uri.pathSegments.size == 2) uri.pathSegments[1] else null
        val secondXid = uri.pathSegments[0]
        val publisherXid = UserXid(host)

        return SecondsContentRequest(secondXid, publisherXid, digest)
    }
}
