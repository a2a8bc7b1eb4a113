/*
 * Moshi adapter that writes AlbumPrivacy as its jsonValue string and reads unrecognised strings
 * back as UNKNOWN instead of failing.
 */
package co.prisator.marcopolo.datalayer.api.adapter

import co.prisator.marcopolo.datalayer.api.models.seconds.AlbumPrivacy
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AlbumPrivacyAdapter {
    @ToJson
    fun toJson(albumPrivacy: AlbumPrivacy): String {
        return albumPrivacy.jsonValue
    }

    @FromJson
    fun fromJson(jsonValue: String): AlbumPrivacy {
        // The map is rebuilt on every read, and a duplicated jsonValue would keep the later
        // constant.
        val privacyMap = AlbumPrivacy.values().associateBy { it.jsonValue }
        return privacyMap[jsonValue] ?: AlbumPrivacy.UNKNOWN
    }
}
