/*
 * Shows a prompt to update internal builds. It applies only when the build flavor is not PROD and
 * the build is not a debug build. shouldSuggestDevUpdate checks two conditions: the build is more
 * than a day old, and no suggestion has been stored in the last day. suggestDevUpdate shows a
 * dialog whose title is a greeting for the time of day. It then stores the time of the prompt
 * under the same key that shouldSuggestDevUpdate reads. suggestDevUpdate does not check that time
 * itself, so callers should check shouldSuggestDevUpdate first.
 */
package co.prisator.marcopolo.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.Environment
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime

object BuildUtils {
    private const val sunriseEmojiCode = 0x1F304
    private const val sunWithFaceEmojiCode = 0x1F31E
    private const val crescentMoonEmojiCode = 0x1F319
    private const val slackTeamId = "SLACK_TEAM_ID"
    private const val slackChannelId = "SLACK_CHANNEL_ID"
    private val slackAppUri by lazy { Uri.parse("slack://channel?team=$slackTeamId&id=$slackChannelId") }
    private val slackBrowserUri by lazy { Uri.parse("https://app.slack.com/client/$slackTeamId/$slackChannelId") }

    /**
     * Used both as the minimum gap between prompts and as the minimum build age before prompting.
     */
    private val oneDay: Duration = Duration.ofDays(1)

    // Build timestamp in epoch milliseconds
    private val buildDate: Instant get() = Instant.ofEpochMilli(1783072083706L)
    /**
     * Measured again on every read. If the device clock is earlier than the build time, the result
     * is negative and never exceeds oneDay.
     */
    private val buildAge: Duration get() = Duration.between(buildDate, Instant.now())

    private val greetingForCurrentTime: String get() {
        val hour = ZonedDateTime.now().hour
        // Uses the device's local zone. Hour 11 gives morning, 12 gives afternoon, and 18 through
        // 23 give evening.
        return when (hour) {
            in 0 until 12 -> "Good Morning ${sunriseEmojiCode.toEmojiString()}"
            in 12 until 18 -> "Good Afternoon ${sunWithFaceEmojiCode.toEmojiString()}"
            else -> "Good Evening ${crescentMoonEmojiCode.toEmojiString()}"
        }
    }

    @JvmStatic
    fun shouldSuggestDevUpdate(
        environment: Environment,
        preferences: KeyValueStore
    ): Boolean {
        if (environment.buildFlavor != BuildFlavor.PROD && !environment.isDebugBuild) {
            val lastUpdateSuggestionTime = preferences.getInstant("MOST_RECENT_DEV_UPDATE_SUGGESTION")
            // If no time is stored, only the build age decides. If the last prompt was 23 hours
            // ago, the result is false even for an old build.
            val shouldSuggest = (lastUpdateSuggestionTime == null || Duration.between(
                lastUpdateSuggestionTime,
                Instant.now()
            ) >= oneDay) && (buildAge > oneDay)
            if (shouldSuggest) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun suggestDevUpdate(activity: Activity, environment: Environment, preferences: KeyValueStore) {
        if (environment.buildFlavor != BuildFlavor.PROD && !environment.isDebugBuild) {
            // toDays truncates, so a build 1 day 23 hours old reads "1 day".
            val daysOld = buildAge.toDays().toInt()
            val daysString = if (daysOld == 1) "day" else "days"
            val dialog = AlertDialog.Builder(activity)
                .setTitle(greetingForCurrentTime)
                .setMessage("This build is $daysOld $daysString old. Upgrade?")
                .setPositiveButton("Yes, Upgrade!") { _, _ ->
                    val slackAppIntent = Intent(Intent.ACTION_VIEW, slackAppUri)
                    // A null result means no installed app handles the slack scheme, so the https
                    // client URI is opened instead.
                    val launchingIntent = if (slackAppIntent.resolveActivity(activity.packageManager) == null) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, slackBrowserUri)
                        browserIntent
                    } else {
                        slackAppIntent
                    }

                    activity.startActivity(launchingIntent)

                }

            dialog.create().show()
            // Recorded as soon as the dialog shows, whichever button is tapped, so the next prompt
            // waits at least one day.
            preferences.setInstant("MOST_RECENT_DEV_UPDATE_SUGGESTION", Instant.now())
        }
    }
}
