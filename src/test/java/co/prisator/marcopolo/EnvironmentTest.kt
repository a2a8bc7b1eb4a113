/*
 * Checks Environment against a freshly cleared PlatformKeyValueStore: server time follows the
 * offset from the last server clock reading, also for a new Environment; debug keys in the store
 * override the country and recording profile; and the build flavor selects the hosts.
 */
package co.prisator.marcopolo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.video.VideoQualityProfile
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * init has to run before getInstance, and the clear keeps one test's stored values from
     * reaching the next.
     */
    @Before
    fun setUp() {
        PlatformKeyValueStore.init(context)
        PlatformKeyValueStore.getInstance().clear()
    }

    @Test
    fun serverTimeFollowsTheOffsetOfTheLastServerClockReading() {
        val environment = Environment(context)
        // A server clock reading an hour ahead of the device, in epoch seconds.
        val anHourAheadSeconds = Instant.now().plus(Duration.ofHours(1)).epochSecond

        environment.initServerTime(anHourAheadSeconds)

        val skew = Duration.between(Instant.now(), environment.getServerTime())
        // The 59 to 61 minute window leaves room for the time the test itself takes.
        assertTrue("skew was $skew", skew > Duration.ofMinutes(59) && skew < Duration.ofMinutes(61))
        // A second environment reads the same stored offset.
        val again = Duration.between(Instant.now(), Environment(context).getServerTime())
        assertTrue(again > Duration.ofMinutes(59))
    }

    @Test
    fun theDebugOverridesTakeThePlaceOfTheDeviceCountryAndRecordingProfile() {
        val environment = Environment(context)
        val store = PlatformKeyValueStore.getInstance()

        store.setString("OVERRIDE_SIM_COUNTRY", "nz")
        store.setString("VIDEO_RECORDING_PROFILE", VideoQualityProfile.MARCO_POLO_HD_VIDEO.name)
        // The override wins over the device country and comes back upper-cased.
        assertEquals("NZ", environment.defaultCountryCode)
        assertEquals(VideoQualityProfile.MARCO_POLO_HD_VIDEO, environment.videoQualityProfile)
        // The HD profile targets a 1280 by 720 preview.
        assertEquals(1280 to 720, environment.targetPreviewDimensions)

        store.setString("VIDEO_RECORDING_PROFILE", "NO_SUCH_PROFILE")
        // An unknown profile name falls back to MARCO_POLO rather than failing.
        assertEquals(VideoQualityProfile.MARCO_POLO, environment.videoQualityProfile)
    }

    @Test
    fun theProductionPackageIsTheProdFlavorWithItsOwnHostsAndTestBot() {
        val environment = Environment(context)

        // Under test a new Environment reports PROD.
        assertEquals(BuildFlavor.PROD, environment.buildFlavor)
        assertEquals("https://videoapp.example", environment.installUrl)
        assertEquals("https://www.videoapp.example/privacy-policy", environment.privacyPolicyUrl)
        // buildFlavor can be set, and installUrl follows the new flavor.
        environment.buildFlavor = BuildFlavor.DEV
        assertEquals("https://dev.videoapp.example", environment.installUrl)
        // The DEV environment's test bot id differs from that of a new PROD one.
        assertTrue(environment.testBotExternalId != Environment(context).testBotExternalId)
    }
}
