package co.prisator.marcopolo.ui.screens.seconds.logging

import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.SecondsSubscriber
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@Deprecated("Please use events defined in the AnalyticSchema class instead.")
class SecondsAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {

    /**
     * runBlocking waits for the first emitted count, so this call blocks the main thread until the
     * repository responds. The assertion rejects other threads at runtime.
     */
    @MainThread
    fun secondsRecord(secondRepository: SecondRepositoryIntf) {
        PlatformUtils.AssertMainThread()

        val totalContacts = SecondsSubscriber.getAllSubscribersCount().synchronouslyOnMain
        val videoCount = runBlocking {
            secondRepository.countForCurrentUser().first()
        }

        val props = LegacyAnalyticTracker.PropertiesBuilder().apply {
            put("AlbumMemberCount", totalContacts)
            put("SecsTakenCount", videoCount)
        }
        tracker.track("SEC RECORD", props)
    }

    fun secondsNoteRequestWatched() {
        tracker.track("SEC REQUEST WATCHED")
    }

    fun secondsRequestIncoming() {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        tracker.track("SEC REQUEST INCOMING", props)
    }

    companion object {
        @JvmStatic
        val instance: SecondsAnalytics by lazy {
            // Created on first access. It throws if Analytics.instance is still null at that
            // point.
            SecondsAnalytics(Analytics.instance!!.tracker)
        }
    }
}
