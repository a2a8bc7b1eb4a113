/*
 * Moshi adapter that writes an AlbumPrivacy as its jsonValue string and reads it back.
 */
package co.prisator.datalayer.api.adapters

import co.prisator.datalayer.seconds.data.AlbumPrivacy
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class AlbumPrivacyAdapter {
    @ToJson
    fun toJson(albumPrivacy: AlbumPrivacy): String = albumPrivacy.jsonValue

    /**
     * Any string that matches no entry's jsonValue decodes to UNKNOWN rather than failing.
     */
    @FromJson
    fun fromJson(jsonValue: String): AlbumPrivacy =
        AlbumPrivacy.values().associateBy { it.jsonValue }[jsonValue] ?: AlbumPrivacy.UNKNOWN
}
