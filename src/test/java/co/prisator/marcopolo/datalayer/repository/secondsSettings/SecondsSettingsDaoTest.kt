/*
 * Runs the seconds settings DAO against the in-memory test database. It checks that an update
 * needs a seeded row and that seeding again keeps the privacy already chosen.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSettings

import androidx.test.core.app.ApplicationProvider
import co.prisator.datalayer.seconds.data.AlbumPrivacy
import co.prisator.marcopolo.datalayer.SecondsTestDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecondsSettingsDaoTest {

    @Test
    fun privacyChosenBeforeAReseedIsKept() = runBlocking {
        val db = SecondsTestDatabase.inMemory(ApplicationProvider.getApplicationContext())
        val dao = db.secondsSettingsDao()

        // Before the row is seeded an update has nothing to change.
        dao.updateAlbumPrivacySetting(AlbumPrivacy.SELECTED)
        assertNull(dao.getAlbumPrivacySetting().first())

        dao.seed()
        dao.updateAlbumPrivacySetting(AlbumPrivacy.AUTO_ADD_ALL_KNOWN)
        // Re-seeding must not overwrite the stored AUTO_ADD_ALL_KNOWN with a default value.
        dao.seed()
        assertEquals(AlbumPrivacy.AUTO_ADD_ALL_KNOWN, dao.getAlbumPrivacySetting().first())
        db.close()
    }
}
