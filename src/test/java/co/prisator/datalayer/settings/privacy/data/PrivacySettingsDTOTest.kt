/*
 * Parses a privacy settings object whose three optional fields are JSON null. The test expects
 * both opt-out flags to read false and closedCaptionsEnabled to stay null, then checks that
 * writing and re-reading gives an equal object.
 */
package co.prisator.datalayer.settings.privacy.data

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class PrivacySettingsDTOTest {
    @Test
    fun nullOptionalSettingsReadAsNotOptedOut() {
        // trimMargin strips each leading "|" margin. The remaining line breaks are plain JSON
        // whitespace.
        val json = """{"restricted_users":[],"exclude_from_activity_updates":false,"restrict_everyone":false,
            |"hide_active_times":false,"transcript_disabled":null,"data_sharing_opt_out":null,
            |"closed_captions_enabled":null}""".trimMargin()
        val adapter = Moshi.Builder().build().adapter(PrivacySettingsDTO::class.java)
        val settings = adapter.fromJson(json)!!
        assertFalse(settings.transcriptionOptOut)
        assertFalse(settings.dataSharingOptOut)
        assertNull(settings.closedCaptionsEnabled)
        // The comparison uses equals, so the round trip must keep every field, including the null
        // closedCaptionsEnabled.
        assertEquals(settings, adapter.fromJson(adapter.toJson(settings)))
    }
}
