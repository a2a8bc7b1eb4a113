/*
 * Checks that ScreenDataSource records opened screens in the app_feature_data_source shared
 * preferences. It reports them through a plain read, a flow and a change flow, and forgets them on
 * clear.
 */
package co.prisator.appFeatures.common.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.appFeatures.common.domain.ScreenId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenDataSourceTest {

    @Test
    fun openedScreenIsRememberedAndReportedUntilCleared() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dataSource = ScreenDataSource(context)
        // A fresh data source starts with the screen unopened.
        assertFalse(dataSource.hasOpened(ScreenId.WHAT_TO_WATCH))

        dataSource.markAsOpened(ScreenId.WHAT_TO_WATCH)

        // A second instance reads the same preferences file.
        assertTrue(ScreenDataSource(context).hasOpened(ScreenId.WHAT_TO_WATCH))
        // The flow's first value is the state stored when it is collected.
        assertTrue(dataSource.hasOpenedFlow(ScreenId.WHAT_TO_WATCH).first())

        // Unconfined, so the listener is registered before the writes below.
        val change = async(Dispatchers.Unconfined) { dataSource.onScreenOpenChange.first() }
        // Keys that are no screen's are ignored by the change flow.
        context.getSharedPreferences("app_feature_data_source", Context.MODE_PRIVATE)
            .edit().putBoolean("unrelated_opened", true).commit()
        // Clearing reports the screen as closed, so the first change seen has to be WHAT_TO_WATCH
        // paired with false.
        dataSource.clear()
        // withTimeout turns a change that never arrives into a failure after five seconds instead
        // of a hung test.
        assertEquals(ScreenId.WHAT_TO_WATCH to false, withTimeout(5_000) { change.await() })
        assertFalse(dataSource.hasOpened(ScreenId.WHAT_TO_WATCH))
    }
}
