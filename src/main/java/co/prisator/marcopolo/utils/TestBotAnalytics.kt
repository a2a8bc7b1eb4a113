/*
 * Records the test bot's analytics events through a LegacyAnalyticTracker, with one method per
 * fixed event name. botVideoPlay labels a play by comparing the video ID with the first and second
 * video IDs that TestBotConversation stores in preferences. One shared instance is built lazily
 * from the tracker on Analytics.instance the first time it is read.
 */
package co.prisator.marcopolo.utils

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

class TestBotAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    fun botOpen() {
        tracker.track("BOT OPEN")
    }

    fun botRecordStart() {
        tracker.track("BOT RECORD START")
    }

    fun botFirstReply() {
        tracker.track("BOT 1ST REPLY")
    }

    fun botNthtReply() {
        tracker.track("BOT NTH REPLY")
    }

    /**
     * The when branches are checked in order. A videoID equal to TEST_BOT_SECOND_VIDEO_ID is
     * tagged "second", and any ID that matches neither stored value is tagged "nth". A stored
     * value that is missing can never match.
     */
    fun botVideoPlay(preferences: KeyValueStore, videoID: String, owner: Boolean) {
        val playReason: String
        val firstVideoID = preferences.getString("TEST_BOT_FIRST_VIDEO_ID")
        val secondVideoID = preferences.getString("TEST_BOT_SECOND_VIDEO_ID")
        when (videoID) {
            firstVideoID -> {
                playReason = "first"
            }
            secondVideoID -> {
                playReason = "second"
            }
            else -> {
                playReason = "nth"
            }
        }

        tracker.track("BOT VIDEO PLAY", LegacyAnalyticTracker.PropertiesBuilder()
                .put("Own", owner)
                .put("Kind", playReason))
    }

    companion object {

        /**
         * Analytics.instance must already be set when this is first read, or the !! throws. The
         * JvmName keeps the Java getter name from clashing with getInstance below.
         */
        @get:JvmName("currentInstance")
        val instance: TestBotAnalytics by lazy { TestBotAnalytics(Analytics.instance!!.tracker) }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): TestBotAnalytics = instance
    }
}
