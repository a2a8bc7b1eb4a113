/*
 * Checks that a user with the test bot's phone number gets the bundled test bot drawable as its
 * icon URL, whether built by DataUserRoom.getIconURL, by the iconUrl extension, or by the entity
 * UserRoom. setUp uses reflection to place an MPApplication holding an Environment into the
 * private static _instance field. tearDown clears that field, so no other test sees it.
 */
package co.prisator.marcopolo.datalayer.room.entities

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.datalayer.user.UserRoom as DataUserRoom
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.entities.iconUrl as extensionIconUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRoomExtensionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // The test bot check reads the environment from the application singleton; an unstarted
        // MPApplication holding a plain Environment is enough for it.
        PlatformKeyValueStore.init(context)
        val application = MPApplication()
        // The fields are private, so they are made accessible before being set; passing null as
        // the target sets the static _instance.
        MPApplication::class.java.getDeclaredField("_environment")
            .apply { isAccessible = true }.set(application, Environment(context))
        MPApplication::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, application)
    }

    @After
    fun tearDown() {
        // Clearing the singleton here keeps this application from leaking into later tests.
        MPApplication::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theTestBotIconPointsAtTheBundledTestBotDrawable() {
        val testBot = DataUserRoom(phone = "+12065551212", iconId = "icon-1")
        val expected = "res:///${R.drawable.ic_testbot_wave}"

        assertEquals(expected, testBot.getIconURL())
        assertEquals(expected, testBot.extensionIconUrl(true))
        // The entity row type builds the same icon URL for the same user.
        assertEquals(expected, UserRoom(phone = "+12065551212", iconId = "icon-1").iconUrl(true))
    }
}
