/*
 * Tests SelectUserBuilder over an in-memory Room database. It uses real title, image-url and
 * subscription-level builders, whose own dependencies are mocks. The phone parser uses region US
 * and reads its metadata from the library's AAR. buildBy must return only the users whose xids are
 * asked for, each with a full title and a short title taken from the stored names.
 * buildContactsSection must give one section holding only the contacts whose phone parses, keyed
 * by normalized phone. That section's title must not allow select all. A fresh database is opened
 * before each test and closed after it.
 */
package co.prisator.proPlan.common

import androidx.test.core.app.ApplicationProvider
import co.prisator.datalayer.DataLayerTestDatabase
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.user.UserImageUrlBuilder
import co.prisator.datalayer.user.UserRoom
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.UserXid
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import io.michaelrocks.libphonenumber.android.MetadataLoader
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.mockk.every
import io.mockk.mockk
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectUserBuilderTest {
    /**
     * Set in setUp for each test and closed in tearDown, so no rows carry over between tests.
     */
    private lateinit var db: DataLayerTestDatabase

    // The library's metadata ships as assets of its AAR, read here from the AAR the build unpacks.
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(
        MetadataLoader { name ->
            val aar = File("target/aar/main").listFiles()!!
                .single { it.name.startsWith("io.michaelrocks.libphonenumber-android-") }
            // The matching AAR is opened for each metadata request, and the entry bytes are copied
            // out before the zip closes.
            ZipFile(aar).use { zip ->
                zip.getEntry("assets/" + name.removePrefix("/"))?.let { ByteArrayInputStream(zip.getInputStream(it).readBytes()) }
            }
        }
    )

    @Before
    fun setUp() {
        db = DataLayerTestDatabase.inMemory(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun storedUsersComeBackByXidAndOnlyContactsWithAUsablePhoneMakeTheContactsSection() = runBlocking {
        val dao = db.userDao()
        // A user with both names gives the full title "Ann Lee" and the short title "Ann".
        dao.insert(UserRoom(xid = "u-1", firstName = "Ann", lastName = "Lee"))
        // With no last name, the full title is the first name alone.
        dao.insert(UserRoom(xid = "u-2", firstName = "Bo"))
        // This user is stored but not requested, so its absence from the result shows buildBy
        // filters by xid.
        dao.insert(UserRoom(xid = "u-3", firstName = "Not asked for"))
        val builder = SelectUserBuilder(
            UserTitleBuilder(mockk(relaxed = true), mockk(), mockk(relaxed = true)),
            UserImageUrlBuilder(mockk(), mockk()),
            dao,
            NormalizedPhone.Parser(phoneNumberUtil, "US"),
            UserSubscriptionLevelBuilder(mockk<DataLayerFeatureManager> { every { isFreeProBetaEnabled } returns false }),
        )

        val picked = builder.buildBy(listOf(UserXid("u-1"), UserXid("u-2")))
        assertEquals(
            setOf(UserIdType(UserXid("u-1")) to "Ann Lee", UserIdType(UserXid("u-2")) to "Bo"),
            picked.map { it.id to it.fullTitle }.toSet(),
        )
        assertEquals("Ann", picked.single { it.fullTitle == "Ann Lee" }.shortTitle)

        // Contacts are passed as unsaved rows with a phone and no xid.
        val section = builder.buildContactsSection(
            listOf(
                UserRoom(phone = "(212) 555-1234", firstName = "Cy"),
                UserRoom(phone = "abc", firstName = "Di"),
                UserRoom(firstName = "Ed"),
            )
        ).single()
        // Only Cy's phone parses ("+12125551234"); Di's "abc" fails and Ed has no phone, so both
        // are dropped.
        assertEquals(listOf(UserIdType(NormalizedPhone("+12125551234"))), section.items.map { it.id })
        assertEquals("Cy", section.items.single().shortTitle)
        // The contacts section must have a title row, which the !! asserts, and that row does not
        // offer select all.
        assertFalse(section.sectionTitle!!.canSelectAll)
    }
}
