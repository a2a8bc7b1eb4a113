package co.prisator.permissions.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.permissions.tracking.TrackingPermission
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionTrackingDataSourceTest {
    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("permission_tracking_test", Context.MODE_PRIVATE)

    @Test
    fun runtimeAndSettingsRationalesAreCountedApartAndTotalled() {
        val dataSource = PermissionTrackingDataSource(preferences)
        val contacts = TrackingPermission.Contacts
        assertEquals(0, dataSource.getTotalRationalesCount(contacts))

        dataSource.incrementRuntimeRationaleShowCount(contacts)
        dataSource.incrementSettingsRationaleShowCount(contacts)
        dataSource.incrementRuntimeRationaleShowCount(contacts)

        assertEquals(2, dataSource.getRuntimeRationaleShowCount(contacts))
        assertEquals(1, dataSource.getSettingsRationaleCount(contacts))
        assertEquals(3, dataSource.getTotalRationalesCount(contacts))
        // A fresh instance over the same preferences reads the stored counts.
        assertEquals(3, PermissionTrackingDataSource(preferences).getTotalRationalesCount(contacts))
    }
}
