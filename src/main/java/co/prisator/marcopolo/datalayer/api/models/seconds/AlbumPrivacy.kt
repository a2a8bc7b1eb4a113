/*
 * Album privacy modes that Moshi reads and writes by each constant's @Json name; jsonValue is a
 * separate string that Moshi does not use.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json

enum class AlbumPrivacy(val jsonValue: String) {

    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "selected-only") SELECTED("selected-only"),
    @Json(name = "auto-add-all-known") AUTO_ADD_ALL_KNOWN("auto-add-all-known");

    val isUnknown: Boolean
        get() = this == UNKNOWN

}
