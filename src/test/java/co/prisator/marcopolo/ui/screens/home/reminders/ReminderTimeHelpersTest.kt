/*
 * Checks the reminder time helpers with the default time zone pinned to UTC, so converting a
 * zone's wall time to the device's zone gives fixed answers. The device's zone is saved on
 * construction and restored after each test.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import co.prisator.hbmx.mp.MessageReminderSettings
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReminderTimeHelpersTest {
    private val deviceTimeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(deviceTimeZone)
    }

    @Test
    fun displayableTimeIsTwelveHourWithMarker() {
        assertEquals("07:00 PM", getDisplayableRemindersTime("19:00"))
        // The midnight hour shows as 12 with AM, not as 00.
        assertEquals("12:30 AM", getDisplayableRemindersTime("00:30"))
    }

    @Test
    fun settingsTimeIsReadInItsOwnZoneAndShownInTheDevicesZone() {
        // 09:00 in Tokyo (UTC+9, no daylight saving) is 00:00 in UTC.
        val settings = MessageReminderSettings("09:00", "Asia/Tokyo", true, false)

        assertEquals("00:00", settings.reminderTimeInCurrentTimeZone())
    }

    @Test
    fun settingsTimeIsConvertedWithTodaysOffsetNotThoseOf1970() {
        // Singapore has been UTC+8 since 1982; on 1 January 1970 it was UTC+7:30.
        val settings = MessageReminderSettings("09:00", "Asia/Singapore", true, false)

        // 09:00 at UTC+8 is 01:00 UTC; the 1970 offset would give 01:30 instead.
        assertEquals("01:00", settings.reminderTimeInCurrentTimeZone())
    }
}
