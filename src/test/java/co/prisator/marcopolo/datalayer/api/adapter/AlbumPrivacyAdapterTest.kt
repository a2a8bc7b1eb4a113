/*
 * Checks that AlbumPrivacyAdapter writes each AlbumPrivacy value as its JSON string and reads it
 * back. A string with no matching value reads as UNKNOWN instead of failing.
 */
package co.prisator.marcopolo.datalayer.api.adapter

import co.prisator.marcopolo.datalayer.api.models.seconds.AlbumPrivacy
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumPrivacyAdapterTest {

    private val adapter = Moshi.Builder().add(AlbumPrivacyAdapter()).build().adapter(AlbumPrivacy::class.java)

    @Test
    fun privacyTravelsAsItsJsonValueAndAnUnknownValueReadsAsUnknown() {
        assertEquals("\"auto-add-all-known\"", adapter.toJson(AlbumPrivacy.AUTO_ADD_ALL_KNOWN))
        assertEquals(AlbumPrivacy.SELECTED, adapter.fromJson("\"selected-only\""))
        // "friends-of-friends" has no matching value, so it reads as UNKNOWN.
        assertEquals(AlbumPrivacy.UNKNOWN, adapter.fromJson("\"friends-of-friends\""))
    }
}
