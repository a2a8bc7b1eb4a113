/*
 * Turns Unix-second timestamps into playback labels and queues a second's video for download into
 * the public Movies folder. A label's wording depends on how far the time lies from now: today,
 * yesterday, within six days, the current year, or older. Export asks the content repository for a
 * DownloadManager request, then enqueues it under a name built from the second's added time. All
 * formatters are shared instances that use the default locale as it was when the object was first
 * loaded.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.app.DownloadManager
import android.content.Context
import android.os.Environment

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepositoryIntf
import co.prisator.marcopolo.utils.getTimeStampInSecondsFromXDaysAgo

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

object SecondsUtils {
    /**
     * Export names are this prefix, then exportFormat output, then ".mp4".
     */
    private const val secondsExportPrefix = "MP_SECOND_"
    private val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
    private val dayFormat = SimpleDateFormat("EEEE 'at' h:mm a", Locale.getDefault())
    private val monthFormat = SimpleDateFormat("MMMM d 'at' h:mm a", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("MMMM d, yyyy 'at' h:mm a", Locale.getDefault())
    private val exportFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())

    /**
     * Inputs are seconds, so they are scaled to milliseconds; days are compared by year and day of
     * year in the default time zone.
     */
    private fun isToday(timeInSec: Long): Boolean {
        val now = Calendar.getInstance()
        val calendar = GregorianCalendar()
        calendar.timeInMillis = timeInSec * 1000
        return now[Calendar.YEAR] == calendar[Calendar.YEAR] &&
            now[Calendar.DAY_OF_YEAR] - calendar[Calendar.DAY_OF_YEAR] == 0
    }

    private fun isYesterday(timeInSec: Long): Boolean {
        val now = Calendar.getInstance()
        val calendar = GregorianCalendar()
        calendar.timeInMillis = timeInSec * 1000
        // Moving now back one day before comparing makes January 1 correctly match December 31 of
        // the previous year.
        now.add(Calendar.DAY_OF_YEAR, -1)
        return now[Calendar.YEAR] == calendar[Calendar.YEAR] &&
            now[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]
    }

    /**
     * The cases are tested in order, so today and yesterday take priority over the six-day weekday
     * label.
     */
    fun getPlaybackTimestamp(context: Context, timeInSec: Long): String {
        val timeInMillis = 1000 * timeInSec
        val now = Calendar.getInstance()
        val sessionDate = Calendar.getInstance()
        sessionDate.timeInMillis = timeInMillis
        return when {
            isToday(timeInSec) -> context.getString(R.string.seconds_timestamp_today_newline, timeFormat.format(timeInMillis))
            isYesterday(timeInSec) -> context.getString(R.string.seconds_timestamp_yesterday_newline, timeFormat.format(timeInMillis))
            // Times at or after the cutoff from getTimeStampInSecondsFromXDaysAgo(6), but not
            // today or yesterday, show the weekday name.
            timeInSec >= getTimeStampInSecondsFromXDaysAgo(6) -> dayFormat.format(timeInMillis)
            // Older times in the current calendar year leave out the year; anything earlier gets
            // the full date.
            sessionDate[Calendar.YEAR] == now[Calendar.YEAR] -> monthFormat.format(timeInMillis)
            else -> dateFormat.format(timeInMillis)
        }
    }

    suspend fun exportToPublicDeviceStorage(
        context: Context,
        contentRepository: SecondsContentRepositoryIntf,
        second: SecondIntf
    ) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // added is in seconds, so it is converted to milliseconds; the File serves only to carry a
        // relative name.
        val file = File("$secondsExportPrefix${exportFormat.format(second.added * 1000)}.mp4")
        // No request means the video cannot be exported; nothing is queued.
        val request = contentRepository.prepareExportRequest(SecondsContentRequest(second)) ?: return
        manager.enqueue(
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(context.getString(R.string.second_downloaded))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, file.path)
        )
    }
}
