package co.prisator.permissions.state

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import co.prisator.analyticschema.AnalyticComponentHost
import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.PermissionRequestSource
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import co.prisator.permissions.data.PermissionTrackingDataSource
import co.prisator.permissions.di.PermissionComponent
import co.prisator.permissions.di.PermissionComponentHost
import co.prisator.permissions.state.PermissionState.PermissionStatus
import co.prisator.permissions.tracking.TrackingPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The application that the program's own application stands for here: it hosts both components. */
class PermissionTestApplication : Application(), PermissionComponentHost, AnalyticComponentHost {
    val tracker = object : AnalyticTracker {
        override val trackedAnalyticEvents = mutableListOf<TrackedAnalyticEvent>()
        override fun track(analyticEvent: AnalyticEvent) {
            trackedAnalyticEvents += TrackedAnalyticEvent(analyticEvent)
        }
    }
    val dataSource by lazy {
        PermissionTrackingDataSource(getSharedPreferences("permissions", Context.MODE_PRIVATE))
    }
    override val permissionComponent = object : PermissionComponent {
        override val permissionTrackingDataSource get() = dataSource
    }
    override val analyticComponent = object : AnalyticComponentIntf {
        override val analyticTracker: AnalyticTracker get() = tracker
        override val playbackAnalytics: PlaybackAnalytics get() = throw UnsupportedOperationException()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PermissionTestApplication::class)
class RememberPermissionStateTest {
    private val contacts = TrackingPermission.Contacts
    private val app get() = ApplicationProvider.getApplicationContext<PermissionTestApplication>()

    private fun compose(onGranted: () -> Unit = {}): PermissionState {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var state: PermissionState? = null
        activity.setContent {
            state = rememberPermissionState(contacts, PermissionRequestSource.FUX_FIND_FRIENDS, onGranted)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return state!!
    }

    @Test
    fun statusFollowsTheGrantTheRationaleFlagAndTheRationalesShown() {
        assertEquals(PermissionStatus.NEVER_ASKED, compose().permissionStatus)

        app.dataSource.incrementRuntimeRationaleShowCount(contacts)
        assertEquals(PermissionStatus.DENIED_PERMANENTLY, compose().permissionStatus)

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        assertEquals(PermissionStatus.DENIED_ONCE, compose().permissionStatus)

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val granted = compose()
        assertEquals(PermissionStatus.GRANTED, granted.permissionStatus)
        assertTrue(granted.isGranted)
    }

    @Test
    fun requestAsksTheSystemShowsTheRationaleOrReportsAGrant() {
        compose().requestPermission()
        assertEquals(listOf("PERMISSION SHOWN"), app.tracker.trackedAnalyticEvents.map { it.name })

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        compose().requestPermission()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("PERMISSION RATIONALE SHOWN", app.tracker.trackedAnalyticEvents.last().name)
        assertEquals(1, app.dataSource.getRuntimeRationaleShowCount(contacts))

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        var grantedCalls = 0
        compose { grantedCalls++ }.requestPermission()
        assertEquals(1, grantedCalls)
        assertEquals(2, app.tracker.trackedAnalyticEvents.size)
    }
}
