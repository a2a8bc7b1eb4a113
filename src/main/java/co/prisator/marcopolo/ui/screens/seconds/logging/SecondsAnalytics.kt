/*
 * Sends analytics events for the Seconds feature through a LegacyAnalyticTracker held by a
 * singleton that is created on first use. Most methods send a fixed event name along with
 * properties built from their arguments. RECORD and PLAY events instead carry properties gathered
 * in advance through setProp. The done and error events remove those properties once sent, while
 * secondsPlay sends the PLAY set and keeps it. The secondsRecord overloads read two counts
 * synchronously on the main thread before sending.
 */
package co.prisator.marcopolo.ui.screens.seconds.logging

import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.SecondsSubscriber
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@Deprecated("Please use events defined in the AnalyticSchema class instead.")
class SecondsAnalytics private constructor(private val tracker: LegacyAnalyticTracker) : SecondsAnalyticsIntf {

    /** Which event a property set through setProp goes out with. */
    enum class PropertyType { RECORD, PLAY }

    /** Where the learn-more screen was opened from. */
    enum class SecondsSource { TRIAL }

    /**
     * Pending properties for each type. A repeated key replaces the earlier value, and a type has
     * no entry until setProp is first called for it.
     */
    private val _props = mutableMapOf<PropertyType, MutableMap<String, Any>>()

    /**
     * Collects a property for the next RECORD or PLAY event; the event that sends them clears
     * them.
     */
    override fun setProp(type: PropertyType, key: String, value: Any) {
        _props.getOrPut(type) { mutableMapOf() }[key] = value
    }

    /**
     * Removing the map both fetches and clears it, so only the first done or error event carries
     * it. For example, after setProp(RECORD, "A", 1), secondsRecordDone sends A=1 and a later
     * secondsRecordError sends none.
     */
    private fun trackWithProps(event: String, type: PropertyType) {
        val props = _props.remove(type).orEmpty()
        // Each map entry becomes a Pair and is spread into the vararg, and orEmpty above sends no
        // pairs when nothing was set.
        tracker.track(event, *props.map { (key, value) -> key to value }.toTypedArray())
    }

    /**
     * Sends the event with an empty PropertiesBuilder.
     */
    fun track(event: String) {
        tracker.track(event, LegacyAnalyticTracker.PropertiesBuilder())
    }

    /**
     * Must run on the main thread because the overload it delegates to asserts this.
     */
    @MainThread
    fun secondsRecord() {
        secondsRecord(MPApplication.getInstance().appComponent.secondsRepository)
    }

    fun secondsRecordDone() = trackWithProps("SEC RECORD DONE", PropertyType.RECORD)

    fun secondsRecordError() = trackWithProps("SEC RECORD ERROR", PropertyType.RECORD)

    fun secondsPlay() {
        // Start and end share the PLAY properties, so they stay until the playback ends.
        tracker.track("SEC PLAY", *_props[PropertyType.PLAY].orEmpty().map { (key, value) -> key to value }.toTypedArray())
    }

    fun secondsPlayDone() = trackWithProps("SEC PLAY DONE", PropertyType.PLAY)

    fun secondsPlayError() = trackWithProps("SEC PLAY ERROR", PropertyType.PLAY)

    fun secondsTabOpen(fromNotification: Boolean) {
        tracker.track("SEC TAB OPEN", LegacyAnalyticTracker.PropertiesBuilder("FromNotification", fromNotification))
    }

    fun secondsTrialStart() = track("SEC TRIAL START")

    fun secondsImport() = track("SEC IMPORT")

    fun secondsFaqOpen() = track("SEC FAQ OPEN")

    fun secondsShortcutAdded() = track("SEC SHORTCUT ADDED")

    /**
     * The enum constant's name is the value, so TRIAL is sent as "TRIAL".
     */
    fun secondsLearnMore(source: SecondsSource) {
        tracker.track("SEC LEARN MORE", LegacyAnalyticTracker.PropertiesBuilder("Source", source.name))
    }

    fun settingsOpened(requiresOnboarding: Boolean) {
        tracker.track("SEC SETTINGS OPEN", LegacyAnalyticTracker.PropertiesBuilder("RequiresOnboarding", requiresOnboarding))
    }

    fun cardAdd(albumMemberCount: Int, secondsCount: Int) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
            .put("AlbumMemberCount", albumMemberCount)
            .put("SecsTakenCount", secondsCount)
        tracker.track("SEC CARD ADD", props)
    }

    fun albumOpen(isMyAlbum: Boolean, unviewedCount: Int, publisherXid: String) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
            .put("MyAlbum", isMyAlbum)
            .put("UnviewedCount", unviewedCount)
            .put("Uid", publisherXid)
        tracker.track("SEC ALBUM OPEN", props)
    }

    /**
     * publisherXid may be null and is put as given.
     */
    fun albumShow(show: Boolean, publisherXid: String?) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
            .put("Show", show)
            .put("Uid", publisherXid)
        tracker.track("SEC ALBUM SHOW", props)
    }

    fun albumHide(publisherXid: String?) {
        tracker.track("SEC ALBUM HIDE", LegacyAnalyticTracker.PropertiesBuilder("Uid", publisherXid))
    }

    fun audioReply() = track("SEC AUDIO REPLY")

    fun textReply() = track("SEC TEXT REPLY")

    fun addLovedOnesStart() = track("SEC ADD LOVED ONES START")

    fun addLovedOnesNext(selectedCount: Int) {
        tracker.track("SEC ADD LOVED ONES NEXT", LegacyAnalyticTracker.PropertiesBuilder("SelectedCount", selectedCount))
    }

    fun addLovedOnesCancel() = track("SEC ADD LOVED ONES CANCEL")

    fun requestAlbumOpened() = track("SEC REQUEST ALBUM OPEN")

    fun requestSent(selectedCount: Int, hasCustomMessage: Boolean) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
            .put("SelectedCount", selectedCount)
            .put("CustomMessage", hasCustomMessage)
        tracker.track("SEC REQUEST SENT", props)
    }

    fun requestCanceled() = track("SEC REQUEST CANCEL")

    fun requestFollowUp() = track("SEC REQUEST FOLLOW UP")

    @MainThread
    fun secondsRecord(secondRepository: SecondRepositoryIntf) {
        // Checks that this runs on the main thread before the blocking reads below.
        PlatformUtils.AssertMainThread()

        val totalContacts = SecondsSubscriber.getAllSubscribersCount().synchronouslyOnMain
        // Blocks the caller until the repository flow emits its first value. first() throws if the
        // flow completes without emitting.
        val videoCount = runBlocking {
            secondRepository.countForCurrentUser().first()
        }

        // Sends the same two keys as cardAdd, but reads the values here instead of taking them as
        // arguments.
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
        /**
         * The lazy delegate builds the instance on first access. Analytics.instance must already
         * be set by then, or the !! throws and the next access tries again.
         */
        @JvmStatic
        val instance: SecondsAnalytics by lazy {
            SecondsAnalytics(Analytics.instance!!.tracker)
        }
    }
}
