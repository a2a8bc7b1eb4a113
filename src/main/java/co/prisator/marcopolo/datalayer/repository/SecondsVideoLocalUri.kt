/*
 * Picks between the two local URI forms. format uses the ponysecond form whenever a video id is
 * set, dropping any digest, and the legacy form otherwise, while tryParse tries ponysecond first
 * and falls back to legacy.
 */
package co.prisator.marcopolo.datalayer.repository

import android.net.Uri
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest

object SecondsVideoLocalUri {

    fun format(contentRequest: SecondsContentRequest): String {
        return if (contentRequest.videoXid != null) {
            SecondsVideoLocalPonyUri().format(
                contentRequest.publisherXid.raw,
                contentRequest.secondXid,
                contentRequest.videoXid
            )
        } else {
            SecondsVideoLocalLegacyUri().format(
                contentRequest.publisherXid.raw,
                contentRequest.secondXid,
                contentRequest.digest
            )
        }
    }

    /**
     * The schemes differ, so at most one parser can match a given URI.
     */
    fun tryParse(uri: Uri): SecondsContentRequest? {
        return SecondsVideoLocalPonyUri().tryParse(uri)
            ?: SecondsVideoLocalLegacyUri().tryParse(uri)
    }
}
