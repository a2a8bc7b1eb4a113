/*
 * Builds and parses ponysecond URIs, which always carry a video id. format writes the publisher as
 * host, then the second and the video as path, and tryParse reads them back into a request or
 * returns null.
 */
package co.prisator.marcopolo.datalayer.repository

import android.net.Uri
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest

//
// 'Local' URIs of the form ponysecond://publisherXid/secondXid/videoXid.
//
class SecondsVideoLocalPonyUri {

    private val scheme: String = "ponysecond"

    fun format(publisherXid: String, secondXid: String, videoXid: String): String {
        return "$scheme://$publisherXid/$secondXid/$videoXid"
    }

    fun tryParse(uri: Uri): SecondsContentRequest? {
        val host = uri.host
        if (uri.scheme != scheme || host == null || uri.pathSegments.size != 2) {
            return null
        }

        val secondXid = uri.pathSegments[0]
        val publisherXid = UserXid(host)
        val videoXid = uri.pathSegments[1]

        return SecondsContentRequest(secondXid, publisherXid, videoXid = videoXid)
    }
}
